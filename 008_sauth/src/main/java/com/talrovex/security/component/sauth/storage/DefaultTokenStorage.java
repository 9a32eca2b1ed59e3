/*
 * Keeps tokens in a concurrent in-memory set, so they last only as long as the process.
 */
package com.talrovex.security.component.sauth.storage;

import com.talrovex.security.component.sauth.token.TokenStorage;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 内存数据存储器
 */
public class DefaultTokenStorage implements TokenStorage {

    /**
     * This set takes no null element: contains is guarded below, but add or remove with null
     * throws NullPointerException.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @Override
    public boolean exist(String token) {
        return token != null && tokens.contains(token);
    }

    @Override
    public void add(String token) {
        tokens.add(token);
    }

    @Override
    public void remove(String token) {
        tokens.remove(token);
    }

    @Override
    public void clear() {
        tokens.clear();
    }
}
