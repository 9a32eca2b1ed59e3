/*
 * Registers the NetTokenStorage bean that NodeSAuthLogic uses to look up tokens in verify.
 */
package com.talrovex.security.node.sauth;

import com.talrovex.security.component.sauth.storage.NetTokenStorage;
import com.talrovex.security.consensus.config.SecurityConfig;
import com.talrovex.security.node.SecurityNodeConfig;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class SAuthConfiguration {

    /**
     * Builds the storage from two distinct RestTemplate beans chosen by qualifier, plus the node's
     * sauth storage setting and the shared SecurityConfig. The qualifier names must match beans in
     * the context or startup fails.
     */
    @Bean
    public NetTokenStorage netTokenStorage(@Qualifier("default-rest-template") RestTemplate restTemplate,
                                           @Qualifier("load-balanced-rest-template") RestTemplate loadBalanced,
                                           SecurityNodeConfig securityNodeConfig,
                                           SecurityConfig securityConfig) {
        return new NetTokenStorage(restTemplate, loadBalanced, securityNodeConfig.getSauthStorage(), securityConfig);
    }
}
