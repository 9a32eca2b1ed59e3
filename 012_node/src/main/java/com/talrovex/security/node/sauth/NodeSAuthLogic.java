/*
 * Decides per request whether SAuth can be skipped because the caller's Authorization token passes
 * SSO verification and the local permission check. The token, client IP, method and URI go to the
 * SSO bus. On a pass, PermService judges the SSO user under the app id "__this_node", and a denial
 * throws SAuthHandleException instead of returning false. verify answers separately, from the
 * network token storage. The bus client is set after startup by NodeSAuthLogicLazyInit.
 */
package com.talrovex.security.node.sauth;

import com.talrovex.security.client.api.ao.LoadPermissionReq;
import com.talrovex.security.client.api.ao.LoadPermissionRes;
import com.talrovex.security.component.common.util.IpUtils;
import com.talrovex.security.component.sauth.SAuthHandleException;
import com.talrovex.security.component.sauth.SAuthLogic;
import com.talrovex.security.component.sauth.storage.NetTokenStorage;
import com.talrovex.security.node.service.PermService;
import com.talrovex.security.sso.bus.client.SsoBusClient;
import com.talrovex.security.sso.bus.client.ao.VerifyReq;
import com.talrovex.security.sso.bus.client.ao.VerifyRes;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class NodeSAuthLogic implements SAuthLogic {

    private static final Logger LOG = LoggerFactory.getLogger(NodeSAuthLogic.class);

    private final NetTokenStorage netTokenStorage;
    /**
     * Volatile so the value set by the startup runner is seen by request threads. isIgnored
     * dereferences it whenever an Authorization header is present, so it must be set before such
     * requests arrive.
     */
    private volatile SsoBusClient ssoBusClient;
    private final PermService permService;

    public NodeSAuthLogic(NetTokenStorage netTokenStorage, PermService permService) {
        this.netTokenStorage = netTokenStorage;
        this.permService = permService;
    }

    void setSsoBusClient(SsoBusClient ssoBusClient) {
        this.ssoBusClient = ssoBusClient;
    }

    @Override
    public List<String> ignoreUrls() {
        return Arrays.asList("/security/load-permission", "/security/load-user-ui-component", "/security/node-info",
                "/security/user/login", "/security/roles-acquirer", "/security/user/its-applications", "/error", "/admin/*", "/swagger*", "/webjars*");
    }

    @Override
    public boolean isIgnored(HttpServletRequest request) throws SAuthHandleException {
        // Without this header the method returns false at once, and the SSO bus is never called.
        final String token = request.getHeader("Authorization");
        if (Objects.nonNull(token)) {
            VerifyRes verifyRes = ssoBusClient.verify(new VerifyReq(token, IpUtils.getClientIp(request), request.getMethod(), request.getRequestURI()));
            if (verifyRes.isPass()) {
                LoadPermissionReq loadPermissionReq = new LoadPermissionReq();
                loadPermissionReq.setSsoUser(verifyRes.getSsoUser());
                loadPermissionReq.setUrl(request.getRequestURI());
                loadPermissionReq.setMethod(request.getMethod());
                // A fixed, non-null app id makes PermServiceImpl deny the request outright when
                // the user holds no role under it.
                loadPermissionReq.setAppId("__this_node");

                LoadPermissionRes loadPermissionRes = permService.loadPermission(loadPermissionReq);
                LOG.info("权限加载结果：" + loadPermissionRes.getMessage());
                if(!loadPermissionRes.getPass()){
                    throw new SAuthHandleException("SAuth: " + loadPermissionRes.getMessage());
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String token) {
        return this.netTokenStorage.exist(token);
    }
}
