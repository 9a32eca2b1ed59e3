package com.talrovex.security.sso.bus.client.ao;

import com.talrovex.security.consensus.message.SsoUserInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录结果; the token is null when the login failed.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoginRes {

    /**
     * Null on a failed login; message then gives the reason.
     */
    private String token;

    private SsoUserInfo ssoUser;

    private String message;
}
