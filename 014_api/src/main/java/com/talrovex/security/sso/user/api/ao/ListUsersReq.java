/*
 * Page number and page size for a user listing; the example logic turns a null or below-1 value
 * into page 1 and limit 10.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一页用户; page counts from 1.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ListUsersReq {

    private Integer page;

    private Integer limit;
}
