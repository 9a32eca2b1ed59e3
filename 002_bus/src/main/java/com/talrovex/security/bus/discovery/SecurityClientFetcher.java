/*
 * Contract for calling a security client identified by a ServerInfo. Loading permissions and a
 * user's UI components return response objects. acquireRoles returns nothing and, in the shown
 * implementation, signals failure only through exceptions.
 */
package com.talrovex.security.bus.discovery;

import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.client.api.ao.LoadPermissionReq;
import com.talrovex.security.client.api.ao.LoadPermissionRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentsReq;

public interface SecurityClientFetcher {
    LoadPermissionRes loadPermission(LoadPermissionReq loadPermissionReq, ServerInfo serverInfo);

    LoadUserUiComponentRes loadUserUiComponents(LoadUserUiComponentsReq loadUserUiComponentsReq, ServerInfo serverInfo);

    void acquireRoles(AcquireRolesReq acquireRolesReq, ServerInfo serverInfo);
}
