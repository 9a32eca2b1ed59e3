package com.talrovex.security.node.db.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user by id and type.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SsoUserAO {

    /**
     * Pairs with userType, as the role tables key users by both.
     */
    private String userId;

    private String userType;
}
