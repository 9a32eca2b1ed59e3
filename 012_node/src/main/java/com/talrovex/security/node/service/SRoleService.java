/*
 * Contract for role administration: creating and listing roles, linking roles to resources,
 * assigning roles to users, and managing the per-role resource column entries.
 */
package com.talrovex.security.node.service;

import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.db.ao.ResourceAO;
import com.talrovex.security.node.vo.resource.AddResourceColumnReq;
import com.talrovex.security.node.vo.resource.DeleteResourceColumnReq;
import com.talrovex.security.node.vo.resource.GetResourceColumnListReq;
import com.talrovex.security.node.vo.resource.GetResourceColumnListRes;
import com.talrovex.security.node.vo.resource.UpdateResourceColumnReq;
import com.talrovex.security.node.vo.role.AddRoleReq;
import com.talrovex.security.node.vo.role.DeleteRoleReq;
import com.talrovex.security.node.vo.role.GetRoleListReq;
import com.talrovex.security.node.vo.role.GetRoleListRes;
import com.talrovex.security.node.vo.role.GetRoleResourcesReq;
import com.talrovex.security.node.vo.role.RoleVO;
import com.talrovex.security.node.vo.role.UpdateRoleReq;
import com.talrovex.security.node.vo.role.UpdateRoleResourceReq;
import com.talrovex.security.node.vo.roleuser.DeleteUserRoleReq;
import com.talrovex.security.node.vo.roleuser.GetUserRolesReq;
import com.talrovex.security.node.vo.roleuser.UpdateUserRoleReq;

import java.util.List;

/**
 * 角色服务
 */
public interface SRoleService {

    /**
     * Returns a Long from the add. Each operation takes its own request type, so callers build a
     * distinct request object per change.
     */
    Long addRole(AddRoleReq role) throws SecurityServerException;

    void deleteRole(DeleteRoleReq role) throws SecurityServerException;

    void updateRole(UpdateRoleReq role) throws SecurityServerException;

    GetRoleListRes getRoleList(GetRoleListReq req) throws SecurityServerException;

    /**
     * Works on the links between a role and its resources; getRoleResources returns the linked
     * resources as ResourceAO entries.
     */
    void updateRoleResource(UpdateRoleResourceReq req) throws SecurityServerException;

    List<ResourceAO> getRoleResources(GetRoleResourcesReq req) throws SecurityServerException;

    /**
     * These three manage which roles a user holds; getUserRoles returns them as RoleVO entries.
     */
    void deleteUserRole(DeleteUserRoleReq req) throws SecurityServerException;

    void updateUserRole(UpdateUserRoleReq req) throws SecurityServerException;

    List<RoleVO> getUserRoles(GetUserRolesReq req) throws SecurityServerException;

    /**
     * Resource column entries are managed through this role contract; the add returns a Long, and
     * every method in this interface declares SecurityServerException.
     */
    Long addResourceColumn(AddResourceColumnReq resourceListColumn) throws SecurityServerException;

    void deleteResourceColumn(DeleteResourceColumnReq resourceListColumn) throws SecurityServerException;

    void updateResourceColumn(UpdateResourceColumnReq resourceListColumn) throws SecurityServerException;

    /**
     * Listing takes a request object and returns a response wrapper rather than a bare list,
     * unlike getRoleResources and getUserRoles.
     */
    GetResourceColumnListRes getResourceColumnList(GetResourceColumnListReq req) throws SecurityServerException;
}
