package com.talrovex.security.consensus.message;

import com.talrovex.security.consensus.SecurityResource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The permission a request runs under, carried in the X-Security-Info header as URL-encoded JSON:
 * the columns the user may see and the row expression that limits the rows.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecurityInfo {

    private SecurityResource securityResource;

    /**
     * The header value is URL-decoded first, then parsed as JSON into this class.
     */
    private String expression;

}
