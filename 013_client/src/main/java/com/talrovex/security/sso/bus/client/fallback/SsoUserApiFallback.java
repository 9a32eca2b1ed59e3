/*
 * Supplies an SsoUserApi bean that answers every user operation with a failure result and never
 * forwards the request. Add, edit and password update log an error and return a failure with the
 * same text. Delete, list and metadata return failures without logging. Attribute lookup and
 * existence check log an error and return null or false.
 */
package com.talrovex.security.sso.bus.client.fallback;

import com.talrovex.security.sso.bus.client.SsoUserApi;
import com.talrovex.security.sso.bus.client.ao.SsoUser;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.AddSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.EditSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersReq;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersRes;
import com.talrovex.security.sso.bus.client.ao.user.LoadUserMetadataRes;
import com.talrovex.security.sso.bus.client.ao.user.SsoUserAttrs;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordReq;
import com.talrovex.security.sso.bus.client.ao.user.UpdateSsoUserPasswordRes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @description: sso api 默认实现
 **/
@Component
public class SsoUserApiFallback implements SsoUserApi {

    /**
     * One static logger for the class, so log lines from every fallback method share one category.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SsoUserApiFallback.class);

    @Override
    public AddSsoUserRes addSsoUser(AddSsoUserReq addSsoUserReq) {
        LOG.error("Feign Error: addSsoUser, default fail.");
        // The same string is used for the log line and the result, so the caller's error matches
        // what was logged.
        return AddSsoUserRes.fail("Feign Error: addSsoUser, default fail.");
    }

    @Override
    public EditSsoUserRes editSsoUser(EditSsoUserReq editSsoUserReq) {
        LOG.error("Feign Error: editSsoUser, default fail.");
        return EditSsoUserRes.fail("Feign Error: editSsoUser, default fail.");
    }

    @Override
    public UpdateSsoUserPasswordRes updateSsoUserPassword(UpdateSsoUserPasswordReq updateSsoUserPasswordReq) {
        LOG.error("Feign Error: updateSsoUserPassword, default fail.");
        // Unlike add and edit, this builds the result directly; the false flag marks the password
        // as not updated.
        return new UpdateSsoUserPasswordRes(false,"Feign Error: updateSsoUserPassword, default fail.");
    }

    @Override
    public DeleteSsoUserRes deleteSsoUser(DeleteSsoUserReq deleteSsoUserReq) {
        // No log line is written for delete or list; the failure is visible only in the returned
        // result.
        return DeleteSsoUserRes.fail("Feign Error: deleteSsoUser");
    }

    @Override
    public ListSsoUsersRes listSsoUsers(ListSsoUsersReq listSsoUsersReq) {
        return ListSsoUsersRes.fail("Feign Error: listSsoUsers");
    }

    @Override
    public LoadUserMetadataRes loadUserMetadata(String userType) {
        // The first argument is null and only the error text is set, so callers must check it
        // before reading metadata.
        return new LoadUserMetadataRes(null,"Feign Error.");
    }

    @Override
    public SsoUserAttrs getSsoUserAttrs(String userType, String userId) {
        LOG.error("Feign Error: getSsoUserAttrs, default null.");
        // Returns null rather than an empty attributes object, so every caller must null-check the
        // result.
        return null;
    }

    @Override
    public boolean existsUser(SsoUser ssoUser) {
        LOG.error("Feign Error: existsUser, default false.");
        // False is also the answer for a user that truly does not exist, so callers cannot tell a
        // failed lookup from an absent user by this value alone.
        return false;
    }

}
