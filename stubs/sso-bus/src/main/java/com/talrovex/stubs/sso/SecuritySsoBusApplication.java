package com.talrovex.stubs.sso;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the SSO bus, the sign-in service behind SsoBusClient and SsoUserApi. It keeps the
 * users of the configured user types and the tokens it issued in memory.
 */
@SpringBootApplication
public class SecuritySsoBusApplication {

    public static void main(String[] args) {
        SpringApplication.run(SecuritySsoBusApplication.class, args);
    }
}
