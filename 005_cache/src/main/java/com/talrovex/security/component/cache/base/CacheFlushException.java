/*
 * Checked failure a flusher throws; its message reaches the broadcast caller.
 */
package com.talrovex.security.component.cache.base;

public class CacheFlushException extends Exception{

    public CacheFlushException(String message){
        super(message);
    }
}
