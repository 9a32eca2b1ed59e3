/*
 * Contract that the controller hands every user endpoint to. Metadata, listing and existence
 * checks must be implemented. The write operations and the attribute lookup have defaults that
 * throw, so an implementation overrides only what it supports.
 */
package com.talrovex.security.sso.user.api;

import com.talrovex.security.consensus.UniversalUser;
import com.talrovex.security.consensus.message.SsoUserInfo;
import com.talrovex.security.sso.user.api.ao.DeleteUserReq;
import com.talrovex.security.sso.user.api.ao.ListUsersReq;
import com.talrovex.security.sso.user.api.ao.ListUsersRes;
import com.talrovex.security.sso.user.api.ao.UpdateUserPasswordReq;
import com.talrovex.security.sso.user.api.ao.UserAttrs;
import com.talrovex.security.sso.user.api.ao.UserMetadata;

public interface UserManagementLogic {

    UserMetadata loadMetadata();

    ListUsersRes listUsers(ListUsersReq listUsersReq);

    boolean existsUser(SsoUserInfo ssoUserInfo);

    /**
     * Throws unless overridden; the controller turns the message into a failed AddUserRes, so the
     * client sees a failure with this text.
     */
    default void addUser(UniversalUser universalUser) throws UserManagementException {
        throw new UserManagementException("unimplemented functions.");
    }

    default void editUser(UniversalUser universalUser) throws UserManagementException {
        throw new UserManagementException("unimplemented functions.");
    }

    default void updateUserPassword(UpdateUserPasswordReq updateUserPasswordReq) throws UserManagementException {
        throw new UserManagementException("unimplemented functions.");
    }

    default void deleteUser(DeleteUserReq deleteUserReq) throws UserManagementException {
        throw new UserManagementException("unimplemented functions.");
    }

    /**
     * Unlike the write defaults, this exception is not caught by the controller, so an
     * unimplemented lookup ends the request as an error.
     */
    default UserAttrs getSsoUserAttrs(SsoUserInfo ssoUserInfo) throws UserManagementException {
        throw new UserManagementException("unimplemented functions.");
    }

}
