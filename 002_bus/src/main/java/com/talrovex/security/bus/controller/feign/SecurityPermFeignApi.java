/*
 * Receives permission calls under /security and forwards each request body to
 * SecurityFeignService, which decides the outcome. The service arrives through the constructor and
 * is kept final. Three endpoints return a result object. The role-acquisition endpoint returns
 * nothing and lets SecurityBusException from the service propagate to the caller.
 */
package com.talrovex.security.bus.controller.feign;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlRes;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionRes;
import com.talrovex.security.bus.client.ato.vo.GetCheckPermControlUrlsRes;
import com.talrovex.security.bus.service.SecurityFeignService;
import com.talrovex.security.client.api.ao.AcquireRolesReq;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/security")
public class SecurityPermFeignApi {

    private final SecurityFeignService securityFeignService;

    /**
     * Constructor injection: Spring supplies the SecurityFeignService bean when it builds this
     * controller, so the field is set once and never reassigned.
     */
    public SecurityPermFeignApi(SecurityFeignService securityFeignService) {
        this.securityFeignService = securityFeignService;
    }

    @PostMapping("/permission")
    public CheckPermissionRes checkPermission(@RequestBody CheckPermissionReq req) {
        return this.securityFeignService.checkPermission(req);
    }

    @PostMapping("/check-perm-control-url")
    public CheckPermControlUrlRes checkPermControlUrl(@RequestBody CheckPermControlUrlReq checkPermControlUrlReq){
        return securityFeignService.checkPermControlUrl(checkPermControlUrlReq);
    }

    @PostMapping("/check-perm-control-urls")
    public GetCheckPermControlUrlsRes getCheckPermControlUrls(){
        // Reads nothing from the request. The whole answer comes from the service, even though the
        // endpoint is mapped as POST.
        return securityFeignService.getCheckPermControlUrls();
    }

    @PostMapping("/roles-acquirer")
    public void acquireRoles(@RequestBody @Valid AcquireRolesReq acquireRolesReq) throws SecurityBusException {
        securityFeignService.acquireRoles(acquireRolesReq);
    }

}
