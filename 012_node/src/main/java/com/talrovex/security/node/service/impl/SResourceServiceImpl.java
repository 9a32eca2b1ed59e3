/*
 * Spring service that manages a tree of resources and the HTTP APIs attached to them, backed by
 * MyBatis-style mappers. Resources link to a parent through superId, where 0 marks the top level,
 * and getResourceTree walks those links recursively from 0. Writes validate first (the application
 * belongs to the user, the parent exists, there are no dependents and no duplicate API) and only
 * then call a mapper. The two list queries call PageHelper.startPage right before their mapper
 * query so that query is paged and counted.
 */
package com.talrovex.security.node.service.impl;

import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.db.ao.ResourceApiAO;
import com.talrovex.security.node.db.ao.ResourceFindCondition;
import com.talrovex.security.node.db.domain.SResource;
import com.talrovex.security.node.db.domain.SResourceApi;
import com.talrovex.security.node.db.mapper.SResourceApiMapper;
import com.talrovex.security.node.db.mapper.SResourceMapper;
import com.talrovex.security.node.db.mapper.SRoleMapper;
import com.talrovex.security.node.db.mapper.SRoleResourceColumnMapper;
import com.talrovex.security.node.db.mapper.SRoleResourceMapper;
import com.talrovex.security.node.service.SResourceService;
import com.talrovex.security.node.service.UserService;
import com.talrovex.security.node.util.BeanLists;
import com.talrovex.security.node.util.Utils;
import com.talrovex.security.node.vo.resource.AddResourceApiReq;
import com.talrovex.security.node.vo.resource.AddResourceReq;
import com.talrovex.security.node.vo.resource.DeleteResourceApiReq;
import com.talrovex.security.node.vo.resource.DeleteResourceReq;
import com.talrovex.security.node.vo.resource.GetResourceApiListReq;
import com.talrovex.security.node.vo.resource.GetResourceApiListRes;
import com.talrovex.security.node.vo.resource.GetResourceListReq;
import com.talrovex.security.node.vo.resource.GetResourceListRes;
import com.talrovex.security.node.vo.resource.ResourceApiVO;
import com.talrovex.security.node.vo.resource.ResourceNode;
import com.talrovex.security.node.vo.resource.ResourceVO;
import com.talrovex.security.node.vo.resource.UpdateResourceApiReq;
import com.talrovex.security.node.vo.resource.UpdateResourceReq;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class SResourceServiceImpl implements SResourceService {
    /**
     * The five mappers are the only data access here; resourceColumnMapper, apiMapper and
     * roleResourceMapper are used just to count the rows that depend on a resource before it is
     * deleted.
     */
    private final SResourceMapper resourceMapper;
    private final SResourceApiMapper resourceApiMapper;
    private final SRoleMapper roleMapper;
    private final SRoleResourceMapper roleResourceMapper;
    private final SRoleResourceColumnMapper resourceColumnMapper;
    private final UserService userService;

    /**
     * This is the single constructor, so Spring uses it to inject every collaborator.
     */
    public SResourceServiceImpl(SResourceMapper resourceMapper,
                                SResourceApiMapper resourceApiMapper,
                                SRoleMapper roleMapper,
                                SRoleResourceMapper roleResourceMapper,
                                SRoleResourceColumnMapper resourceColumnMapper,
                                UserService userService) {
        this.resourceMapper = resourceMapper;
        this.resourceApiMapper = resourceApiMapper;
        this.roleMapper = roleMapper;
        this.roleResourceMapper = roleResourceMapper;
        this.resourceColumnMapper = resourceColumnMapper;
        this.userService = userService;
    }

    /**
     * A null or non-positive id means "no parent" and skips the lookup, so only positive ids must
     * match an existing resource.
     */
    private void ensureApplicationAndSuperResourceExists(Long resId) throws SecurityServerException {
        if (resId != null && resId > 0) {
            if (resourceMapper.getById(resId) == null) {
                SecurityServerException.raiseDefault("不存在的上级资源");
            }
        }
    }

    /**
     * Rules a new resource must meet. The name must be non-null with length of at least 1. The
     * type must be 0 (directory) or 1 (function), so 2 or -1 are raised. A null superId is then
     * rewritten to 0L, which places the resource at the tree root that getResourceTree starts
     * from.
     */
    private void ensureResourcePropertiesRight(SResource resource) throws SecurityServerException {
        ensureApplicationAndSuperResourceExists(resource.getSuperId());
        if (Objects.isNull(resource.getName()) || resource.getName().length() < 1) {
            SecurityServerException.raiseDefault("资源名称不能为空");
        }
        if (Objects.isNull(resource.getType()) || resource.getType() > 1 || resource.getType() < 0) {
            SecurityServerException.raiseDefault("资源类型必须是，0 目录资源 ，1 功能资源");
        }
        resource.setSuperId(Objects.isNull(resource.getSuperId()) ? 0L : resource.getSuperId());
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public Long addResource(AddResourceReq addResourceReqAO) throws SecurityServerException {
        if (addResourceReqAO.getAppId() == null) {
            SecurityServerException.raiseDefault("请指定应用");
        }
        // The requested appId must be one of the ids in userService.itsApplications(). The match
        // uses List.contains and therefore equals, so an appId of 5L matches an application whose
        // id is 5L.
        if (!userService.itsApplications()
                .stream()
                .map(ApplicationInfo::getAppId)
                .collect(Collectors.toList())
                .contains(addResourceReqAO.getAppId())) {
            SecurityServerException.raiseDefault("不存在此应用");
        }
        SResource resource = new SResource();
        // Request fields are copied onto a fresh entity by matching property names, so validation
        // runs on the entity and also normalises its superId.
        BeanUtils.copyProperties(addResourceReqAO, resource);
        ensureResourcePropertiesRight(resource);
        resourceMapper.save(resource);
        // The id is read from the entity after save, so it is whatever the mapper left on the
        // object.
        return resource.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteResource(DeleteResourceReq deleteResourceReqAO) throws SecurityServerException {
        // Ids with no matching row are not in this list and are passed over without error.
        List<SResource> sResources = resourceMapper
                .findByIdList(deleteResourceReqAO.getResourceIds());
        // Each resource is checked for child resources, resource columns, APIs and role
        // assignments, in that order, just before it is deleted. With ids [3, 7], resource 3 may
        // be deleted before resource 7 is found to have a child; rollbackFor Exception then undoes
        // the deletion of 3.
        for (SResource sResource : sResources) {
            if (resourceMapper.countOfChildResource(sResource.getId()) > 0) {
                SecurityServerException.raiseDefault("拥有 子资源，禁止删除");
            }
            if (resourceColumnMapper.columnCountByResourceId(sResource.getId()) > 0) {
                SecurityServerException.raiseDefault("拥有 资源字段， 禁止删除");
            }
            if (resourceApiMapper.apiCountByResourceId(sResource.getId()) > 0) {
                SecurityServerException.raiseDefault("拥有 资源接口， 禁止删除");
            }
            if (roleResourceMapper.countByResourceId(sResource.getId()) > 0) {
                SecurityServerException.raiseDefault("此资源已分配出去，禁止删除");
            }
            resourceMapper.deleteById(sResource.getId());
        }
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void updateResource(UpdateResourceReq updateResourceReqAO) throws SecurityServerException {
        if (resourceMapper.getById(updateResourceReqAO.getId()) == null) {
            SecurityServerException.raiseDefault("不存在的资源");
        }
        // A resource cannot be its own parent. An id of 5 with a superId of 5 is raised here.
        if (updateResourceReqAO.getId().equals(updateResourceReqAO.getSuperId())) {
            SecurityServerException.raiseDefault("错误的上下级关系");
        }
        SResource resource = new SResource();
        // The whole request is copied onto a new entity and handed to updateNotNullById.
        BeanUtils.copyProperties(updateResourceReqAO, resource);
        resourceMapper.updateNotNullById(resource);

    }

    @Override
    public ResourceNode getResourceTree() {
        // The root is a synthetic node with id 0 named "root" and is not a stored row; its
        // children are the resources whose superId is 0.
        ResourceVO resourceAO = new ResourceVO();
        resourceAO.setId(0L);
        resourceAO.setName("root");
        ResourceNode root = new ResourceNode();
        root.setResource(resourceAO);
        root.setChildTree(this.getChildTree(0L));
        return root;
    }

    /**
     * Builds the tree depth-first with one query per node. Each resource's children are loaded by
     * recursing on its id. A leaf gets null instead of an empty list, because a query with no rows
     * returns null.
     */
    private List<ResourceNode> getChildTree(Long superId) {
        List<SResource> resources = resourceMapper.findBySuperIdAndApplicationId(superId);
        if (resources.size() == 0) {
            return null;
        }
        List<ResourceNode> resourceTree = new ArrayList<>(resources.size());
        for (SResource r : resources) {
            ResourceNode resourceNode = new ResourceNode();
            ResourceVO res = new ResourceVO();
            BeanUtils.copyProperties(r, res);
            resourceNode.setResource(res);
            resourceNode.setChildTree(this.getChildTree(r.getId()));
            resourceTree.add(resourceNode);
        }
        return resourceTree;
    }

    @Override
    public GetResourceListRes getResourceList(GetResourceListReq getResourceListReqAO) throws SecurityServerException {
        if (getResourceListReqAO.getAppId() == null) {
            SecurityServerException.raiseDefault("不正确的应用标识");
        }
        // roleId is optional, but when one is given it must name an existing role.
        if (getResourceListReqAO.getRoleId() != null && roleMapper.getById(getResourceListReqAO.getRoleId()) == null) {
            SecurityServerException.raiseDefault("不存在的角色");
        }
        // startPage applies paging and a total count to the next mapper query on this thread.
        // Nothing between this call and findByCondition queries the database, so the count and the
        // limit attach to that query.
        Page page = PageHelper.startPage(Utils.ensurePage(getResourceListReqAO.getPage()), Utils.ensureLimit(getResourceListReqAO.getLimit()), true);
        ResourceFindCondition resourceFindCondition = new ResourceFindCondition();
        BeanUtils.copyProperties(getResourceListReqAO, resourceFindCondition);
        List<ResourceVO> resources =
                resourceMapper.findByCondition(resourceFindCondition);
        GetResourceListRes getResourceListResAO = new GetResourceListRes();
        getResourceListResAO.setTotal(page.getTotal());
        // total comes from the Page, which counts every matching row; resources holds only the
        // rows of the current page, copied into new ResourceVO objects.
        getResourceListResAO.setResources(BeanLists.copyPropertiesAndNew(resources, ResourceVO.class));
        return getResourceListResAO;
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public Long addResourceApi(AddResourceApiReq addResourceApiReqAO) throws SecurityServerException {
        SResourceApi resourceApi = new SResourceApi();
        BeanUtils.copyProperties(addResourceApiReqAO, resourceApi);
        // The resourceId is checked after the copy, so a missing or unknown id is raised before
        // the method and URL are examined.
        if (Objects.isNull(resourceApi.getResourceId()) || resourceMapper.getById(resourceApi.getResourceId()) == null) {
            SecurityServerException.raiseDefault("不存在的资源");
        }
        // StringUtils.isEmpty treats both null and "" as missing.
        if (StringUtils.isEmpty(addResourceApiReqAO.getMethod())) {
            SecurityServerException.raiseDefault("HTTP请求方法不正确");
        }
        if (StringUtils.isEmpty(addResourceApiReqAO.getUrl())) {
            SecurityServerException.raiseDefault("URL不正确");
        }
        // An API is unique per resource on the triple (resourceId, method, url). The same URL with
        // a different method, or under another resource, is accepted.
        if (resourceApiMapper.getByResourceIdAndApi(addResourceApiReqAO.getResourceId(), addResourceApiReqAO.getMethod(),
                addResourceApiReqAO.getUrl()) != null) {
            SecurityServerException.raiseDefault("已存在此资源接口");
        }
        resourceApiMapper.save(resourceApi);
        return resourceApi.getId();
    }

    @Override
    public void deleteResourceApi(DeleteResourceApiReq deleteResourceApiReqAO) throws SecurityServerException {
        // Only a null id list is raised; a non-null list, even an empty one, goes straight to the
        // mapper.
        if (Objects.isNull(deleteResourceApiReqAO.getResourceApiIds())) {
            SecurityServerException.raiseDefault("请指定要删除的资源");
        }
        resourceApiMapper.deleteByIdList(deleteResourceApiReqAO.getResourceApiIds());
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void updateResourceApi(UpdateResourceApiReq updateResourceApiReqAO) throws SecurityServerException {
        // The row must exist before the update; the request is then copied in full onto a new
        // entity and passed to updateById.
        if (resourceApiMapper.getById(updateResourceApiReqAO.getId()) == null) {
            SecurityServerException.raiseDefault("不存在的资源接口");
        }
        SResourceApi resourceApi = new SResourceApi();
        BeanUtils.copyProperties(updateResourceApiReqAO, resourceApi);
        resourceApiMapper.updateById(resourceApi);
    }

    @Override
    public GetResourceApiListRes getResourceApiList(GetResourceApiListReq getResourceApiListReq) {
        // As in getResourceList, startPage must come right before the branch so that the mapper
        // query the branch picks is the one that gets paged and counted.
        Page page = PageHelper.startPage(Utils.ensurePage(getResourceApiListReq.getPage()), Utils.ensureLimit(getResourceApiListReq.getLimit()), true);
        List<ResourceApiAO> sResourceApis;
        // With a resourceId the query is findByResourceTree for that resource; without one it is
        // findAll, so every API is listed, page by page.
        if (getResourceApiListReq.getResourceId() != null) {
            sResourceApis = resourceApiMapper.findByResourceTree(getResourceApiListReq.getResourceId());
        } else {
            sResourceApis = resourceApiMapper.findAll();
        }
        GetResourceApiListRes getResourceApiListRes = new GetResourceApiListRes();
        getResourceApiListRes.setTotal(page.getTotal());
        getResourceApiListRes.setResourceApis(BeanLists.copyPropertiesAndNew(sResourceApis, ResourceApiVO.class));
        return getResourceApiListRes;
    }
}
