/*
 * Request body removing one role from one user, who is identified by id and user type together.
 */
package com.talrovex.security.node.vo.roleuser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除用户的一个角色
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteUserRoleReq {

    private Long roleId;

    private String userId;

    private String userType;
}
