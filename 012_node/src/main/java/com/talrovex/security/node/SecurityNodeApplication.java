/*
 * Boots the Spring application, registers it with the discovery client, and supplies an
 * AntPathMatcher as the PathMatcher bean for components that inject one.
 */
package com.talrovex.security.node;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.Bean;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

@SpringBootApplication
@EnableDiscoveryClient
public class SecurityNodeApplication {


    public static void main(String[] args) {
        SpringApplication.run(SecurityNodeApplication.class, args);
    }

    @Bean
    public PathMatcher pathMatcher() {
        // Ant-style matching: ? is one character, * stays within a path segment and ** spans
        // segments.
        return new AntPathMatcher();
    }


}
