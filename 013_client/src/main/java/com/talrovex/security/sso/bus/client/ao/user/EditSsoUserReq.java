/*
 * Request to edit one user of the named user type; the changed attributes travel inside a
 * UniversalUser.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import com.talrovex.security.consensus.UniversalUser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 编辑SSO用户
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class EditSsoUserReq {

    private String userType;

    private UniversalUser user;
}
