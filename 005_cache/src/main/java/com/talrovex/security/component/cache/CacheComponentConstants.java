/*
 * Holds the bean-name prefix that cache flushers are registered under.
 */
package com.talrovex.security.component.cache;

public class CacheComponentConstants {

    /**
     * 组件标识
     */
    public static final String COMPONENT_FLAG = "component.cache.";

}
