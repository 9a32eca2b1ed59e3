/*
 * Contract for managing resources and the APIs attached to them: adding, deleting, updating and
 * listing each, plus fetching the whole resource hierarchy as one tree.
 */
package com.talrovex.security.node.service;

import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.vo.resource.AddResourceApiReq;
import com.talrovex.security.node.vo.resource.AddResourceReq;
import com.talrovex.security.node.vo.resource.DeleteResourceApiReq;
import com.talrovex.security.node.vo.resource.DeleteResourceReq;
import com.talrovex.security.node.vo.resource.GetResourceApiListReq;
import com.talrovex.security.node.vo.resource.GetResourceApiListRes;
import com.talrovex.security.node.vo.resource.GetResourceListReq;
import com.talrovex.security.node.vo.resource.GetResourceListRes;
import com.talrovex.security.node.vo.resource.ResourceNode;
import com.talrovex.security.node.vo.resource.UpdateResourceApiReq;
import com.talrovex.security.node.vo.resource.UpdateResourceReq;

/**
 * 资源管理服务
 */
public interface SResourceService {

    /**
     * Returns a Long produced by the add. Every write and list method here may fail with the
     * checked SecurityServerException, which callers must handle or declare.
     */
    Long addResource(AddResourceReq resource) throws SecurityServerException;

    void deleteResource(DeleteResourceReq resource) throws SecurityServerException;

    void updateResource(UpdateResourceReq resource) throws SecurityServerException;

    /**
     * The only method here without a checked exception. It returns a single ResourceNode root
     * rather than a page or list.
     */
    ResourceNode getResourceTree();

    GetResourceListRes getResourceList(GetResourceListReq req) throws SecurityServerException;

    Long addResourceApi(AddResourceApiReq resourceApi) throws SecurityServerException;

    void deleteResourceApi(DeleteResourceApiReq resourceApi) throws SecurityServerException;

    void updateResourceApi(UpdateResourceApiReq resourceApi) throws SecurityServerException;

    GetResourceApiListRes getResourceApiList(GetResourceApiListReq req) throws SecurityServerException;

}
