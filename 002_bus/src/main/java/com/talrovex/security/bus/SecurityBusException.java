/*
 * Checked exception for bus failures; raise always throws it, never returning normally.
 */
package com.talrovex.security.bus;

public class SecurityBusException extends Exception {

    public SecurityBusException(String message){
        super(message);
    }

    public static void raise(String message) throws SecurityBusException {
        throw new SecurityBusException(message);
    }
}
