/*
 * Answers permission questions from the node's role tables. loadPermission grants root-role users
 * everything. Otherwise it looks for role-resource rows matching the exact method and URL, falls
 * back to method "ANY", and finally to URL patterns matched with the injected PathMatcher; the
 * first step that finds something decides the result. userUiComponents gathers the resources a
 * user may see, grouped by tag, with their permitted columns. acquireRoles replaces a user's role
 * links per application in one transaction.
 */
package com.talrovex.security.node.service.impl;

import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.client.api.ao.LoadPermissionReq;
import com.talrovex.security.client.api.ao.LoadPermissionRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentsReq;
import com.talrovex.security.client.api.ao.ResourceColumn;
import com.talrovex.security.client.api.ao.UserUiComponent;
import com.talrovex.security.component.common.util.BeanUtils;
import com.talrovex.security.component.common.util.Strings;
import com.talrovex.security.consensus.SecurityResource;
import com.talrovex.security.node.db.ao.ResourceDigest;
import com.talrovex.security.node.db.ao.SsoUserAO;
import com.talrovex.security.node.db.domain.SRole;
import com.talrovex.security.node.db.domain.SRoleResource;
import com.talrovex.security.node.db.domain.SRoleResourceColumn;
import com.talrovex.security.node.db.domain.SRoleUser;
import com.talrovex.security.node.db.mapper.SResourceMapper;
import com.talrovex.security.node.db.mapper.SRoleMapper;
import com.talrovex.security.node.db.mapper.SRoleResourceColumnMapper;
import com.talrovex.security.node.db.mapper.SRoleResourceMapper;
import com.talrovex.security.node.db.mapper.SRoleUserMapper;
import com.talrovex.security.node.service.PermService;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.PathMatcher;
import org.springframework.util.StringUtils;

/**
 * 负责处理权限请求
 */
@Service
public class PermServiceImpl implements PermService {

    private static final Logger log = LoggerFactory.getLogger(PermServiceImpl.class);
    private static final Logger LOG = LoggerFactory.getLogger(PermServiceImpl.class);
    /**
     * Separator between row expressions. Its length of four characters is exactly what the
     * trailing trim in loadPermission removes.
     */
    private static final String sqlWhereOr = " or ";

    private final SRoleResourceMapper sRoleResourceMapper;
    private final SResourceMapper resourceMapper;
    private final SRoleResourceColumnMapper sRoleResourceColumnMapper;
    private final SRoleUserMapper sRoleUserMapper;
    private final PathMatcher pathMatcher;
    private final SRoleMapper roleMapper;

    public PermServiceImpl(SRoleResourceMapper sRoleResourceMapper,
                           SResourceMapper resourceMapper,
                           SRoleResourceColumnMapper sRoleResourceColumnMapper,
                           SRoleUserMapper sRoleUserMapper,
                           PathMatcher pathMatcher,
                           SRoleMapper roleMapper) {
        this.sRoleResourceMapper = sRoleResourceMapper;
        this.resourceMapper = resourceMapper;
        this.sRoleResourceColumnMapper = sRoleResourceColumnMapper;
        this.sRoleUserMapper = sRoleUserMapper;
        this.pathMatcher = pathMatcher;
        this.roleMapper = roleMapper;
    }

    @Override
    public LoadPermissionRes loadPermission(LoadPermissionReq loadPermissionReq) {

        // 超级用户，请求URI任意
        if (sRoleUserMapper.getByUserAndRootRole(loadPermissionReq.getSsoUser()) != null) {
            // A root-role holder passes with the single role SUPER_ADMIN and no expression or
            // column set, before any role or URL lookup.
            LoadPermissionRes loadPermissionRes = new LoadPermissionRes(true);
            loadPermissionRes.setMessage("超级用户，访问");
            loadPermissionRes.setRoles(Collections.singletonList("SUPER_ADMIN"));
            LOG.info(loadPermissionRes.getMessage());
            return loadPermissionRes;
        }

        // 查询一下拥有的角色
        SsoUserAO ssoUserAO = new SsoUserAO();
        ssoUserAO.setUserId(loadPermissionReq.getSsoUser().getUserId());
        ssoUserAO.setUserType(loadPermissionReq.getSsoUser().getUserType());

        // An empty result ends the request only when an app id was given; with a null app id the
        // lookups below still run.
        List<String> roles = sRoleUserMapper.findRoleNamesByUserAndAppId(ssoUserAO.getUserId(), ssoUserAO.getUserType(), loadPermissionReq.getAppId());

        if (roles.isEmpty() && Objects.nonNull(loadPermissionReq.getAppId())) {
            // 在指定应用下没有任何角色时拒绝访问
            return LoadPermissionRes.fail("无权访问[" + loadPermissionReq.getAppId() + "]任何API. 申请角色后访问");
        }

        // A null app id selects the query without the app filter, and the same choice is repeated
        // for the "ANY" fallback.
        List<SRoleResource> sRoleResources = Objects.isNull(loadPermissionReq.getAppId()) ?
                sRoleResourceMapper.findByApiAndUser(loadPermissionReq.getMethod(), loadPermissionReq.getUrl(), ssoUserAO) :
                sRoleResourceMapper.findByApiAndUserAndAppId(loadPermissionReq.getMethod(), loadPermissionReq.getUrl(), ssoUserAO, loadPermissionReq.getAppId());

        // Rows stored with method "ANY" are consulted only when no row names the request's own
        // method, so the two kinds never mix here.
        if (sRoleResources.isEmpty()) {
            // 获取any 的请求方式
            sRoleResources = Objects.isNull(loadPermissionReq.getAppId()) ?
                    sRoleResourceMapper.findByApiAndUser("ANY", loadPermissionReq.getUrl(), ssoUserAO) :
                    sRoleResourceMapper.findByApiAndUserAndAppId("ANY", loadPermissionReq.getUrl(), ssoUserAO, loadPermissionReq.getAppId());
        }
        if (sRoleResources.size() > 0) {
            // Starts invalid and becomes valid only once some matched role-resource has column
            // rows. Column names are converted from underscore to camel case and stored with empty
            // values.
            SecurityResource securityResource = new SecurityResource(false);
            final StringBuilder expression = new StringBuilder();
            // Example: rows with expressions "dept=1" and "owner=2" build "dept=1 or owner=2 or ",
            // which the trim below turns into "dept=1 or owner=2". Rows with empty expressions add
            // nothing.
            for (SRoleResource sRoleResource : sRoleResources) {
                if (!StringUtils.isEmpty(sRoleResource.getExpression())) {
                    expression.append(sRoleResource.getExpression()).append(sqlWhereOr);
                }
                List<SRoleResourceColumn> sRoleResourceColumns = sRoleResourceColumnMapper.findByRoleResource(sRoleResource.getRoleId(), sRoleResource.getResourceId());
                if (sRoleResourceColumns.size() > 0) {
                   sRoleResourceColumns.forEach(col->{
                       securityResource.put(Strings.underlineToHump(col.getColumn()), "");
                   });
                    securityResource.setValid(true);
                }
            }
            // The separator is present whenever at least one expression was appended, and the last
            // four characters are then always that trailing " or ".
            if (expression.indexOf(sqlWhereOr) != -1) {
                expression.delete(expression.length() - 4, expression.length());
            }
            LoadPermissionRes loadPermissionRes = new LoadPermissionRes(true);
            loadPermissionRes.setExpression(expression.length() > 0 ? expression.toString() : null);
            loadPermissionRes.setSecurityResource(securityResource);
            // Roles are copied into a new list here, while the pattern branch below passes the
            // mapper's list itself.
            loadPermissionRes.setRoles(new ArrayList<>(roles));
            LOG.debug("LoadPermissionRes: {}", loadPermissionRes);
            return loadPermissionRes;
        }
        // 否则获取用户的所有权限
        List<String> patterns = sRoleResourceMapper.findUrlByUserAndMethodAndAppId(ssoUserAO, loadPermissionReq.getMethod(), loadPermissionReq.getAppId());
        patterns.addAll(sRoleResourceMapper.findUrlByUserAndMethodAndAppId(ssoUserAO, "ANY", loadPermissionReq.getAppId()));
        log.debug("User: {} have [{}] Perm patterns: {}", ssoUserAO, loadPermissionReq.getMethod(), patterns);
        for (String url : patterns) {
            // The stored URL is the pattern and the request URL the path. The first match grants
            // access with an invalid, empty SecurityResource and no expression.
            if (pathMatcher.match(url, loadPermissionReq.getUrl())) {
                LoadPermissionRes loadPermissionRes = new LoadPermissionRes(true);
                loadPermissionRes.setRoles(roles);
                loadPermissionRes.setMessage("批量授权");
                loadPermissionRes.setSecurityResource(new SecurityResource(false));
                return loadPermissionRes;
            }
        }

        // Reached when neither exact rows nor any pattern match; the message names the method and
        // URL.
        return LoadPermissionRes.fail("您无权访问[" + loadPermissionReq.getMethod() + "] " + loadPermissionReq.getUrl());
    }

    @Override
    public LoadUserUiComponentRes userUiComponents(LoadUserUiComponentsReq loadUserUiComponentsReq) {
        // Checked once up front. Root users and loadAll requests both read every resource of the
        // app, not only those reachable through the user's roles.
        boolean isSuperAdmin = sRoleUserMapper.getByUserAndRootRole(loadUserUiComponentsReq.getSsoUserInfo()) != null;
        final SsoUserAO ssoUserAO = BeanUtils.copyPropertiesAndNew(loadUserUiComponentsReq.getSsoUserInfo(), SsoUserAO.class);
        List<ResourceDigest> resourceDigests;

        if (isSuperAdmin || loadUserUiComponentsReq.isLoadAll()) {
            resourceDigests = resourceMapper.findResourceIdAndTagListByAppId(loadUserUiComponentsReq.getAppId());
        } else {
            resourceDigests = resourceMapper.findResourceIdAndTagListBySsoUser(ssoUserAO, loadUserUiComponentsReq.getAppId());
        }
        // Capacity sized so the default 0.75 load factor needs no resize; for example, 30 digests
        // give 40.
        Map<String, UserUiComponent> componentMap = new HashMap<>((int) (resourceDigests.size() / 0.75));

        for (ResourceDigest resourceDigest : resourceDigests) {
            // Columns are fetched for the digest's resource and role together, so digests sharing
            // a tag but differing in role may bring different columns.
            List<ResourceColumn> resourceColumns = sRoleResourceColumnMapper.findByResourceAndRoleId(resourceDigest.getId(), resourceDigest.getRoleId());

            // Digests sharing a tag merge into one component: the first keeps its id and super id,
            // and later ones only add columns.
            if (componentMap.containsKey(resourceDigest.getTag())) {
                UserUiComponent component = componentMap.get(resourceDigest.getTag());
                if (resourceColumns.size() > 0) {
                    component.getResourceColumns().addAll(resourceColumns);
                }
            } else {
                // 放入去重容器
                TreeSet<ResourceColumn> columns = new TreeSet<>(Comparator.comparing(ResourceColumn::getOrder).thenComparing(ResourceColumn::getTColumn));
                columns.addAll(resourceColumns);
                componentMap.put(resourceDigest.getTag(), new UserUiComponent(resourceDigest.getId(), resourceDigest.getSuperId(), resourceDigest.getTag(), columns));
            }

        }

        List<UserUiComponent> components = componentMap.values().stream().sorted(Comparator.comparingLong(UserUiComponent::getId)).collect(Collectors.toList());
        LOG.debug("components: {}", components);
        // With no components, a non-root user gets a response with count 0 and a null list. A root
        // user instead gets the normal response with an empty list.
        if (components.size() == 0 && sRoleUserMapper.getByUserAndRootRole(loadUserUiComponentsReq.getSsoUserInfo()) == null) {
            return new LoadUserUiComponentRes(true, false, 0, null, "无任何权限");
        }

        return new LoadUserUiComponentRes(true, isSuperAdmin, components.size(), components, "ok");
    }

    @Override
    @Transactional
    public void acquireRoles(AcquireRolesReq acquireRolesReq) {
        // Each appId in the map is handled separately; apps absent from the map keep their current
        // role links.
        acquireRolesReq.getRolesMap().forEach((appId, roleNames) -> {
            log.info("AppId: {}, Roles: {}", appId, roleNames);
            // Existing links for this user and app are deleted before inserting, so the call
            // replaces rather than adds roles. @Transactional rolls the deletes back if a later
            // step throws a runtime exception.
            sRoleUserMapper.deleteByUserAndAppId(acquireRolesReq.getUserId(), acquireRolesReq.getUserType(), appId);
            // Names with no matching role in the app add nothing. Maps.uniqueIndex throws
            // IllegalArgumentException if two returned roles share a name, which aborts the whole
            // call.
            Maps.uniqueIndex(roleMapper.findIdsByNames(roleNames, appId), SRole::getName).forEach((roleName, role) -> {
                SRoleUser sRoleUser = new SRoleUser();
                sRoleUser.setUserId(acquireRolesReq.getUserId());
                sRoleUser.setRoleId(role.getId());
                sRoleUser.setUserType(acquireRolesReq.getUserType());
                log.info("Saved Role: {}, User: {}[{}]", roleName, acquireRolesReq.getUserId(), acquireRolesReq.getUserType());
                sRoleUserMapper.save(sRoleUser);
            });
        });
    }

}
