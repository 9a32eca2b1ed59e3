/*
 * Contract for an in-memory cache usable as a key set or a key-value map.
 */
package com.talrovex.security.component.cache.base;

import java.util.Set;

/**
 * 本地缓存
 */
public interface LocalCache {

    void cache(Object object);

    void cache(String key,Object object);

    <T> T get(String key,Class<T> type);

    boolean contains(Object object);

    void deCache(Object object);

    int size();

    void clear();

    <T> Set<T> keys();
}
