package com.talrovex.security.sso.bus.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录请求; an empty user type lets the node try each type in turn.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoginReq {

    /**
     * When set, only users of this type can log in; forcing staff fails for a member.
     */
    private String userType;

    private String username;

    private String password;
}
