/*
 * Manages roles, their links to resources and users, and per-role column rules on resources,
 * checking each request against the database through MyBatis mappers before writing. Role creation
 * is limited to applications that UserService reports for this node. Role deletion is refused
 * while a role still has users or resources. Resource links and user links are replaced wholesale:
 * the existing rows for the role, or for the user within one application, are deleted and then
 * rebuilt from the request inside a Spring transaction. List methods page their queries with
 * PageHelper and return the total count with the copied rows.
 */
package com.talrovex.security.node.service.impl;

import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.db.ao.ResourceAO;
import com.talrovex.security.node.db.domain.SResource;
import com.talrovex.security.node.db.domain.SRole;
import com.talrovex.security.node.db.domain.SRoleResource;
import com.talrovex.security.node.db.domain.SRoleResourceColumn;
import com.talrovex.security.node.db.domain.SRoleUser;
import com.talrovex.security.node.db.mapper.SResourceMapper;
import com.talrovex.security.node.db.mapper.SRoleMapper;
import com.talrovex.security.node.db.mapper.SRoleResourceColumnMapper;
import com.talrovex.security.node.db.mapper.SRoleResourceMapper;
import com.talrovex.security.node.db.mapper.SRoleUserMapper;
import com.talrovex.security.node.service.SRoleService;
import com.talrovex.security.node.service.UserService;
import com.talrovex.security.node.util.BeanLists;
import com.talrovex.security.node.util.Utils;
import com.talrovex.security.node.vo.resource.AddResourceColumnReq;
import com.talrovex.security.node.vo.resource.DeleteResourceColumnReq;
import com.talrovex.security.node.vo.resource.GetResourceColumnListReq;
import com.talrovex.security.node.vo.resource.GetResourceColumnListRes;
import com.talrovex.security.node.vo.resource.ResourceColumnVO;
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
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class SRoleServiceImpl implements SRoleService {
    @Autowired
    private SRoleMapper roleMapper;
    @Autowired
    private SRoleUserMapper roleUserMapper;

    @Autowired
    private SResourceMapper resourceMapper;

    @Autowired
    private SRoleResourceMapper roleResourceMapper;

    /**
     * Holds the column rows keyed by role, resource and column name (SRoleResourceColumn), read
     * and written by the four column methods at the end of the class.
     */
    @Autowired
    private SRoleResourceColumnMapper resourceColumnMapper;

    /**
     * Used only by addRole, to learn which application ids this node can create roles for.
     */
    @Autowired
    private UserService userService;

    @Override
    public Long addRole(AddRoleReq addRoleReqAO) throws SecurityServerException {
        if (StringUtils.isEmpty(addRoleReqAO.getName())) {
            SecurityServerException.raiseDefault("角色名不合法");
        }
        if (addRoleReqAO.getAppId() == null) {
            SecurityServerException.raiseDefault("请指定所属应用");
        }
        // Name uniqueness is checked within the given application only, so the same role name may
        // exist under another appId.
        if (Objects.nonNull(roleMapper.getByName(addRoleReqAO.getName(),addRoleReqAO.getAppId()))) {
            SecurityServerException.raiseDefault("已存在的角色");
        }
        // The valid application ids come from userService.itsApplications, which asks the security
        // bus for this node's applications; a role can only be created for one of them.
        List<String> appIds = userService.itsApplications().stream()
                .map(ApplicationInfo::getAppId)
                .collect(Collectors.toList());
        if(!appIds.contains(addRoleReqAO.getAppId())){
            SecurityServerException.raiseDefault("不存在的应用");
        }
        SRole sRole = new SRole();
        // copyProperties copies same-named properties from the request; the creation time is then
        // set here, and the returned id is read back from the entity passed to save.
        BeanUtils.copyProperties(addRoleReqAO, sRole);
        sRole.setCreateTime(new Date());
        roleMapper.save(sRole);
        return sRole.getId();
    }

    @Override
    public void deleteRole(DeleteRoleReq deleteRoleReqAO) throws SecurityServerException {
        // Only a null list is rejected here; an empty list still goes on to the two counts and the
        // delete.
        if (Objects.isNull(deleteRoleReqAO.getRoleIds())) {
            SecurityServerException.raiseDefault("请指定要删除的角色");
        }
        // Each count covers the whole list at once, so one role still held by a user, or still
        // linked to a resource in the next check, rejects the entire request.
        if (roleUserMapper.countOfCanNotDelete(deleteRoleReqAO.getRoleIds()) > 0) {
            SecurityServerException.raiseDefault("角色已被占用禁止删除");
        }
        if (roleResourceMapper.countOfCanNotDelete(deleteRoleReqAO.getRoleIds()) > 0) {
            SecurityServerException.raiseDefault("角色已被占用禁止删除");
        }
        roleMapper.deleteByIdList(deleteRoleReqAO.getRoleIds());
    }

    @Override
    public void updateRole(UpdateRoleReq updateRoleReqAO) throws SecurityServerException {
        // The request is copied first so that the id and name checks read the same entity that
        // updateById then writes; a null id is reported as a missing role without running the
        // lookup.
        SRole sRole = new SRole();
        BeanUtils.copyProperties(updateRoleReqAO, sRole);
        if (Objects.isNull(sRole.getId()) || roleMapper.getById(sRole.getId()) == null) {
            SecurityServerException.raiseDefault("不存在的角色");
        }
        if (StringUtils.isEmpty(sRole.getName())) {
            SecurityServerException.raiseDefault("角色名不合法");
        }
        roleMapper.updateById(sRole);
    }

    @Override
    public GetRoleListRes getRoleList(GetRoleListReq getRoleListReqAO) throws SecurityServerException {
        if(getRoleListReqAO.getAppId()==null){
            SecurityServerException.raiseDefault("请指定应用");
        }
        // startPage must come right before the role query, because PageHelper pages only the next
        // MyBatis query on this thread; the true flag also runs a count, so with 25 matching roles
        // and a limit of 10, total is 25 while roles holds at most 10 rows.
        Page page = PageHelper.startPage(Utils.ensurePage(getRoleListReqAO.getPage()),Utils.ensureLimit(getRoleListReqAO.getLimit()),true);
        List<SRole> roles ;
        // A null or empty keyword lists every role of the application; otherwise the keyword query
        // is paged instead.
        if (StringUtils.isEmpty(getRoleListReqAO.getSearchKeyword())) {
            roles = roleMapper.findByAppId(getRoleListReqAO.getAppId());
        } else {
            roles = roleMapper.findByKeywordAndAppId(getRoleListReqAO.getSearchKeyword(),getRoleListReqAO.getAppId());
        }
        GetRoleListRes getRoleListRes = new GetRoleListRes();
        getRoleListRes.setTotal(page.getTotal());
        getRoleListRes.setRoles(BeanLists.copyPropertiesAndNew(roles, RoleVO.class));
        return getRoleListRes;
    }

    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public void updateRoleResource(UpdateRoleResourceReq updateRoleResourceReq) throws SecurityServerException {
        // A null roleId skips the lookup and is reported as a missing role.
        SRole role = updateRoleResourceReq.getRoleId() == null ? null : roleMapper.getById(updateRoleResourceReq.getRoleId());
        if (role == null) {
            SecurityServerException.raiseDefault("不存在的角色");
        }
        // An empty list passes the check and clears every resource from the role. A non-empty list
        // must match existing resources of the role's application one for one, so a duplicate id
        // makes the count smaller than the size and fails the check.
        if (Objects.isNull(updateRoleResourceReq.getResourceIds()) || updateRoleResourceReq.getResourceIds().size() > 0 && resourceMapper.countOfIdList(updateRoleResourceReq.getResourceIds(), role.getAppId()) != updateRoleResourceReq.getResourceIds().size()) {
            SecurityServerException.raiseDefault("不合适的资源");
        }
        // Extra expressions beyond the number of resources are ignored, while fewer are rejected:
        // 3 resource ids with 2 expressions fail this check.
        if (updateRoleResourceReq.getResourceIds().size() > 0 && (Objects.isNull(updateRoleResourceReq.getExpressions()) || updateRoleResourceReq.getExpressions().size() < updateRoleResourceReq.getResourceIds().size())) {
            SecurityServerException.raiseDefault("请为每个资源指定表达式");
        }
        // Every check runs before this delete, because it drops all of the role's current links
        // and the loop below rebuilds them from the request alone.
        roleResourceMapper.deleteByRoleId(updateRoleResourceReq.getRoleId());
        if (updateRoleResourceReq.getResourceIds().size() > 0) {
            for (int i = 0; i < updateRoleResourceReq.getResourceIds().size(); i++) {
                Long value = updateRoleResourceReq.getResourceIds().get(i);
                // Expressions are matched to resources by position; the list was checked above to be
                // at least as long as resourceIds.
                saveRelation(value, updateRoleResourceReq.getRoleId(),updateRoleResourceReq.getExpressions().get(i));
            }
        }
    }

    // Links the resource to the role, then walks up and links each parent resource too
    private void saveRelation(Long resourceId, Long roleId,String expression) {
        // The climb stops at the first ancestor already linked, at an id with no resource row, or
        // at a resource with no parent. Example: saving resource 7 under 4 under 1 also links 4
        // and 1 with null expressions; a later call for 4 finds it linked, only sets its
        // expression and does not climb again.
        SRoleResource linked = roleResourceMapper.getByRelation(roleId, resourceId);
        if (linked != null) {
            // A parent already linked through a child listed before it still gets its own expression.
            if (expression != null) {
                linked.setExpression(expression);
                roleResourceMapper.updateExpressionById(linked);
            }
            return;
        }
        // An id with no resource row is skipped without error, and nothing above it gets linked.
        if (resourceMapper.getById(resourceId) == null) {
            return;
        }
        SRoleResource sRoleResource = new SRoleResource();
        sRoleResource.setRoleId(roleId);
        sRoleResource.setResourceId(resourceId);
        sRoleResource.setExpression(expression);
        roleResourceMapper.save(sRoleResource);
        SResource sResource = resourceMapper.getSuperById(resourceId);
        if (Objects.isNull(sResource)) {
            return;
        }
        // Parents reached by climbing get a null expression, so an existing link's expression is
        // left unchanged at the already-linked check.
        saveRelation(sResource.getId(), roleId,null);
    }

    @Override
    public List<ResourceAO> getRoleResources(GetRoleResourcesReq getRoleResourcesReq) throws SecurityServerException {
        if (Objects.isNull(getRoleResourcesReq.getRoleId()) || roleMapper.getById(getRoleResourcesReq.getRoleId()) == null) {
            SecurityServerException.raiseDefault("不存在的角色");
        }
        // A superId of 0 skips the existence lookup but is still passed to the superId query; a
        // null superId returns all of the role's resources instead.
        if (Objects.nonNull(getRoleResourcesReq.getSuperId()) && getRoleResourcesReq.getSuperId() != 0 && resourceMapper.getById(getRoleResourcesReq.getSuperId()) == null) {
            SecurityServerException.raiseDefault("不存在的上级资源");
        }
        List<ResourceAO> sResources;
        if (Objects.nonNull(getRoleResourcesReq.getSuperId())) {
            sResources = roleResourceMapper.findByRoleIdAndSuperId(getRoleResourcesReq.getRoleId(), getRoleResourcesReq.getSuperId());
        } else {
            sResources = roleResourceMapper.findByRoleId(getRoleResourcesReq.getRoleId());
        }
        return sResources;
    }

    @Override
    public void deleteUserRole(DeleteUserRoleReq deleteUserRoleReqAO) throws SecurityServerException {
        // Only the role is checked to exist; the user id and user type go straight to the delete.
        if (Objects.isNull(deleteUserRoleReqAO.getRoleId()) || roleMapper.getById(deleteUserRoleReqAO.getRoleId()) == null) {
            SecurityServerException.raiseDefault("不存在的角色");
        }
        roleUserMapper.deleteByUserAndRole(deleteUserRoleReqAO.getRoleId(), deleteUserRoleReqAO.getUserId(),deleteUserRoleReqAO.getUserType());
    }

    /**
     * Runs as one transaction that rolls back on any Exception, so a failure while saving the new
     * links also restores the links deleted at the start.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void updateUserRole(UpdateUserRoleReq updateUserRoleReq) throws SecurityServerException {
        if (StringUtils.isEmpty(updateUserRoleReq.getAppId())  ) {
            SecurityServerException.raiseDefault("请指定应用");
        }
        if (Objects.isNull(updateUserRoleReq.getRoleIds()) ) {
            SecurityServerException.raiseDefault("请指定用户角色");
        }
        // Counting the roles that exist against the list size rejects any unknown role id in the
        // list.
        if (Objects.isNull(updateUserRoleReq.getRoleIds()) || updateUserRoleReq.getRoleIds().size() > 0 && roleMapper.countOfRoleIdList(updateUserRoleReq.getRoleIds()) != updateUserRoleReq.getRoleIds().size()) {
            SecurityServerException.raiseDefault("尝试设置不存在的角色");
        }
        // Every role must also belong to the given appId, because the delete below clears the
        // user's roles only within that application and the new links must fall inside the same
        // scope.
        if(roleMapper.countOfCondition(updateUserRoleReq.getRoleIds(),updateUserRoleReq.getAppId()) != updateUserRoleReq.getRoleIds().size()){
            SecurityServerException.raiseDefault("请按应用重置用户角色");
        }

        // The user's old links in this application are removed before the new ones are inserted,
        // so the request's list becomes the user's complete role set for the app.
        roleUserMapper.deleteByUserAndAppId(updateUserRoleReq.getUserId(),updateUserRoleReq.getUserType(),updateUserRoleReq.getAppId());
        if (updateUserRoleReq.getRoleIds().size() > 0) {
            for (Long roleId : updateUserRoleReq.getRoleIds()) {
                SRoleUser sRoleUser = new SRoleUser();
                sRoleUser.setUserId(updateUserRoleReq.getUserId()+"");
                sRoleUser.setRoleId(roleId);
                sRoleUser.setUserType(updateUserRoleReq.getUserType());
                roleUserMapper.save(sRoleUser);
            }
        }
    }

    @Override
    public List<RoleVO> getUserRoles(GetUserRolesReq getUserRolesReq) {
        // No appId is involved: the roles come from every application, matched only by user id and
        // user type.
        List<SRole> roles = roleUserMapper.findRolesByUserIdAndType(getUserRolesReq.getUserId(), getUserRolesReq.getUserType());
        return BeanLists.copyPropertiesAndNew(roles, RoleVO.class);
    }

    @Override
    public Long addResourceColumn(AddResourceColumnReq addResourceColumnReq) throws SecurityServerException {
        if (Objects.isNull(addResourceColumnReq.getResourceId()) || resourceMapper.getById(addResourceColumnReq.getResourceId()) == null) {
            SecurityServerException.raiseDefault("不存在的资源");
        }
        if (Objects.isNull(addResourceColumnReq.getRoleId()) || roleMapper.getById(addResourceColumnReq.getRoleId()) == null) {
            SecurityServerException.raiseDefault("不存在的角色");
        }
        if (StringUtils.isEmpty(addResourceColumnReq.getColumn())
                || StringUtils.isEmpty(addResourceColumnReq.getDescription())
                || StringUtils.isEmpty(addResourceColumnReq.getRoleId())
        ) {
            SecurityServerException.raiseDefault("请指定 角色|字段名称|数据库字段|控制类型");
        }
        // One column row is allowed per role, resource and column name; adding the same trio a
        // second time is rejected.
        if (resourceColumnMapper.getByRoleResourceIdAndColumn(addResourceColumnReq.getRoleId(), addResourceColumnReq.getResourceId(),addResourceColumnReq.getColumn()) != null) {
            SecurityServerException.raiseDefault("已存在的角色资源列");
        }
        SRoleResourceColumn sResourceColumn = new SRoleResourceColumn();
        BeanUtils.copyProperties(addResourceColumnReq, sResourceColumn);
        resourceColumnMapper.save(sResourceColumn);
        return sResourceColumn.getId();
    }

    @Override
    public void deleteResourceColumn(DeleteResourceColumnReq deleteResourceColumnReq) throws SecurityServerException {
        // Only a null list is rejected; the ids are not checked to exist before deleteByIdList.
        if (Objects.isNull(deleteResourceColumnReq.getResourceColumnIds())) {
            SecurityServerException.raiseDefault("请指定角色资源列");
        }
        resourceColumnMapper.deleteByIdList(deleteResourceColumnReq.getResourceColumnIds());
    }

    @Override
    public void updateResourceColumn(UpdateResourceColumnReq updateResourceColumnReq) throws SecurityServerException {
        if (resourceColumnMapper.getById(updateResourceColumnReq.getId()) == null) {
            SecurityServerException.raiseDefault("不存在的角色资源列");
        }
        // A null column or description passes, so a caller may send only the fields to change,
        // while an empty string is rejected: column null with description set passes, column ""
        // fails.
        if ((Objects.nonNull(updateResourceColumnReq.getColumn()) && StringUtils.isEmpty(updateResourceColumnReq.getColumn())
                || (Objects.nonNull(updateResourceColumnReq.getDescription()) && StringUtils.isEmpty(updateResourceColumnReq.getDescription())
        ))) {
            SecurityServerException.raiseDefault("请指定正确的 字段标识|字段描述");
        }
        SRoleResourceColumn sResourceColumn = new SRoleResourceColumn();
        // The request, id included, is copied into a new entity and handed to updateNotNullById.
        BeanUtils.copyProperties(updateResourceColumnReq, sResourceColumn);
        resourceColumnMapper.updateNotNullById(sResourceColumn);
    }

    @Override
    public GetResourceColumnListRes getResourceColumnList(GetResourceColumnListReq getResourceColumnListReq) throws SecurityServerException {
        // resourceId is an optional filter and is checked only when given; roleId is passed to the
        // query unchecked.
        if (Objects.nonNull(getResourceColumnListReq.getResourceId()) && resourceMapper.getById(getResourceColumnListReq.getResourceId()) == null) {
            SecurityServerException.raiseDefault("不存在的资源");
        }
        // As in getRoleList, startPage must directly precede findByRoleResource so that the paging
        // and the total apply to that query.
        Page page = PageHelper.startPage(Utils.ensurePage(getResourceColumnListReq.getPage()),Utils.ensureLimit(getResourceColumnListReq.getLimit()),true);
        List<SRoleResourceColumn> sResourceColumns = resourceColumnMapper.findByRoleResource(getResourceColumnListReq.getRoleId(), getResourceColumnListReq.getResourceId());
        GetResourceColumnListRes getResourceColumnListRes = new GetResourceColumnListRes();
        getResourceColumnListRes.setTotal(page.getTotal());
        getResourceColumnListRes.setResourceColumns(BeanLists.copyPropertiesAndNew(sResourceColumns, ResourceColumnVO.class));
        return getResourceColumnListRes;
    }
}
