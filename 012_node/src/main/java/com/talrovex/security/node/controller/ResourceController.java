/*
 * Exposes create, update, delete and query endpoints for resources and for the APIs attached to
 * them, under /security/resource. Each handler passes its request object straight to
 * SResourceService and adds no logic of its own. The mutating handlers return true only after the
 * service call returns normally. A SecurityServerException from the service skips that return and
 * propagates to Spring's exception handling. Write bodies arrive as JSON, while the list endpoints
 * bind their request objects from query parameters.
 */
package com.talrovex.security.node.controller;

import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.constant.PathPrefix;
import com.talrovex.security.node.service.SResourceService;
import com.talrovex.security.node.vo.resource.AddResourceApiReq;
import com.talrovex.security.node.vo.resource.AddResourceReq;
import com.talrovex.security.node.vo.resource.DeleteResourceApiReq;
import com.talrovex.security.node.vo.resource.DeleteResourceReq;
import com.talrovex.security.node.vo.resource.GetResourceApiListReq;
import com.talrovex.security.node.vo.resource.GetResourceApiListRes;
import com.talrovex.security.node.vo.resource.GetResourceListReq;
import com.talrovex.security.node.vo.resource.GetResourceListRes;
import com.talrovex.security.node.vo.resource.GetResourceTreeRes;
import com.talrovex.security.node.vo.resource.ResourceNode;
import com.talrovex.security.node.vo.resource.UpdateResourceApiReq;
import com.talrovex.security.node.vo.resource.UpdateResourceReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
@RequestMapping(PathPrefix.RESOURCE)
public class ResourceController {

    /**
     * Injected into the field rather than through a constructor, so it is null if the class is
     * built outside Spring, as in a plain unit test.
     */
    @Autowired
    private SResourceService resourceService;

    @ApiOperation("添加资源")
    @PostMapping
    public Boolean addResource(@RequestBody AddResourceReq addResourceReq) throws SecurityServerException {
        resourceService.addResource(addResourceReq);
        return true;
    }

    @ApiOperation("删除资源")
    @DeleteMapping
    public Boolean deleteResource(@RequestBody DeleteResourceReq deleteResourceReq) throws SecurityServerException {
        resourceService.deleteResource(deleteResourceReq);
        return true;
    }

    @ApiOperation("更新资源")
    @PutMapping
    public Boolean updateResource(@RequestBody UpdateResourceReq updateResourceReq) throws SecurityServerException {
        resourceService.updateResource(updateResourceReq);
        return true;
    }

    @ApiOperation("按页获取资源信息")
    @GetMapping("/list")
    public GetResourceListRes getResourceList(GetResourceListReq getResourceListReq) throws SecurityServerException {
        return resourceService.getResourceList(getResourceListReq);
    }

    @ApiOperation("获取资源树")
    @GetMapping("/tree")
    public GetResourceTreeRes getResourceTree() {
        // Expects the service to return a non-null root node, since its resource and childTree are
        // read directly.
        ResourceNode resourceNode = resourceService.getResourceTree();
        GetResourceTreeRes getResourceTreeRes = new GetResourceTreeRes();
        // Only the root's resource and its child list are copied; the nested children keep
        // whatever shape ResourceNode gives them.
        getResourceTreeRes.setResource(resourceNode.getResource());
        getResourceTreeRes.setChildTree(resourceNode.getChildTree());
        return getResourceTreeRes;
    }

    @ApiOperation("添加资源接口")
    @PostMapping("/api")
    public Boolean addResourceApi(@RequestBody AddResourceApiReq addResourceApiReq) throws SecurityServerException {
        resourceService.addResourceApi(addResourceApiReq);
        return true;
    }

    @ApiOperation("删除资源接口")
    @DeleteMapping("/api")
    public Boolean deleteResourceApi(@RequestBody DeleteResourceApiReq deleteResourceApiReq) throws SecurityServerException {
        resourceService.deleteResourceApi(deleteResourceApiReq);
        return true;
    }

    @ApiOperation("更新资源接口")
    @PutMapping("/api")
    public Boolean updateResourceApi(@RequestBody UpdateResourceApiReq updateResourceApiReq) throws SecurityServerException {
        resourceService.updateResourceApi(updateResourceApiReq);
        return true;
    }

    @ApiOperation("资源接口列表")
    @GetMapping("/api/list")
    public GetResourceApiListRes getResourceApiList(GetResourceApiListReq getResourceApiListReq) throws SecurityServerException {
        return resourceService.getResourceApiList(getResourceApiListReq);
    }

}
