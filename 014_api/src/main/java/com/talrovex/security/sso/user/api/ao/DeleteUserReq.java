/*
 * Carries the ids of every user to delete in one request.
 */
package com.talrovex.security.sso.user.api.ao;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除用户
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteUserReq {

    private List<String> userIds;
}
