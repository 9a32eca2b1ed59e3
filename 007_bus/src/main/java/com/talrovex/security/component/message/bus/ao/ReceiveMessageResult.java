/*
 * Outcome a message receiver reports back, as a success flag and a text: ok() sets the text ok,
 * and fail() sets the given reason.
 */
package com.talrovex.security.component.message.bus.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ReceiveMessageResult {

    private boolean success;

    private String message;

    public static ReceiveMessageResult ok() {
        return new ReceiveMessageResult(true, "ok");
    }

    public static ReceiveMessageResult fail(String message) {
        return new ReceiveMessageResult(false, message);
    }
}
