package com.talrovex.security.component.message.bus.ao;

import lombok.Data;

/**
 * A message sent to every instance's /message/bus/receive. The key names the receiving bean, the
 * send key must match the receiver's configured key.
 */
@Data
public class Message {

    private String key;

    private String content;

    /**
     * Checked against the receiver's configured receive key; on a mismatch the result is
     * "authentication fail".
     */
    private String sendKey;

}
