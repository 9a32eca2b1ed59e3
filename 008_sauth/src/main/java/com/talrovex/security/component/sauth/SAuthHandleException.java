/*
 * Checked exception that carries only a message.
 */
package com.talrovex.security.component.sauth;

public class SAuthHandleException extends Exception {

    public SAuthHandleException(String message) {
        super(message);
    }

}
