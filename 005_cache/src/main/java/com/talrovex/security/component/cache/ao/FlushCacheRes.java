/*
 * Result of one cache flush, carried as a success flag and a message; ok() fills the message with
 * the text ok.
 */
package com.talrovex.security.component.cache.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FlushCacheRes {

    private boolean success;

    private String message;

    public static FlushCacheRes ok() {
        return new FlushCacheRes(true, "ok");
    }

    public static FlushCacheRes fail(String message) {
        return new FlushCacheRes(false, message);
    }
}
