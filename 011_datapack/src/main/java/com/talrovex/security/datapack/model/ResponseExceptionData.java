package com.talrovex.security.datapack.model;

import com.talrovex.security.consensus.net.RpcConstants;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The code and message of an error body, such as the gateway's own {"code", "message"} or
 * Spring's {"status", "message"}.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResponseExceptionData {

    private int code;

    private String msg;

    public static ResponseExceptionData readMessage(Map<?, ?> body) {
        // code wins over status, and message over msg, when both are present.
        Object code = body.get("code") != null ? body.get("code") : body.get("status");
        Object message = body.get("message") != null ? body.get("message") : body.get("msg");
        // A non-numeric code throws NumberFormatException; a missing one takes the default code.
        return new ResponseExceptionData(code == null ? RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE : Integer.parseInt(code.toString()),
                message == null ? null : message.toString());
    }
}
