package com.talrovex.security.bus.db.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * t_security_client_sso: a user type served by a security client.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecurityClientSso {

    private Long id;

    private Long securityClientId;

    /**
     * A client serves a user type once; a repeat is refused.
     */
    private String userType;
}
