/*
 * When Feign is on the classpath, provides a Feign request interceptor that copies the security
 * headers captured for the current request onto each outgoing call.
 */
package com.talrovex.security.app.rpc;

import feign.Feign;
import feign.RequestInterceptor;

import java.util.Objects;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(Feign.class)
public class RpcFeignConfiguration {


    @Bean
    public RequestInterceptor securityRequestInterceptor(){
        return requestTemplate -> {
            // Threads with no captured headers, including child threads, since SecurityHeaderLocal
            // is not inheritable, add none.
            if(Objects.nonNull(SecurityHeaderLocal.current())) {
                requestTemplate.header("X-SSO-User-Info", SecurityHeaderLocal.current().getSsoInfo());
                requestTemplate.header("X-Security-Info", SecurityHeaderLocal.current().getSecurity());
                requestTemplate.header("X-Application-Info", SecurityHeaderLocal.current().getAppInfo());
            }
        };
    }



}
