/*
 * Per-thread holder of the three header strings to forward on outgoing calls; a plain ThreadLocal,
 * so child threads do not see it.
 */
package com.talrovex.security.app.rpc;

import lombok.Data;

@Data
class SecurityHeaderLocal {

    private static final ThreadLocal<SecurityHeaderLocal> SHL = new ThreadLocal<>();

    static SecurityHeaderLocal current(){
        return SHL.get();
    }

    static void init(SecurityHeaderLocal securityHeaderLocal){
        SHL.set(securityHeaderLocal);
    }

    private String ssoInfo;
    private String security;
    private String appInfo;

    public SecurityHeaderLocal() {}
}
