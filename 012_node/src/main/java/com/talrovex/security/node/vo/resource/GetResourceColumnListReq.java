/*
 * Query for the columns set on one role and resource, with page and limit for paging.
 */
package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色资源列列表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetResourceColumnListReq {

    private Long roleId;

    private Long resourceId;

    private Integer page;

    private Integer limit;
}
