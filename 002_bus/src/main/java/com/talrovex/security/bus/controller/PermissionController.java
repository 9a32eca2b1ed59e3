/*
 * Serves the UI components that a signed-in SSO user may see in a given application. The user
 * comes from a request header and the application from the path; both go to PermissionService, and
 * its result is returned unchanged.
 */
package com.talrovex.security.bus.controller;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.UserUiComponents;
import com.talrovex.security.bus.service.PermissionService;
import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.consensus.message.SsoUserInfo;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PermissionController {
    private final PermissionService permissionService;

    public PermissionController(PermissionService permissionService) {
        this.permissionService = permissionService;
    }

    @GetMapping("/security/{appId}/user-ui-components")
    public UserUiComponents getUserUiComponents(HttpServletRequest request, @PathVariable("appId") String applicationId) throws SecurityBusException {
        String ssoUserInfo = request.getHeader("X-SSO-User-Info");
        // The X-SSO-User-Info header carries Base64-encoded JSON, which is decoded straight into
        // SsoUserInfo.
        SsoUserInfo ssoUser = Jsons.parseFromJsonBase64Code(ssoUserInfo, SsoUserInfo.class);
        // Only the appId path value is passed into ApplicationInfo.
        return permissionService.getUserUiComponents(ssoUser, new ApplicationInfo(applicationId));
    }
}
