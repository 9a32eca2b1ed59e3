package com.talrovex.security.node.db.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Filters of the resource list: the application, and optionally a role and a parent.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourceFindCondition {

    private String appId;

    /**
     * A null roleId or superId applies no filter on that field.
     */
    private Long roleId;

    private Long superId;
}
