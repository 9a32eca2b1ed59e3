package com.talrovex.security.component.common.util;

import javax.servlet.http.HttpServletRequest;

public abstract class IpUtils {

    /**
     * The first address of X-Forwarded-For when a proxy set it, else the peer address.
     */
    public static String getClientIp(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (forwarded != null && !forwarded.trim().isEmpty() && !"unknown".equalsIgnoreCase(forwarded.trim())) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

}
