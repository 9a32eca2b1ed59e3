package com.talrovex.security.bus.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * t_security_client: a security node; load_balanced 1 resolves host as a service name.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecurityClient {

    private Long id;

    private String name;

    private String nodeId;

    private String host;

    private Integer port;

    /**
     * When 1, the manager address takes the port found by discovery, not this one.
     */
    private Integer loadBalanced;
}
