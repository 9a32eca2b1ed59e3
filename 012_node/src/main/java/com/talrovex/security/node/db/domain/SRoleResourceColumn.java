package com.talrovex.security.node.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * s_role_resource_column: a column a role may see of a resource.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SRoleResourceColumn {

    private Long id;

    private Long resourceId;

    private Long roleId;

    private String column;

    private String description;

    /**
     * The position of this column among those the role sees of the resource.
     */
    private Integer order;
}
