/*
 * Outcome of a password change as a boolean success flag, not a numeric code, plus a message.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 修改SSO用户密码结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateSsoUserPasswordRes {

    private boolean success;

    private String message;
}
