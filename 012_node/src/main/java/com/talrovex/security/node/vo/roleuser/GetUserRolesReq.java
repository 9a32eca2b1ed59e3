/*
 * Query naming a user by id and user type, whose roles are then listed.
 */
package com.talrovex.security.node.vo.roleuser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户的角色
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetUserRolesReq {

    private String userId;

    private String userType;
}
