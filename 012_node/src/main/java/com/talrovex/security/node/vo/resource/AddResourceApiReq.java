/*
 * Request body naming a resource and the HTTP method and URL of an API to attach to it.
 */
package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 添加资源接口
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddResourceApiReq {

    private Long resourceId;

    private String method;

    private String url;
}
