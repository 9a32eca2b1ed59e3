/*
 * Serves the permission calls made by security clients through three POST endpoints under
 * /security, each forwarding its JSON body to PermService. Their paths are written as literals and
 * are not built from PathPrefix.
 */
package com.talrovex.security.node.controller;

import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.client.api.ao.LoadPermissionReq;
import com.talrovex.security.client.api.ao.LoadPermissionRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentsReq;
import com.talrovex.security.node.service.PermService;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SecurityClientApi {

    private final PermService permService;

    public SecurityClientApi(PermService permService) {
        this.permService = permService;
    }

    /**
     * The response is whatever PermService.loadPermission returns, sent without change.
     */
    @PostMapping("/security/load-permission")
    public LoadPermissionRes loadPermission(@RequestBody LoadPermissionReq loadPermissionReq){
        return permService.loadPermission(loadPermissionReq);
    }

    @PostMapping("/security/load-user-ui-component")
    public LoadUserUiComponentRes userUiComponents(@RequestBody LoadUserUiComponentsReq loadUserUiComponentsReq){
        return permService.userUiComponents(loadUserUiComponentsReq);
    }

    @PostMapping("/security/roles-acquirer")
    public void acquireRoles(@RequestBody @Valid AcquireRolesReq acquireRolesReq){
        permService.acquireRoles(acquireRolesReq);
    }



}
