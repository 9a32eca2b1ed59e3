/*
 * Manages roles under /security/role: role CRUD, assigning resources to a role, and per-resource
 * column rules. It delegates every operation to SRoleService, including the column endpoints even
 * though their request types sit in the resource package. Mutating handlers return true only after
 * the service returns without throwing a SecurityServerException. Reads bind their request objects
 * from query parameters.
 */
package com.talrovex.security.node.controller;

import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.constant.PathPrefix;
import com.talrovex.security.node.db.ao.ResourceAO;
import com.talrovex.security.node.service.SRoleService;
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
import com.talrovex.security.node.vo.role.UpdateRoleReq;
import com.talrovex.security.node.vo.role.UpdateRoleResourceReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api
@RestController
@RequestMapping(PathPrefix.ROLE)
public class RoleController {

    /**
     * Field injection, so the service is set only when Spring creates the controller.
     */
    @Autowired
    private SRoleService roleService;

    @ApiOperation("添加角色")
    @PostMapping
    public Boolean addRole(@RequestBody AddRoleReq addRoleReq) throws SecurityServerException {
        roleService.addRole(addRoleReq);
        return true;
    }

    @ApiOperation("删除角色")
    @DeleteMapping
    public Boolean deleteRole(@RequestBody DeleteRoleReq deleteRoleReq) throws SecurityServerException {
        roleService.deleteRole(deleteRoleReq);
        return true;
    }

    @ApiOperation("更新角色")
    @PutMapping
    public Boolean updateRole(@RequestBody UpdateRoleReq updateRoleReq) throws SecurityServerException {
        roleService.updateRole(updateRoleReq);
        return true;
    }

    @ApiOperation("分页加其他筛选条件获取角色列表")
    @GetMapping("/list")
    public GetRoleListRes getRoleList(GetRoleListReq getRoleListReq) throws SecurityServerException {
        return roleService.getRoleList(getRoleListReq);
    }

    @ApiOperation("给某角色设置资源")
    @PutMapping("/resource")
    public Boolean updateRoleResource(@RequestBody UpdateRoleResourceReq updateRoleResourceReq) throws SecurityServerException {
        roleService.updateRoleResource(updateRoleResourceReq);
        return true;
    }

    @ApiOperation("某角色拥有的资源")
    @GetMapping("/resources")
    public List<ResourceAO> getRoleResources(GetRoleResourcesReq getRoleResourcesReq) throws SecurityServerException {
        return roleService.getRoleResources(getRoleResourcesReq);
    }

    @ApiOperation("添加资源字段")
    @PostMapping("/resource/column")
    public Boolean addResourceColumn(@RequestBody AddResourceColumnReq addResourceColumnReq) throws SecurityServerException {
        roleService.addResourceColumn(addResourceColumnReq);
        return true;
    }

    @ApiOperation("删除资源字段")
    @DeleteMapping("/resource/column")
    public Boolean deleteResourceColumn(@RequestBody DeleteResourceColumnReq deleteResourceColumnReq) throws SecurityServerException {
        roleService.deleteResourceColumn(deleteResourceColumnReq);
        return true;
    }

    @ApiOperation("修改资源字段")
    @PutMapping("/resource/column")
    public Boolean updateResourceColumn(@RequestBody UpdateResourceColumnReq updateResourceColumnReq) throws SecurityServerException {
        roleService.updateResourceColumn(updateResourceColumnReq);
        return true;
    }

    @ApiOperation("资源字段列表")
    @GetMapping("/resource/column/list")
    public GetResourceColumnListRes getResourceColumnList(GetResourceColumnListReq getResourceColumnListReq) throws SecurityServerException {
        return roleService.getResourceColumnList(getResourceColumnListReq);
    }
}
