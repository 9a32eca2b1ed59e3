/*
 * Declares the checks that security client nodes call over the bus: whether a user holds a
 * permission, whether a URL passes URL control, which control URLs need checking, and role
 * acquisition. The first three return their outcome in response objects, while acquireRoles
 * returns nothing and is the only method that declares SecurityBusException, so it signals failure
 * by throwing.
 */
package com.talrovex.security.bus.service;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlRes;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionRes;
import com.talrovex.security.bus.client.ato.vo.GetCheckPermControlUrlsRes;
import com.talrovex.security.client.api.ao.AcquireRolesReq;

public interface SecurityFeignService {

    /**
     * 判定用户权限
     *
     * @param req checkPermReq 数据
     * @return 是否具备权限
     */
    CheckPermissionRes checkPermission(CheckPermissionReq req);


    /**
     * URL 控制验证
     *
     * @param checkPermControlUrlReq checkPermControlUrlReq
     * @return 校验结果
     */
    CheckPermControlUrlRes checkPermControlUrl(CheckPermControlUrlReq checkPermControlUrlReq);

    /**
     * 获取需要校验权限的控制URLs
     * @return 控制URLs
     */
    GetCheckPermControlUrlsRes getCheckPermControlUrls();

    /**
     * 获取认领的角色列表
     * @param acquireRolesReq acquireRolesReq
     */
    void acquireRoles(AcquireRolesReq acquireRolesReq) throws SecurityBusException;
}
