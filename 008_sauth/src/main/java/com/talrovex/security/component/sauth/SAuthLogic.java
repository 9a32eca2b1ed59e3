package com.talrovex.security.component.sauth;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Decides which requests the s-auth guard lets through.
 */
public interface SAuthLogic {

    /**
     * Ant patterns of paths that need no token.
     */
    default List<String> ignoreUrls() {
        return Collections.emptyList();
    }

    /**
     * A request let through on its own merits, before the token is checked.
     */
    default boolean isIgnored(HttpServletRequest request) throws SAuthHandleException {
        // Throwing SAuthHandleException refuses the request with a 401 that carries the
        // exception's message.
        return false;
    }

    boolean verify(String token);
}
