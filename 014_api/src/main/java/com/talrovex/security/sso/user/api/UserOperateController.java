/*
 * Exposes user management as POST endpoints and passes each request body straight to the
 * UserManagementLogic bean. Add, edit, password update and delete catch any Throwable. They answer
 * with a success or failure object carrying the exception's message, so they never fail at the
 * HTTP level. Reads return the logic's result directly, and the attribute lookup lets its checked
 * exception escape to Spring.
 */
package com.talrovex.security.sso.user.api;

import com.talrovex.security.consensus.UniversalUser;
import com.talrovex.security.consensus.message.SsoUserInfo;
import com.talrovex.security.sso.user.api.ao.AddUserRes;
import com.talrovex.security.sso.user.api.ao.DeleteUserReq;
import com.talrovex.security.sso.user.api.ao.DeleteUserRes;
import com.talrovex.security.sso.user.api.ao.EditUserRes;
import com.talrovex.security.sso.user.api.ao.ListUsersReq;
import com.talrovex.security.sso.user.api.ao.ListUsersRes;
import com.talrovex.security.sso.user.api.ao.UpdateUserPasswordReq;
import com.talrovex.security.sso.user.api.ao.UpdateUserPasswordRes;
import com.talrovex.security.sso.user.api.ao.UserAttrs;
import com.talrovex.security.sso.user.api.ao.UserMetadata;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserOperateController {

    /**
     * Injected through the constructor; it is either the application's implementation or the
     * fallback from SsoSecurityConfiguration.
     */
    private final UserManagementLogic userManagementLogic;

    public UserOperateController(UserManagementLogic userManagementLogic) {
        this.userManagementLogic = userManagementLogic;
    }

    /**
     * Takes no body; the returned metadata describes which user columns a client may show, edit or
     * import.
     */
    @PostMapping(value = UserOperateConstants.LOAD_USER_METADATA_API)
    public UserMetadata loadUserMetadata(){
        return userManagementLogic.loadMetadata();
    }


    @PostMapping(value = UserOperateConstants.ADD_USER_API)
    public AddUserRes addUser(@RequestBody UniversalUser universalUser){
        try {
            userManagementLogic.addUser(universalUser);
            return AddUserRes.success();
        }catch (Throwable e){
            return AddUserRes.fail(e.getMessage());
        }
    }

    @PostMapping(value = UserOperateConstants.EDIT_USER_API)
    public EditUserRes editUser(@RequestBody UniversalUser universalUser){
        try {
            userManagementLogic.editUser(universalUser);
            return EditUserRes.success();
        }catch (Throwable e){
            return EditUserRes.fail(e.getMessage());
        }
    }

    @PostMapping(value = UserOperateConstants.UPDATE_USER_PASSWORD_API)
    public UpdateUserPasswordRes updateUserPassword(@RequestBody UpdateUserPasswordReq updateUserPasswordReq){
        try {
            userManagementLogic.updateUserPassword(updateUserPasswordReq);
            // Unlike the other writes, this response is built directly: on success it holds the
            // message "ok" with true, and on failure the exception's message with false.
            return new UpdateUserPasswordRes("ok",true);
        }catch (Throwable e){
            return new UpdateUserPasswordRes(e.getMessage(),false);
        }
    }

    @PostMapping(value = UserOperateConstants.DELETE_USER_API)
    public DeleteUserRes deleteUser(@RequestBody DeleteUserReq deleteUserReq){
        try {
            userManagementLogic.deleteUser(deleteUserReq);
            return DeleteUserRes.success();
        }catch (Throwable e){
            return DeleteUserRes.fail(e.getMessage());
        }
    }

    @PostMapping(value = UserOperateConstants.LIST_USER_API)
    public ListUsersRes listUsers(@RequestBody ListUsersReq listUsersReq){
        // Nothing is caught here, so whatever listUsers throws leaves this method unhandled.
        return userManagementLogic.listUsers(listUsersReq);
    }

    @PostMapping(value = UserOperateConstants.EXISTS_USER_API)
    public boolean existsUser(@RequestBody SsoUserInfo ssoUserInfo){
        return userManagementLogic.existsUser(ssoUserInfo);
    }


    @PostMapping(value = UserOperateConstants.GET_SSO_USER_API)
    public UserAttrs getSsoUserByUserId(@RequestBody SsoUserInfo ssoUserInfo) throws UserManagementException {
        return userManagementLogic.getSsoUserAttrs(ssoUserInfo);
    }

}
