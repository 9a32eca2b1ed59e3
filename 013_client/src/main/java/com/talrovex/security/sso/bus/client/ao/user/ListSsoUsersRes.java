/*
 * One page of users together with their total count. fail(message) gives total 0 and an empty
 * immutable list beside the message, so a failed result still carries a list rather than null.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import com.talrovex.security.consensus.UniversalUser;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一页SSO用户
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ListSsoUsersRes {

    private long total;

    private List<UniversalUser> users;

    private String message;

    public static ListSsoUsersRes fail(String message) {
        return new ListSsoUsersRes(0, Collections.emptyList(), message);
    }
}
