/*
 * Request body carrying only the token whose login session is to end.
 */
package com.talrovex.security.sso.bus.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 注销请求
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LogoutReq {

    private String token;
}
