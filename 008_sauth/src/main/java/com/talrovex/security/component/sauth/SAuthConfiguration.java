/*
 * Declares the token-check beans and scans this package for components. It provides a default
 * SAuthLogic and a default TokenStorage, each replaced by any bean of the same type defined
 * elsewhere. It also adds two RestTemplates, a plain one and a client-side load-balanced one.
 */
package com.talrovex.security.component.sauth;

import com.talrovex.security.component.sauth.storage.DefaultTokenStorage;
import com.talrovex.security.component.sauth.token.TokenStorage;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cloud.client.loadbalancer.LoadBalanced;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * s-auth token校验配置
 */
@Configuration
@ComponentScan
public class SAuthConfiguration {

    @ConditionalOnMissingBean
    @Bean
    public SAuthLogic sAuthLogic(TokenStorage tokenStorage) {
        return new DefaultSAuthLogic(tokenStorage);
    }

    @ConditionalOnMissingBean
    @Bean
    public TokenStorage tokenStorageProvider() {
        return new DefaultTokenStorage();
    }


    @Bean("default-rest-template")
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /**
     * The distinct bean names let callers choose a template by qualifier. LoadBalanced makes this
     * template resolve host names as service ids.
     */
    @Bean("load-balanced-rest-template")
    @LoadBalanced
    public RestTemplate loadBalancedRestTemplate() {
        return new RestTemplate();
    }

}
