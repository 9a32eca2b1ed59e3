/*
 * Answer for a role listing: a total count of matches beside the returned roles.
 */
package com.talrovex.security.node.vo.role;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色列表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetRoleListRes {

    private Long total;

    private List<RoleVO> roles;
}
