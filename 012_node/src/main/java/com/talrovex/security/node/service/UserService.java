/*
 * Contract for user-related queries: the known user types, the ApplicationInfo list from
 * itsApplications, and listing or deleting SSO users. Only deleteUser declares
 * SecurityServerException; the other three return their results directly.
 */
package com.talrovex.security.node.service;

import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersReq;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersRes;

import java.util.List;

public interface UserService {
    List<String> userTypes();

    List<ApplicationInfo> itsApplications();

    DeleteSsoUserRes deleteUser(DeleteSsoUserReq deleteSsoUserReq) throws SecurityServerException;

    ListSsoUsersRes listUser(ListSsoUsersReq listSsoUsersReq);
}
