/*
 * Starts the Spring Boot application, scanning and auto-configuring from this package.
 */
package com.talrovex.security.bus;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SecurityBusApplication {

    public static void main(String[] args) {
        SpringApplication.run(SecurityBusApplication.class,args);
    }

}
