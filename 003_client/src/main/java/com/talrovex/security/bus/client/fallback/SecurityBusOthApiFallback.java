/*
 * Fallback for SecurityBusOthApi that logs the failed application id and reports the disengage
 * call as unsuccessful.
 */
package com.talrovex.security.bus.client.fallback;

import com.talrovex.security.bus.client.SecurityBusOthApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SecurityBusOthApiFallback implements SecurityBusOthApi {

    private final static Logger log = LoggerFactory.getLogger(SecurityBusOthApiFallback.class);

    /**
     * 取消激活OthApplication
     *
     * @param applicationId 应用ID
     */
    @Override
    public boolean unengagedApplication(String applicationId) {
        log.error("Feign Error. unengagedApplication : {}", applicationId);
        // false tells the caller the application was not disengaged.
        return false;
    }
}
