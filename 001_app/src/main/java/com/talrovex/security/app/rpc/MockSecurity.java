/*
 * Public entry points to SecurityContext's package-private setters, each setting one value for the
 * current thread; they leave SecurityHeaderLocal untouched, and that is what the outgoing-call
 * interceptors read.
 */
package com.talrovex.security.app.rpc;

import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.consensus.message.SecurityInfo;
import com.talrovex.security.consensus.message.SsoUserInfo;

public class MockSecurity {

    public static void mockSsoInfo(SsoUserInfo ssoUserInfo){
        SecurityContext.initSso(ssoUserInfo);
    }

    public static void mockApplicationInfo(ApplicationInfo applicationInfo){
        SecurityContext.initApp(applicationInfo);
    }

    public static void mockPermInfo(SecurityInfo securityInfo){
        SecurityContext.initSecurity(securityInfo);
    }

}
