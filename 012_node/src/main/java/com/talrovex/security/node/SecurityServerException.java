/*
 * Renders a server error by parsing the inherited message as a JSON object and showing its msg
 * field with the numeric code in parentheses.
 */
package com.talrovex.security.node;

import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.consensus.net.ServerFeignException;

import java.util.Map;

public class SecurityServerException extends ServerFeignException {

    /**
     * Both raise helpers always throw and differ only in the code, 47000 here and 47200 below.
     */
    public static void raiseDefault(String message) throws SecurityServerException {
        throw new SecurityServerException(47000, message);
    }

    public static void raiseManager(String message) throws SecurityServerException {
        throw new SecurityServerException(47200, message);
    }

    public SecurityServerException(Integer code, String message) {
        super(code, message);
    }

    @Override
    public String toString() {
        return getMessage();
    }

    @Override
    public String getMessage() {
        // If the inherited message is {"msg":"denied"} and the code is 47200, this gives
        // denied(47200); a JSON object without msg gives null(47200). toString returns the same
        // text.
        return Jsons.parse(super.getMessage(), Map.class).get("msg") + "(" + super.getCode() + ")";
    }
}
