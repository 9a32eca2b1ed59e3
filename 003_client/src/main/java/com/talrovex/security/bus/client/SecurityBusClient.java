/*
 * Declares the Feign client for the security bus service. Spring builds an implementation that
 * sends each method as a POST to the service id from the talrovex.security.service-id.security-bus
 * property, or to SecurityBusApplication when that property is unset. Request objects travel as
 * JSON bodies and node ids as query parameters. When a call fails, SecurityBusClientHystrix
 * answers instead with fixed defaults.
 */
package com.talrovex.security.bus.client;

import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlRes;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionRes;
import com.talrovex.security.bus.client.ato.vo.GetCheckPermControlUrlsRes;
import com.talrovex.security.bus.client.ato.vo.SecurityClientSsoInfo;
import com.talrovex.security.bus.client.ato.vo.security.ExistsUserReq;
import com.talrovex.security.bus.client.fallback.SecurityBusClientHystrix;
import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.consensus.message.ApplicationInfo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${talrovex.security.service-id.security-bus:SecurityBusApplication}",
        fallback = SecurityBusClientHystrix.class)
public interface SecurityBusClient {


    @PostMapping("/security/permission")
    CheckPermissionRes checkPermission(@RequestBody CheckPermissionReq checkPermissionReq);


    @PostMapping("/security/check-perm-control-url")
    CheckPermControlUrlRes checkPermControlUrl(@RequestBody CheckPermControlUrlReq checkPermControlUrlReq);

    /**
     * Takes no arguments but is still sent as a POST, with an empty body.
     */
    @PostMapping("/security/check-perm-control-urls")
    GetCheckPermControlUrlsRes getCheckPermControlUrls();



    /**
     * nodeId is sent as a query parameter, not in the body; the fallback turns a failure into an
     * empty list.
     */
    @PostMapping("/security/client/list-security-client-sso-info")
    List<SecurityClientSsoInfo> listSecurityClientSsoInfo(@RequestParam("nodeId") String nodeId);


    /**
     * The primitive boolean result means a failure can only surface as the fallback's false.
     */
    @PostMapping("/security/client/exists-user")
    boolean existsUser(@RequestBody ExistsUserReq existsUserReq);

    @PostMapping("/security/oth/list-applications")
    List<ApplicationInfo> listApplications(@RequestParam("nodeId") String nodeId);


    /**
     * Returns nothing, so a failure reaches the caller only through the exception the fallback
     * throws.
     */
    @PostMapping("/security/roles-acquirer")
    void acquireRoles(@RequestBody AcquireRolesReq acquireRolesReq);

}
