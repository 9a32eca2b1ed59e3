/*
 * One page of users together with the number of users across all pages, as a boxed Long.
 */
package com.talrovex.security.sso.user.api.ao;

import com.talrovex.security.consensus.UniversalUser;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一页用户
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ListUsersRes {

    private Long total;

    private List<UniversalUser> users;
}
