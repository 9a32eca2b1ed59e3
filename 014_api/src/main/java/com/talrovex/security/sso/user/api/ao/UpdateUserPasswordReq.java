/*
 * Identifies a user by id alone and carries the new password to store for that user.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改用户密码
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateUserPasswordReq {

    private String userId;

    private String password;
}
