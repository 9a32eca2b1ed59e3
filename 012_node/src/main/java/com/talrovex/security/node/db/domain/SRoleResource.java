package com.talrovex.security.node.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * s_role_resource: a resource of a role, with the row expression that limits it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SRoleResource {

    private Long id;

    private Long roleId;

    private Long resourceId;

    /**
     * The row filter on this role's access to the resource.
     */
    private String expression;

    private String roleName;
}
