/*
 * An API bound to a resource, shown with that resource's name alongside its id, method and URL.
 */
package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源接口
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourceApiVO {

    private Long id;

    private String resourceName;

    private Long resourceId;

    private String url;

    private String method;
}
