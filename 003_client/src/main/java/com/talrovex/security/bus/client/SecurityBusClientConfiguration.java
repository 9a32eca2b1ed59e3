/*
 * Registers the Feign client interfaces in this package and below, together with the fallback
 * components they name.
 */
package com.talrovex.security.bus.client;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableFeignClients
@ComponentScan
public class SecurityBusClientConfiguration {
}
