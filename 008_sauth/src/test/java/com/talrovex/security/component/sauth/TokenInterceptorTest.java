package com.talrovex.security.component.sauth;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.talrovex.security.component.sauth.token.TokenStorage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(properties = "talrovex.security.sauth.ignore-urls=/open/**")
@AutoConfigureMockMvc
class TokenInterceptorTest {

    @SpringBootApplication
    @RestController
    static class GuardedApp {
        /**
         * One handler answers both paths, so any difference in outcome comes from the guard alone.
         */
        @GetMapping({"/open/page", "/secret"})
        String answer() {
            return "through";
        }
    }

    @Autowired
    private MockMvc mockMvc;

    /**
     * Expected to be the storage the guard consults, so adding t-1 to it here lets that token
     * through with no request made.
     */
    @Autowired
    private TokenStorage tokenStorage;

    @Test
    void ignoredPathPassesWithoutToken() throws Exception {
        mockMvc.perform(get("/open/page")).andExpect(status().isOk()).andExpect(content().string("through"));
    }

    @Test
    void storedTokenPassesAndOthersAreRefused() throws Exception {
        mockMvc.perform(get("/secret")).andExpect(status().isUnauthorized()).andExpect(jsonPath("$.code").value(401));
        mockMvc.perform(get("/secret").header("Authorization", "t-1")).andExpect(status().isUnauthorized());
        // The token endpoints are guarded too, so an unknown token cannot register itself.
        mockMvc.perform(get("/sauth/add/t-1")).andExpect(status().isUnauthorized());

        tokenStorage.add("t-1");
        mockMvc.perform(get("/secret").header("Authorization", "t-1")).andExpect(content().string("through"));
        mockMvc.perform(get("/sauth/exist/t-1").header("Authorization", "t-1")).andExpect(content().string("true"));
        // This call passes because t-1 is still stored when the guard checks it; the removal takes
        // effect from the next request.
        mockMvc.perform(get("/sauth/remove/t-1").header("Authorization", "t-1")).andExpect(status().isOk());
        mockMvc.perform(get("/secret").header("Authorization", "t-1")).andExpect(status().isUnauthorized());
    }
}
