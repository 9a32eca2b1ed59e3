package com.talrovex.security.sso.bus.client;

import com.talrovex.security.sso.bus.client.ao.SsoUser;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersReq;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersRes;
import com.talrovex.security.sso.bus.client.ao.user.LoadUserMetadataRes;
import com.talrovex.security.sso.bus.client.ao.user.SsoUserAttrs;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordReq;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordRes;
import com.talrovex.security.sso.bus.client.fallback.SsoUserApiFallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * sso 用户管理接口
 */
@FeignClient(value = "${talrovex.security.service-id.sso-bus:SecuritySsoBusApplication}", contextId = "ssoUserApi", fallback = SsoUserApiFallback.class)
public interface SsoUserApi {

    /**
     * 添加SSO用户
     * @param request 请求参数
     * @return 返回结果
     */
    @PostMapping("/user/add")
    AddSsoUserRes addSsoUser(@RequestBody AddSsoUserReq request);

    /**
     * 修改SSO用户信息
     * @param request 编辑信息
     * @return 编辑结果
     */
    @PostMapping("/user/edit")
    EditSsoUserRes editSsoUser(@RequestBody EditSsoUserReq request);

    /**
     * 修改sso用户密码
     * @param request 请求参数
     * @return 返回结果
     */
    @PostMapping("/user/update-password")
    UpdateSsoUserPasswordRes updateSsoUserPassword(@RequestBody UpdateSsoUserPasswordReq request);


    /**
     * 移除sso用户
     * @param request 请求参数
     * @return 返回结果
     */
    @PostMapping("/user/delete")
    DeleteSsoUserRes deleteSsoUser(@RequestBody DeleteSsoUserReq request);


    /**
     * 列出sso用户列表
     * @param request 参数
     * @return 返回结果
     */
    @PostMapping("/user/list")
    ListSsoUsersRes listSsoUsers(@RequestBody ListSsoUsersReq request);


    /**
     * 加载用户类型的用户数据属性
     * @param userType 用户类型
     * @return 用户数据属性
     */
    @PostMapping("/user/load-metadata")
    LoadUserMetadataRes loadUserMetadata(@RequestParam("userType") String userType);


    /**
     * 获取用户属性信息
     * @param userType 用户类型
     * @param userId 用户id
     * @return 用户属性信息
     */
    @GetMapping("/user/{userType}/{userId}")
    SsoUserAttrs getSsoUserAttrs(@PathVariable("userType") String userType, @PathVariable("userId")String userId);


    /**
     * 检测用户是否存在
     * @param user
     * @return 用户是否存在
     */
    @PostMapping("/user/exists")
    boolean existsUser(@RequestBody SsoUser user);
}
