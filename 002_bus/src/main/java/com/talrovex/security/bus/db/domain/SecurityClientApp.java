package com.talrovex.security.bus.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * t_security_client_app: an application guarded by a security client.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecurityClientApp {

    private Long id;

    private Long securityClientId;

    /**
     * An application is guarded by at most one client; a second is refused.
     */
    private String applicationId;
}
