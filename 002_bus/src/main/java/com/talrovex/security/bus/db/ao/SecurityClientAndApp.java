package com.talrovex.security.bus.db.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A security client joined with one of its applications.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecurityClientAndApp {

    private Long securityClientId;

    private String nodeId;

    private String host;

    private Integer port;

    private Integer loadBalanced;

    /**
     * One row per application, so a client with two applications appears twice.
     */
    private String applicationId;
}
