/*
 * Supplies the sauth check for message bus calls: requests to a fixed list of paths skip the
 * check, and any other request's token passes only if the local admin token store holds it.
 */
package com.talrovex.security.zuul.admin.sauth;

import com.talrovex.security.component.sauth.SAuthLogic;
import com.talrovex.security.zuul.admin.storage.LocalSysTokenStorage;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * sauth，消息总线通讯校验
 *
 */
@Component
public class ZuulAdminSAuthLogic implements SAuthLogic {

    private final LocalSysTokenStorage localSysTokenStorage;

    public ZuulAdminSAuthLogic(LocalSysTokenStorage localSysTokenStorage){
        this.localSysTokenStorage = localSysTokenStorage;
    }

    @Override
    public List<String> ignoreUrls() {
        // A new list is built on each call; it includes the bus receive endpoint and the
        // token-storage view.
        return Arrays.asList("/",
                "/index.html",
                "/admin/*",
                "/message/bus/receive",
                "/sauth/token-storage",
                "/sso/login.html",
                "/error",
                "/actuator/prometheus");
    }

    @Override
    public boolean verify(String token) {
        return localSysTokenStorage.existToken(token);
    }
}
