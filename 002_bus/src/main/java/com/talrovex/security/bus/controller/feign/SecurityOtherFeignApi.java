/*
 * Serves two POST endpoints under /security/oth that pass an application id or a node id to
 * SecurityOthFeignService and return what it yields. The controller adds no logic of its own.
 */
package com.talrovex.security.bus.controller.feign;

import com.talrovex.security.bus.service.SecurityOthFeignService;
import com.talrovex.security.consensus.message.ApplicationInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/security/oth")
public class SecurityOtherFeignApi {

    @Autowired
    private SecurityOthFeignService securityOthFeignService;

    /**
     * 检查app是否不再托管
     * @param applicationId 应用id
     * @return true 表示不再托管，可下线
     */
    @PostMapping("/unengaged-application/{appId}")
    public boolean unengagedApplication(@PathVariable("appId") String applicationId){
        // The path segment named appId in the mapping is passed on as applicationId. The name in
        // @PathVariable must match the braces in the mapping, or binding fails.
        return securityOthFeignService.unengagedApplication(applicationId);
    }

    /**
     * 获取应用
     * @param nodeId nodeId
     * @return 应用
     */
    @PostMapping("/list-applications")
    public List<ApplicationInfo> listApplications(@RequestParam("nodeId") String nodeId){
        // nodeId is a required request parameter, so Spring rejects a call without it before the
        // service is reached.
        return securityOthFeignService.listApplications(nodeId);
    }

}
