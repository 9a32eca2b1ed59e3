/*
 * Request body naming an app and an SSO user whose UI components should be loaded, with a flag to
 * load all of them.
 */
package com.talrovex.security.client.api.ao;

import com.talrovex.security.consensus.message.SsoUserInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 加载用户权限资源
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoadUserUiComponentsReq {

    private String appId;

    private SsoUserInfo ssoUserInfo;

    private boolean loadAll;

    /**
     * This two-argument form always leaves loadAll false.
     */
    public LoadUserUiComponentsReq(String appId, SsoUserInfo ssoUserInfo) {
        this.appId = appId;
        this.ssoUserInfo = ssoUserInfo;
        this.loadAll = false;
    }
}
