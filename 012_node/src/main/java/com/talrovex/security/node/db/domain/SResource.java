package com.talrovex.security.node.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * s_resource: a node of the resource tree; type 0 is a directory, 1 a function; super_id 0 is the root.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SResource {

    private Long id;

    private String name;

    private Integer type;

    /**
     * 0 for a top-level node, otherwise the id of the parent node.
     */
    private Long superId;

    private String tag;

    private String appId;
}
