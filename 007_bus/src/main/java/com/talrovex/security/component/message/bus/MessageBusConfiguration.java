/*
 * Registers the RestTemplate that the broadcaster injects by the name messageBus, and scans this
 * package tree so the controller, key holder and broadcaster become beans.
 */
package com.talrovex.security.component.message.bus;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
@ComponentScan
public class MessageBusConfiguration {

    @Bean("messageBus")
    public RestTemplate restTemplate(){
        return new RestTemplate();
    }


}
