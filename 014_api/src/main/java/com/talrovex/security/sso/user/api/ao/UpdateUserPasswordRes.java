/*
 * Password change result as a message and a success flag; it has no factories, so both fields are
 * set directly.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改用户密码结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateUserPasswordRes {

    private String message;

    private boolean success;
}
