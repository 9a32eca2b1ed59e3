package com.talrovex.security.bus.service;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.UserUiComponents;
import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.consensus.message.SsoUserInfo;

/**
 * 权限管理服务
 */
public interface PermissionService {

    /**
     * 为用户加载用户界面组件
     * @param ssoUserInfo 用户信息
     * @param applicationInfo applicationInfo
     * @return UserUiComponents
     */
    UserUiComponents getUserUiComponents(SsoUserInfo ssoUserInfo, ApplicationInfo applicationInfo) throws SecurityBusException;

}
