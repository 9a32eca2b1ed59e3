/*
 * Flush action looked up by bean name and run per message.
 */
package com.talrovex.security.component.cache.base;

public interface CacheFlushLogic {

    void flush() throws CacheFlushException;
}
