/*
 * The question put to a permission check: which application, which signed-on user, and which HTTP
 * method and url are being called.
 */
package com.talrovex.security.client.api.ao;

import com.talrovex.security.consensus.message.SsoUserInfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 加载用户对某个API的权限
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoadPermissionReq {

    private String appId;

    private SsoUserInfo ssoUser;

    private String method;

    private String url;

}
