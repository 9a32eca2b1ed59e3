package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源列表 of an application, optionally of a role or under a parent.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetResourceListReq {

    private String appId;

    private Long roleId;

    /**
     * With superId, the parent itself is left out and only resources under it count.
     */
    private Long superId;

    private Integer page;

    private Integer limit;
}
