/*
 * Permission operations of the node: deciding whether an SSO user may call a method and URL,
 * loading the UI components a user may see, and replacing a user's roles per application.
 */
package com.talrovex.security.node.service;

import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.client.api.ao.LoadPermissionReq;
import com.talrovex.security.client.api.ao.LoadPermissionRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentsReq;

public interface PermService {
    LoadPermissionRes loadPermission(LoadPermissionReq loadPermissionReq);

    LoadUserUiComponentRes userUiComponents(LoadUserUiComponentsReq loadUserUiComponentsReq);

    void acquireRoles(AcquireRolesReq acquireRolesReq);
}
