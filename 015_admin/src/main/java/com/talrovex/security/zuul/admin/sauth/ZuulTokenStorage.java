/*
 * Adapts the shared TokenStorage interface to LocalSysTokenStorage, so existence checks, additions
 * and removals act on the same bounded in-memory token queue that ZuulAdminSAuthLogic verifies
 * against.
 */
package com.talrovex.security.zuul.admin.sauth;

import com.talrovex.security.component.sauth.token.TokenStorage;
import com.talrovex.security.zuul.admin.ao.SysToken;
import com.talrovex.security.zuul.admin.storage.LocalSysTokenStorage;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * zuul环境下的 token 存储器
 *
 */
@Component
public class ZuulTokenStorage implements TokenStorage {

    private final LocalSysTokenStorage localSysTokenStorage;

    public ZuulTokenStorage(LocalSysTokenStorage localSysTokenStorage){
        this.localSysTokenStorage = localSysTokenStorage;
    }

    @Override
    public boolean exist(String token) {
        return localSysTokenStorage.existToken(token);
    }

    @Override
    public void add(String token) {
        // Only the token and the current time are recorded; a full queue drops its oldest entry to
        // make room.
        localSysTokenStorage.saveToken(new SysToken(token,null,new Date()));
    }

    @Override
    public void remove(String token) {
        localSysTokenStorage.removeToken(token);
    }

    @Override
    public void clear() {
        // Callers get an IllegalStateException instead of an emptied store.
        throw new IllegalStateException("not support");
    }
}
