/*
 * Registers the interceptor that builds each Spring MVC request's per-thread security context and
 * supplies the SpEL parser it uses; @ComponentScan picks up the other beans in this package and
 * below.
 */
package com.talrovex.security.app;

import com.talrovex.security.app.rpc.SecurityInfoHandlerInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@ComponentScan
public class SecurityProtocolConfiguration implements WebMvcConfigurer {

    @Bean
    public SecurityInfoHandlerInterceptor securityInfoHandlerInterceptor(){
        return new SecurityInfoHandlerInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Calls the @Bean method rather than new, so the container's instance, with its autowired
        // fields filled, is the one registered.
        registry.addInterceptor(securityInfoHandlerInterceptor());
    }

    @Bean
    public ExpressionParser expressionParser() {
        return new SpelExpressionParser();
    }
}
