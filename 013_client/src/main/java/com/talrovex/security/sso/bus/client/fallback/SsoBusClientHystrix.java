/*
 * Provides an SsoBusClient bean whose methods never contact a server. Each method returns a fixed
 * failure or empty result that does not depend on its arguments, except session removal, which
 * throws instead. Callers therefore get the same error text for login, verify and logout whatever
 * they pass in.
 */
package com.talrovex.security.sso.bus.client.fallback;

import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.sso.bus.client.SsoBusClient;
import com.talrovex.security.sso.bus.client.ao.CheckLoginUrlReq;
import com.talrovex.security.sso.bus.client.ao.CheckLoginUrlRes;
import com.talrovex.security.sso.bus.client.ao.GetLoginUrlRes;
import com.talrovex.security.sso.bus.client.ao.LoginReq;
import com.talrovex.security.sso.bus.client.ao.LoginRes;
import com.talrovex.security.sso.bus.client.ao.LogoutReq;
import com.talrovex.security.sso.bus.client.ao.LogoutRes;
import com.talrovex.security.sso.bus.client.ao.VerifyReq;
import com.talrovex.security.sso.bus.client.ao.VerifyRes;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: ssoBusClient error fallback
 **/
@Component
public class SsoBusClientHystrix implements SsoBusClient {
    @Override
    public LoginRes login(LoginReq loginReq) {
        // The first two constructor arguments are null and only the message text is set, so
        // callers must null-check those fields before use.
        return new LoginRes(null,null,"system error.");
    }

    @Override
    public VerifyRes verify(VerifyReq verifyReq) {
        return VerifyRes.fail(RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE,"system error.");
    }

    @Override
    public LogoutRes logout(LogoutReq logoutReq) {
        // Status 500 is hard-coded here, while verify takes its code from the shared RPC default
        // constant.
        return new LogoutRes(500,"system error.");
    }

    @Override
    public void removeUserSessions(String userId, String userType, String reason) {
        // The method is void and has no result to carry the failure, so it throws; the message
        // includes userType and userId so the failed cleanup can be traced.
        throw new IllegalStateException("类型："+userType+" 用户："+userId+" 相关会话清除失败");
    }

    @Override
    public CheckLoginUrlRes checkLoginUrl(CheckLoginUrlReq checkLoginUrlReq) {
        // Returning false here, and empty lists below, means callers treat any URL as not a login
        // URL and see no login URLs or token types.
        return new CheckLoginUrlRes(false);
    }

    @Override
    public GetLoginUrlRes getLoginUrls() {
        return new GetLoginUrlRes(Collections.emptyList());
    }

    @Override
    public List<String> tokenTypes() {
        return Collections.emptyList();
    }

}
