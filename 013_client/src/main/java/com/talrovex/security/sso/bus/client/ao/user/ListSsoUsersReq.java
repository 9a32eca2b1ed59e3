/*
 * Asks for one page of users of a single user type; page and limit are boxed, so either may be
 * left null.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一页某类型的SSO用户; page counts from 1.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ListSsoUsersReq {

    private String userType;

    private Integer page;

    private Integer limit;
}
