/*
 * Request body replacing a user's roles within one application; the tests reject any role id from
 * another application.
 */
package com.talrovex.security.node.vo.roleuser;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 重置用户在一个应用中的角色
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateUserRoleReq {

    private String appId;

    private String userId;

    private String userType;

    private List<Long> roleIds;
}
