package com.talrovex.security.example;

import com.talrovex.security.sso.user.api.SsoSecurityConfiguration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.web.client.RestTemplate;

/**
 * A business application behind the gateway: its orders are read under the caller's permission
 * (001_app, 010_mybatis), and it provides its own users through the /sso/user/* endpoints
 * (014_api), which is why it imports SsoSecurityConfiguration.
 */
@SpringBootApplication
@Import(SsoSecurityConfiguration.class)
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public RestTemplate restTemplate() {
        // OrderController calls the security bus with this; ExampleTest shows the caller's
        // security headers still reach the bus.
        return new RestTemplate();
    }
}
