/*
 * Checked exception for failed user-management operations; its message becomes the failure text
 * the controller returns.
 */
package com.talrovex.security.sso.user.api;

public class UserManagementException extends Exception {

    public UserManagementException(String message) {
        super(message);
    }

    public static void raise(String message) throws UserManagementException {
        throw new UserManagementException(message);
    }
}
