/*
 * Callback SecurityBox runs with the prepared resource when it is valid.
 */
package com.talrovex.security.app.flow;

import com.talrovex.security.consensus.SecurityResource;

public interface SecurityRunner {

    Object run(SecurityResource securityResource);
}
