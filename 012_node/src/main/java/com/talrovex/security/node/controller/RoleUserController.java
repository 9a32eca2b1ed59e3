/*
 * Maps user-to-role links under /security/role-user. It shares SRoleService with RoleController,
 * so role and user-role changes go through the same service bean. Lookups bind from query
 * parameters, and changes arrive as JSON bodies on PUT and DELETE. They return true once the
 * service call completes without throwing.
 */
package com.talrovex.security.node.controller;

import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.constant.PathPrefix;
import com.talrovex.security.node.service.SRoleService;
import com.talrovex.security.node.vo.role.RoleVO;
import com.talrovex.security.node.vo.roleuser.DeleteUserRoleReq;
import com.talrovex.security.node.vo.roleuser.GetUserRolesReq;
import com.talrovex.security.node.vo.roleuser.UpdateUserRoleReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api
@RestController
@RequestMapping(PathPrefix.ROLE_USER)
public class RoleUserController {

    /**
     * Final and set through the constructor, so the controller cannot exist without the service.
     */
    private final SRoleService roleService;

    public RoleUserController(SRoleService roleService) {
        this.roleService = roleService;
    }

    @ApiOperation("某用户所有角色")
    @GetMapping("/list")
    public List<RoleVO> getUserRoles(GetUserRolesReq getUserRolesReq) throws SecurityServerException {
        return roleService.getUserRoles(getUserRolesReq);
    }

    @ApiOperation("某修改用户角色")
    @PutMapping("/role")
    public Boolean updateUserRole(@RequestBody UpdateUserRoleReq updateUserRoleReq) throws SecurityServerException {
        roleService.updateUserRole(updateUserRoleReq);
        return true;
    }

    @ApiOperation("删除某用户角色")
    @DeleteMapping("/role")
    public Boolean deleteUserRole(@RequestBody DeleteUserRoleReq deleteUserRoleReq) throws SecurityServerException {
        roleService.deleteUserRole(deleteUserRoleReq);
        return true;
    }
}
