/*
 * Sends permission, UI-component and role requests from the bus to a security client over HTTP
 * POST. Each call picks the load-balanced or the default RestTemplate from the ServerInfo flag and
 * builds the URL with getUrl, so the flag must match how the host is addressed. The two load
 * methods turn any failure into a response object that carries the error message. acquireRoles
 * instead rethrows the failure as IllegalStateException.
 */
package com.talrovex.security.bus.discovery;

import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.client.api.ao.LoadPermissionReq;
import com.talrovex.security.client.api.ao.LoadPermissionRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentRes;
import com.talrovex.security.client.api.ao.LoadUserUiComponentsReq;

import java.util.Collections;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class LoadBalancedSecurityClientFetcher implements SecurityClientFetcher {

    private static final Logger LOG = LoggerFactory.getLogger(LoadBalancedSecurityClientFetcher.class);

    /**
     * 负载均衡RestTemplate
     */
    @Resource(name = "loadBalancedRestTemplate")
    private RestTemplate loadBalancedRestTemplate;

    /**
     * 常规RestTemplate
     */
    @Resource(name = "restTemplate")
    private RestTemplate defaultRestTemplate;

    private String getUrl(ServerInfo serverInfo, String uri) {
        String protocol = "http";
        return protocol + "://" + serverInfo.getHost() + (serverInfo.isLoadBalanced() ? "" : (":" + serverInfo.getPort())) + uri;
    }

    @Override
    public LoadPermissionRes loadPermission(LoadPermissionReq loadPermissionReq, ServerInfo serverInfo) {
        RestTemplate restTemplate = serverInfo.isLoadBalanced() ? loadBalancedRestTemplate : defaultRestTemplate;
        try {
            return restTemplate.postForObject(getUrl(serverInfo, "/security/load-permission"), loadPermissionReq, LoadPermissionRes.class);
        } catch (Exception e) {
            LOG.error("Security Bus Load Permission Error! Review the Security Client:{}", serverInfo.getHost());
            // Catches any exception, including HTTP errors from RestTemplate, and returns a
            // response whose first argument is false and whose message starts with SecurityBus:.
            return new LoadPermissionRes(false, null, null, null, "SecurityBus: " + e.getMessage());
        }
    }

    @Override
    public LoadUserUiComponentRes loadUserUiComponents(LoadUserUiComponentsReq loadUserUiComponentsReq, ServerInfo serverInfo) {
        RestTemplate restTemplate = serverInfo.isLoadBalanced() ? loadBalancedRestTemplate : defaultRestTemplate;
        try {
            return restTemplate.postForObject(getUrl(serverInfo, "/security/load-user-ui-component"),
                    loadUserUiComponentsReq, LoadUserUiComponentRes.class);
        } catch (Exception e) {
            LOG.error("Security Bus loadUserUiComponents Error! Review the Security Client:{}", serverInfo.getHost());
            // On failure, returns an empty component list with the exception message instead of
            // propagating the error.
            return new LoadUserUiComponentRes(false, false, 0, Collections.emptyList(), "SecurityBus: " + e.getMessage());
        }
    }

    @Override
    public void acquireRoles(AcquireRolesReq acquireRolesReq, ServerInfo serverInfo) {
        RestTemplate restTemplate = serverInfo.isLoadBalanced() ? loadBalancedRestTemplate : defaultRestTemplate;
        try {
            // The response body is read as a String and discarded.
            restTemplate.postForObject(getUrl(serverInfo, "/security/roles-acquirer"), acquireRolesReq, String.class);
        } catch (Exception e) {
            LOG.error("Security Bus: {}", e.getMessage());
            // Unlike the load methods, a failure here propagates to the caller as an unchecked
            // exception.
            throw new IllegalStateException("Security Bus: " + e.getMessage());
        }
    }

}
