package com.talrovex.security.node.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * s_role_user: a role of a user; role -1 is the root role.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SRoleUser {

    private Long id;

    /**
     * May be -1, the root role, besides ordinary role ids.
     */
    private Long roleId;

    private String userId;

    private String userType;
}
