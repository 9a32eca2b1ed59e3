/*
 * Request body for a new resource; superId names its parent and appId names the application it
 * belongs to.
 */
package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 添加资源
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddResourceReq {

    private String name;

    private Integer type;

    private Long superId;

    private String tag;

    private String appId;
}
