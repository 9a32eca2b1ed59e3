/*
 * Backs LocalCache with one concurrent map; single-argument caching stores the object as a key
 * with a marker value.
 */
package com.talrovex.security.component.cache.base.impl;

import com.talrovex.security.component.cache.base.LocalCache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleLocalCache implements LocalCache {

    /**
     * Shared placeholder value, so cache(Object) makes the map act like a set.
     */
    private static final Object VAL = new Object();

    private Map<Object, Object> cache = new ConcurrentHashMap<>(16);

    @Override
    public void cache(Object object) {
        cache.put(object,VAL);
    }

    @Override
    public void cache(String key, Object object) {
        cache.put(key,object);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        return (T) cache.get(key);
    }

    @Override
    public boolean contains(Object object) {
        // Checks keys only, so a value stored under a string key is found through its key.
        return cache.containsKey(object);
    }

    @Override
    public void deCache(Object object) {
        cache.remove(object);
    }

    @Override
    public int size() {
        return cache.size();
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Set<T> keys() {
        // Returns the map's live key view, which reflects later changes.
        return (Set<T>) cache.keySet();
    }
}
