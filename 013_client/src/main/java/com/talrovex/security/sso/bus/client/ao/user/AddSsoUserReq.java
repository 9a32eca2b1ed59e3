/*
 * Request to add one user under the named user type; the user's attributes travel inside a
 * UniversalUser map.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import com.talrovex.security.consensus.UniversalUser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 添加SSO用户
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddSsoUserReq {

    private String userType;

    private UniversalUser user;
}
