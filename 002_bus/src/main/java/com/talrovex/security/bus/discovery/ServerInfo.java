package com.talrovex.security.bus.discovery;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Where a security node is reached: host and port, or a service name when load balanced.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerInfo {

    private String host;

    private Integer port;

    /**
     * When true, host names a service to resolve rather than a machine.
     */
    private boolean loadBalanced;
}
