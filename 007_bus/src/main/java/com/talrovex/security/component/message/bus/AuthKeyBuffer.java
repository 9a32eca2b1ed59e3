/*
 * Holds the shared receive key bound from configuration under
 * talrovex.security.component.message.auth; the controller checks incoming keys against it and the
 * broadcaster stamps it on outgoing messages.
 */
package com.talrovex.security.component.message.bus;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@Data
@ConfigurationProperties("talrovex.security.component.message.auth")
public class AuthKeyBuffer {

    private String receiveKey;

    public AuthKeyBuffer(String receiveKey){
        this.receiveKey = receiveKey;
    }

    public AuthKeyBuffer(){}

}
