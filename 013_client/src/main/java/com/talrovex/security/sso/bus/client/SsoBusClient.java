package com.talrovex.security.sso.bus.client;

import com.talrovex.security.sso.bus.client.ao.CheckLoginUrlReq;
import com.talrovex.security.sso.bus.client.ao.CheckLoginUrlRes;
import com.talrovex.security.sso.bus.client.ao.GetLoginUrlRes;
import com.talrovex.security.sso.bus.client.ao.LoginReq;
import com.talrovex.security.sso.bus.client.ao.LoginRes;
import com.talrovex.security.sso.bus.client.ao.LogoutReq;
import com.talrovex.security.sso.bus.client.ao.LogoutRes;
import com.talrovex.security.sso.bus.client.ao.VerifyReq;
import com.talrovex.security.sso.bus.client.ao.VerifyRes;
import com.talrovex.security.sso.bus.client.fallback.SsoBusClientHystrix;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * SSO总线服务客户端
 */
@FeignClient(value = "${talrovex.security.service-id.sso-bus:SecuritySsoBusApplication}",fallback = SsoBusClientHystrix.class)
public interface SsoBusClient {

    /**
     * 登录接口
     * @param request 参数
     * @return 结果
     */
    @PostMapping("/token/login")
    LoginRes login(@RequestBody LoginReq request);


    /**
     * 验证接口
     * @param request 参数
     * @return 验证结果
     */
    @PostMapping("/token/verify")
    VerifyRes verify(@RequestBody VerifyReq request);


    /**
     * 注销接口
     * @param request 参数
     * @return 注销结果
     */
    @PostMapping("/token/logout")
    LogoutRes logout(@RequestBody LogoutReq request);


    /**
     * 删除用户的所有session
     * @param userId
     * @param userType
     * @param reason
     */
    @DeleteMapping("/session/user-sessions")
    void removeUserSessions(@RequestParam("userId")String userId,
                            @RequestParam("userType")String userType,
                            @RequestParam("reason")String reason);

    /**
     * 检查登录路径
     * 一般用于gateway中，过滤服务暴露给外网的请求是否是合法的请求。
     * @param request 参数
     * @return 是否成功
     */
    @PostMapping("/token/check-login-url")
    CheckLoginUrlRes checkLoginUrl(@RequestBody CheckLoginUrlReq request);

    /**
     * 获取登陆路径列表
     * @return 结果
     */
    @PostMapping("/token/login-urls")
    GetLoginUrlRes getLoginUrls();


    /**
     * 获取token类型列表
     * @return token类型
     */
    @GetMapping("/token/types")
    List<String> tokenTypes();

}
