/*
 * Exposes REST endpoints under /security/user for managing single sign-on users and for logging
 * them in and out. Create, edit, password and metadata calls go straight to SsoUserApi. Login and
 * logout go to SsoBusClient. Deletion, listing, user types and the caller's applications are
 * delegated to UserService. The controller keeps no state of its own, and login is the only
 * endpoint with real logic: it combines UserService.userTypes with repeated SsoBusClient.login
 * calls.
 */
package com.talrovex.security.node.controller;

import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.service.UserService;
import com.talrovex.security.sso.bus.client.SsoBusClient;
import com.talrovex.security.sso.bus.client.SsoUserApi;
import com.talrovex.security.sso.bus.client.ao.LoginReq;
import com.talrovex.security.sso.bus.client.ao.LoginRes;
import com.talrovex.security.sso.bus.client.ao.LogoutReq;
import com.talrovex.security.sso.bus.client.ao.LogoutRes;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersReq;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersRes;
import com.talrovex.security.sso.bus.client.ao.user.LoadUserMetadataRes;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordReq;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordRes;
import com.talrovex.security.sso.user.api.ao.UserMetadata;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/security/user")
public class UserController {

    /**
     * Supplies deletion, listing, the caller's applications and the ordered list of user types
     * that login falls back on.
     */
    @Autowired
    private UserService userService;

    @Autowired
    private SsoUserApi ssoUserApi;

    @Autowired
    private SsoBusClient ssoBusClient;

    @PostMapping
    public AddSsoUserRes addUser(@RequestBody AddSsoUserReq addSsoUserReq) {
        return ssoUserApi.addSsoUser(addSsoUserReq);
    }

    @PutMapping
    public EditSsoUserRes editUser(@RequestBody EditSsoUserReq editSsoUserReq) {
        EditSsoUserRes editSsoUserRes=ssoUserApi.editSsoUser(editSsoUserReq);
        // A response code other than 200 makes Spring's Assert throw IllegalArgumentException
        // carrying the remote message, so a failed edit is never returned as a normal body.
        Assert.isTrue(editSsoUserRes.getCode()==200,editSsoUserRes.getMessage());
        return editSsoUserRes;
    }

    @PutMapping("/password")
    public UpdateSsoUserPasswordRes updateSsoUserPassword(@RequestBody UpdateSsoUserPasswordReq updateSsoUserPasswordReq) {
        return ssoUserApi.updateSsoUserPassword(updateSsoUserPasswordReq);
    }

    @DeleteMapping
    public DeleteSsoUserRes deleteUser(@RequestBody DeleteSsoUserReq deleteSsoUserReq) throws SecurityServerException {
        return userService.deleteUser(deleteSsoUserReq);
    }

    @GetMapping("/list")
    public ListSsoUsersRes listUser(ListSsoUsersReq listSsoUsersReq) {
        return userService.listUser(listSsoUsersReq);
    }

    @GetMapping("/types")
    public List<String> userTypes() {
        return userService.userTypes();
    }

    @GetMapping("/metadata")
    public UserMetadata loadUserMetadata(@RequestParam("userType") String userType) {
        LoadUserMetadataRes loadUserMetadataRes =ssoUserApi.loadUserMetadata(userType);
        // The remote message must read ok in any letter case, so OK also passes; anything else
        // throws IllegalArgumentException with that message instead of returning metadata.
        Assert.isTrue(loadUserMetadataRes.getMessage().equalsIgnoreCase("ok"),loadUserMetadataRes.getMessage());
        return loadUserMetadataRes.getUserMetadata();
    }

    @PostMapping("/login")
    public LoginRes login(@RequestBody LoginReq loginReq) throws SecurityServerException {
        //强制登录
        if(!StringUtils.isEmpty(loginReq.getUserType())){
            try {
                return ssoBusClient.login(loginReq);
            }catch (Exception e){
                SecurityServerException.raiseDefault(e.getMessage());
            }
        }

        //自动登录
        List<String> types = userService.userTypes();
        for(String type: types){
            // The caller's request object is changed on each pass, so after the loop it carries
            // the last type tried.
            loginReq.setUserType(type);
            try {
                return ssoBusClient.login(loginReq);
            }catch (Exception ignored){}
        }
        // Reached when every type threw or the type list was empty; a single generic message is
        // raised rather than the per-type errors.
        SecurityServerException.raiseDefault("不存在的用户或密码错误!");
        return null;
    }

    @PostMapping("/logout")
    public LogoutRes logout(@RequestBody LogoutReq logoutReq) {
        return ssoBusClient.logout(logoutReq);
    }


    @GetMapping("/its-applications")
    public List<ApplicationInfo> itsApplications() {
        return userService.itsApplications();
    }
}
