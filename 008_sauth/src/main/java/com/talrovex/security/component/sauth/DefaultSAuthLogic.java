package com.talrovex.security.component.sauth;

import com.talrovex.security.component.sauth.token.TokenStorage;

/**
 * A token passes when the token storage holds it.
 */
public class DefaultSAuthLogic implements SAuthLogic {

    private final TokenStorage tokenStorage;

    public DefaultSAuthLogic(TokenStorage tokenStorage) {
        this.tokenStorage = tokenStorage;
    }

    @Override
    public boolean verify(String token) {
        // Only membership counts; the token carries no expiry or signature here.
        return tokenStorage.exist(token);
    }
}
