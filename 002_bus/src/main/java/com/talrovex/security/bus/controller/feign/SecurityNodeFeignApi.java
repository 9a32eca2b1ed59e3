/*
 * Exposes two POST endpoints under /security/client that hand their input unchanged to
 * SecurityClientFeignService and return its answer as the response body. The injected service is
 * the only state the controller holds.
 */
package com.talrovex.security.bus.controller.feign;

import com.talrovex.security.bus.client.ato.vo.SecurityClientSsoInfo;
import com.talrovex.security.bus.client.ato.vo.security.ExistsUserReq;
import com.talrovex.security.bus.service.SecurityClientFeignService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/security/client")
public class SecurityNodeFeignApi {

    @Autowired
    private SecurityClientFeignService securityClientFeignService;

    /**
     * 获取可控应用
     * @param nodeId nodeId
     * @return 可控应用
     */
    @PostMapping("/list-security-client-sso-info")
    public List<SecurityClientSsoInfo> listSecurityClientSsoInfo(@RequestParam("nodeId") String nodeId){
        // nodeId is read from a request parameter rather than the body, and it is required by
        // default, so a call without it is rejected before the service runs.
        return securityClientFeignService.listSecurityClientSsoInfo(nodeId);
    }

    @PostMapping("/exists-user")
    public boolean existsUser(@RequestBody ExistsUserReq existsUserReq){
        // The JSON body is bound to ExistsUserReq, and the service's boolean is written back as
        // the response body.
        return securityClientFeignService.existsUser(existsUserReq);
    }

}
