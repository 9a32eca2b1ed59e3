/*
 * Registers a fallback UserManagementLogic bean and scans this package so the REST controller is
 * registered with it. The fallback is created only when the application defines no bean of that
 * type, so a real implementation replaces it with no further setup. While the fallback is in
 * place, every write endpoint and the attribute lookup report a failure. Listing, existence checks
 * and metadata return empty answers instead.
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

import java.util.Collections;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * No base packages are given, so scanning starts at this class's package and picks up
 * UserOperateController and anything below it.
 */
@ComponentScan
@Configuration
public class SsoSecurityConfiguration {

    /**
     * The condition is checked against the method's return type, UserManagementLogic, so any bean
     * of that type defined elsewhere suppresses this one.
     */
    @ConditionalOnMissingBean
    @Bean
    public UserManagementLogic userOperateLogic() {
        // These overrides replace the interface's throwing defaults with their own messages, and
        // also supply the three methods the interface leaves abstract.
        return new UserManagementLogic() {
            @Override
            public void addUser(UniversalUser universalUser) throws UserManagementException {
                throw new UserManagementException("default add user error.");
            }
            @Override
            public void editUser(UniversalUser universalUser) throws UserManagementException {
                throw new UserManagementException("default edit user error.");
            }
            @Override
            public void updateUserPassword(UpdateUserPasswordReq updateUserPasswordReq) throws UserManagementException {
                throw new UserManagementException("default update user password error.");
            }
            @Override
            public void deleteUser(DeleteUserReq deleteUserReq) throws UserManagementException {
                throw new UserManagementException("default delete user error.");
            }
            @Override
            public ListUsersRes listUsers(ListUsersReq listUsersReq) {
                // Built from 0L and an empty list, so the list endpoint gets an empty result
                // rather than an exception.
                return new ListUsersRes( 0L, Collections.emptyList() );
            }
            @Override
            public boolean existsUser(SsoUserInfo ssoUserInfo) {
                // Returning false makes every existence check report the user as absent.
                return false;
            }
            @Override
            public UserAttrs getSsoUserAttrs(SsoUserInfo ssoUserInfo) throws UserManagementException {
                throw new UserManagementException("default getSsoUserAttrs error.");
            }

            @Override
            public UserMetadata loadMetadata() {
                return new UserMetadata();
            }

        };
    }
}
