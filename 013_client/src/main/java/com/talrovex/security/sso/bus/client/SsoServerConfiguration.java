/*
 * Scans this package for components and Feign clients and supplies the SSO error decoder to Feign.
 */
package com.talrovex.security.sso.bus.client;

import feign.codec.ErrorDecoder;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@ComponentScan
@EnableFeignClients
@Configuration
public class SsoServerConfiguration {

    /**
     * An application's own ErrorDecoder bean takes precedence and suppresses this one.
     */
    @Bean
    @ConditionalOnMissingBean
    public ErrorDecoder feignErrorDecoder() {
        return new SsoFeignErrorDecoder();
    }

}
