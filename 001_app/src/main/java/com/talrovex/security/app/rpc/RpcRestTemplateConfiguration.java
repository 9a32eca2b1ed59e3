/*
 * When RestTemplate is on the classpath, defines an interceptor that copies the current thread's
 * captured security headers onto each outgoing request, then appends it to every RestTemplate bean
 * once all singletons exist. RestTemplates built outside the container are not touched.
 */
package com.talrovex.security.app.rpc;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestTemplate;

@Configuration
@ConditionalOnClass(RestTemplate.class)
public class RpcRestTemplateConfiguration {

    private final List<RestTemplate> restTemplates;

    /**
     * required = false lets the context start without RestTemplate beans; the list may then be
     * null, which the initializer checks.
     */
    public RpcRestTemplateConfiguration(@Autowired(required = false) List<RestTemplate> restTemplates) {
        this.restTemplates = restTemplates;
    }

    @Bean
    public ClientHttpRequestInterceptor securityAppRequestInterceptor() {
        return (r, b, exec) -> {
            if(Objects.nonNull(SecurityHeaderLocal.current())) {
                r.getHeaders().add("X-SSO-User-Info", SecurityHeaderLocal.current().getSsoInfo());
                r.getHeaders().add("X-Security-Info", SecurityHeaderLocal.current().getSecurity());
                r.getHeaders().add("X-Application-Info", SecurityHeaderLocal.current().getAppInfo());
            }
            // The request always proceeds, with or without the added headers.
            return exec.execute(r, b);
        };
    }

    @Bean
    public SmartInitializingSingleton addRestTemplateInterceptor() {
        return () -> {
            if(Objects.nonNull(restTemplates)) {
                restTemplates.forEach(restTemplate -> {
                    List<ClientHttpRequestInterceptor> interceptors = restTemplate.getInterceptors();
                    // Calling the @Bean method goes through the configuration proxy, so every
                    // template gets the same interceptor bean, placed after those already
                    // registered.
                    interceptors.add(interceptors.size(), securityAppRequestInterceptor());
                });
            }
        };
    }
}
