package com.talrovex.security.sso.bus.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Token verification request, with where the call comes from.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class VerifyReq {

    /**
     * ip, method and url describe the call this token is used for.
     */
    private String token;

    private String ip;

    private String method;

    private String url;
}
