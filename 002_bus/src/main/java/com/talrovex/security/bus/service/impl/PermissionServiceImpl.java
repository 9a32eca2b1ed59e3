/*
 * Loads the UI components a signed-in SSO user may see in one application by asking the security
 * client node that guards it. The node is resolved from the application id through
 * ApplicationUtils and SecurityClientMapper, then SecurityClientFetcher sends the request to that
 * node's ServerInfo. The reply is copied into UserUiComponents. Both failure cases use
 * SecurityBusException: a fixed message when no node is bound to the application, and the node's
 * own message when its reply is unsuccessful.
 */
package com.talrovex.security.bus.service.impl;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.UserUiComponents;
import com.talrovex.security.bus.db.mapper.SecurityClientMapper;
import com.talrovex.security.bus.discovery.SecurityClientFetcher;
import com.talrovex.security.bus.discovery.ServerInfo;
import com.talrovex.security.bus.service.PermissionService;
import com.talrovex.security.bus.util.ApplicationUtils;
import com.talrovex.security.client.api.ao.LoadUserUiComponentRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentsReq;
import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.consensus.message.SsoUserInfo;

import java.util.Objects;

import org.springframework.stereotype.Service;

@Service
public class PermissionServiceImpl implements PermissionService {

    private final SecurityClientFetcher securityClientFetcher;
    private final SecurityClientMapper securityClientMapper;

    public PermissionServiceImpl(SecurityClientFetcher securityClientFetcher,SecurityClientMapper securityClientMapper) {
        this.securityClientFetcher = securityClientFetcher;
        this.securityClientMapper = securityClientMapper;
    }

    @Override
    public UserUiComponents getUserUiComponents(SsoUserInfo ssoUser, ApplicationInfo applicationInfo) throws SecurityBusException {
        // A null ServerInfo means no security client is bound to this application id, which is
        // reported before any remote call is made.
        ServerInfo serverInfo = ApplicationUtils.getSecurityClientByApplicationId(applicationInfo.getAppId(), securityClientMapper);
        if (Objects.isNull(serverInfo)){
            SecurityBusException.raise("不存在的应用");
        }
        // The request carries only the application id and the SSO user; serverInfo alone decides
        // which node receives it.
        LoadUserUiComponentRes loadUserUiComponentRes=  securityClientFetcher.loadUserUiComponents(new LoadUserUiComponentsReq(applicationInfo.getAppId(), ssoUser),serverInfo);
        if (!loadUserUiComponentRes.isSuccess()){
            SecurityBusException.raise(loadUserUiComponentRes.getMessage());
        }
        // The node's message is passed through even on success, together with the super admin
        // flag, the component count and the components.
        return new UserUiComponents(loadUserUiComponentRes.isSuperAdmin(),
                loadUserUiComponentRes.getUiComponentSize(),
                loadUserUiComponentRes.getUserUiComponents(),
                loadUserUiComponentRes.getMessage());
    }
}
