package com.talrovex.security.component.message.bus.ao;

import lombok.Data;

/**
 * One instance to broadcast to; equal host and port are the same instance.
 */
@Data
public class ServerInfo {

    private String host;

    /**
     * Boxed, so an unset port is null rather than 0.
     */
    private Integer port;

}
