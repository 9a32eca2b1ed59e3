package com.talrovex.security.node.db.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An api of a resource, with the resource's name.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourceApiAO {

    private Long id;

    private String resourceName;

    private Long resourceId;

    private String url;

    /**
     * May be ANY, standing for every method, as in s_resource_api.
     */
    private String method;
}
