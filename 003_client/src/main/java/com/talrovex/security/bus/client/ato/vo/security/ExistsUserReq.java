/*
 * Request body for the exists-user call, pairing an SSO user with the application to check
 * against.
 */
package com.talrovex.security.bus.client.ato.vo.security;

import com.talrovex.security.sso.bus.client.ao.SsoUser;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class ExistsUserReq {

    private SsoUser ssoUser;

    private String applicationId;
}
