/*
 * Keeps the SSO user, security info and application info per thread in InheritableThreadLocals, so
 * a thread started while they are set begins with the same references. Each getter throws
 * IllegalArgumentException through Assert when its value is absent. Setters are package-private:
 * SecurityInfoHandlerInterceptor fills and clears them per request, and MockSecurity exposes them
 * one by one.
 */
package com.talrovex.security.app.rpc;

import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.consensus.message.SecurityInfo;
import com.talrovex.security.consensus.message.SsoUserInfo;

import org.springframework.util.Assert;

public class SecurityContext {

    private static final ThreadLocal<SsoUserInfo> SUI = new InheritableThreadLocal<>();
    private static final ThreadLocal<SecurityInfo> SI = new InheritableThreadLocal<>();
    private static final ThreadLocal<ApplicationInfo> AI = new InheritableThreadLocal<>();

    private SecurityContext(){}

    public static SsoUserInfo getSsoUserInfo(){
        Assert.notNull(SUI.get(),"当前不存在用户信息");
        return SUI.get();
    }

    public static SecurityInfo getSecurityInfo(){
        Assert.notNull(SI.get(),"当前脱离安全环境运行");
        return SI.get();
    }

    public static ApplicationInfo getApplicationInfo(){
        Assert.notNull(AI.get(),"当前脱离安全环境运行");
        return AI.get();
    }

    /**
     * Sets all three together; passing nulls, as afterCompletion does, clears the thread so later
     * getters fail instead of seeing stale data.
     */
    static void init(SsoUserInfo ssoUserInfo, SecurityInfo securityInfo, ApplicationInfo applicationInfo){
        SUI.set(ssoUserInfo);
        SI.set(securityInfo);
        AI.set(applicationInfo);
    }

    static void initSso(SsoUserInfo ssoUserInfo){
        SUI.set(ssoUserInfo);
    }

    static void initApp(ApplicationInfo applicationInfo){
        AI.set(applicationInfo);
    }

    static void initSecurity(SecurityInfo securityInfo){
        SI.set(securityInfo);
    }
}
