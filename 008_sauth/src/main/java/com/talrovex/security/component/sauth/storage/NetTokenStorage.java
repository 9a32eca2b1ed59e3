/*
 * Implements TokenStorage by sending exist and add calls over HTTP to the token endpoints of
 * another service, building each URL from a host string. The host also selects the client: a value
 * containing a colon uses the plain template, and one without a colon uses the load-balanced
 * template. A null host is replaced by the gateway from SecurityConfig on first use. Remote
 * failures are logged and do not propagate to the caller.
 */
package com.talrovex.security.component.sauth.storage;

import com.talrovex.security.component.sauth.SAuthConstants;
import com.talrovex.security.component.sauth.token.TokenStorage;
import com.talrovex.security.consensus.config.SecurityConfig;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

/**
 * @description 基于rpc调用的数据存储器
 */
public class NetTokenStorage implements TokenStorage{

    private static final Logger log = LoggerFactory.getLogger(NetTokenStorage.class);

    private final SecurityConfig securityConfig;

    private final RestTemplate defaultRestTemplate;

    private final RestTemplate loadBalancedTemplate;

    /**
     * Not final because getRestTemplate fills it from the gateway setting when it starts null;
     * later calls then reuse that value.
     */
    private String remoteStorage;

    public NetTokenStorage(RestTemplate defaultRestTemplate,
                           RestTemplate loadBalancedTemplate,
                           String remoteStorage, SecurityConfig securityConfig) {
        this.securityConfig = securityConfig;
        this.remoteStorage = remoteStorage;
        this.defaultRestTemplate = defaultRestTemplate;
        this.loadBalancedTemplate = loadBalancedTemplate;
    }

    @Override
    public boolean exist(String token) {
        try {
            // The receiver getRestTemplate() is evaluated before the URL argument, so a null host
            // has already been replaced by the gateway when it is concatenated.
            Boolean result = getRestTemplate()
                    .getForObject("http://" + remoteStorage + SAuthConstants.EXIST_TOKEN,
                    Boolean.class, token);
            // A null response body counts as the token being absent.
            if (Objects.isNull(result)) {
                return false;
            }
            return result;
        } catch (Exception e) {
            // Any failure, such as a refused connection, is logged and reported as the token not
            // existing.
            log.error(e.getMessage());
            return false;
        }
    }

    @Override
    public void add(String token) {
        try {
            getRestTemplate()
                    .getForObject("http://" + remoteStorage + SAuthConstants.ADD_TOKEN,
                    Boolean.class, token);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    @Override
    public void remove(String token) {
    }

    @Override
    public void clear() {
    }

    private RestTemplate getRestTemplate() {
        RestTemplate restTemplate = defaultRestTemplate;
        if (Objects.nonNull(remoteStorage)) {
            if (!remoteStorage.contains(":")) {
                restTemplate = loadBalancedTemplate;
            }
        } else {
            restTemplate = loadBalancedTemplate;
            remoteStorage = securityConfig.getGateway();
        }
        return restTemplate;
    }


}
