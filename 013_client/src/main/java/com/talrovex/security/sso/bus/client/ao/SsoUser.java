package com.talrovex.security.sso.bus.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user of one user type.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SsoUser {

    /**
     * A user is named by userId together with userType, as s_role_user stores both.
     */
    private String userId;

    private String userType;
}
