package com.talrovex.security.node.db.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A resource of a role, with the role's expression on it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourceAO {

    private Long id;

    private String name;

    private Long superId;

    private Integer type;

    private String tag;

    /**
     * Belongs to the role's link to the resource, so one resource may carry a different expression
     * for each role.
     */
    private String expression;
}
