package com.talrovex.security.consensus.net;

import com.talrovex.security.component.common.util.Jsons;

import java.util.Collections;

/**
 * A failed call to another service. The message is a JSON object whose msg field holds the text.
 */
public class ServerFeignException extends Exception {

    private final Integer code;

    public ServerFeignException(Integer code, String message) {
        // A message of busy becomes {"msg":"busy"}, so readers must parse getMessage() rather than
        // show it raw.
        super(Jsons.toJsonString(Collections.singletonMap("msg", message)));
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
