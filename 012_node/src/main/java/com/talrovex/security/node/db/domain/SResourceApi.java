package com.talrovex.security.node.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * s_resource_api: an HTTP method and url of a resource; method ANY stands for every method.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SResourceApi {

    private Long id;

    /**
     * The id of the owning s_resource row.
     */
    private Long resourceId;

    private String method;

    private String url;
}
