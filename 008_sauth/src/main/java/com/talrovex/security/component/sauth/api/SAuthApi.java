/*
 * Exposes the injected TokenStorage over HTTP GET, so another service can check, add, remove or
 * clear tokens. The token is taken from the URL path.
 */
package com.talrovex.security.component.sauth.api;

import com.talrovex.security.component.sauth.SAuthConstants;
import com.talrovex.security.component.sauth.token.TokenStorage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SAuthApi {

    private final TokenStorage tokenStorage;

    @Autowired
    public SAuthApi(TokenStorage tokenStorage) {
        this.tokenStorage = tokenStorage;
    }

    @GetMapping(value = SAuthConstants.EXIST_TOKEN)
    public boolean existToken(@PathVariable("token") String token) {
        return tokenStorage.exist(token);
    }

    @GetMapping(value = SAuthConstants.ADD_TOKEN)
    public boolean addToken(@PathVariable("token") String token) {
        // Returns true as soon as the storage call completes without throwing; the result does not
        // say whether the token was already present.
        tokenStorage.add(token);
        return true;
    }


    @GetMapping(value = SAuthConstants.REMOVE_TOKEN)
    public boolean removeToken(@PathVariable("token") String token) {
        tokenStorage.remove(token);
        return true;
    }

    @GetMapping(value = SAuthConstants.CLEAR_ALL)
    public boolean clearAll() {
        // Empties the injected storage; the response is true regardless of how many tokens were
        // held.
        tokenStorage.clear();
        return true;
    }

}
