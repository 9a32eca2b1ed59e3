package com.talrovex.security.bus.client.ato.vo;

import com.talrovex.security.consensus.message.SsoUserInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 权限校验请求: may this user call this method and url of the application.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CheckPermissionReq {

    /**
     * Selects the guarding node; an application with no cached node is denied.
     */
    private String appId;

    private SsoUserInfo ssoUser;

    private String method;

    private String url;
}
