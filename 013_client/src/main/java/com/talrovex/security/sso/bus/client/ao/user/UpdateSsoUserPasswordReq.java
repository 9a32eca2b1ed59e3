/*
 * Names a user by user type and id, and gives the new password to set for that user.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改SSO用户密码
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateSsoUserPasswordReq {

    private String userType;

    private String userId;

    private String password;
}
