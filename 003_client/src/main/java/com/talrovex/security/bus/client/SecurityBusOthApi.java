/*
 * Second Feign client to the same security bus service, with a single call that disengages an
 * application by id.
 */
package com.talrovex.security.bus.client;

import com.talrovex.security.bus.client.fallback.SecurityBusOthApiFallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * contextId gives this client its own bean name, so it can share the service id with
 * SecurityBusClient.
 */
@FeignClient(value = "${talrovex.security.service-id.security-bus:SecurityBusApplication}", contextId = "securityBusOthApi",
        fallback = SecurityBusOthApiFallback.class)
public interface SecurityBusOthApi {

    /**
     * appId fills the path segment; on failure the fallback returns false.
     */
    @PostMapping("/security/oth/unengaged-application/{appId}")
    boolean unengagedApplication(@PathVariable("appId") String appId);
}
