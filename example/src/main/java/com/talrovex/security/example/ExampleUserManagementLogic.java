/*
 * Keeps the application's users in memory, in a sorted map keyed by user id, and answers the
 * UserManagementLogic calls from it. The calls cover metadata for four attributes, paged listing,
 * existence checks, add, edit, password change, delete and attribute lookup. Listing and attribute
 * lookup hand out copies made by attrs, which leave out the password. Edit skips the password key,
 * so only updateUserPassword changes it. A missing user is reported through find, and deptOf reads
 * the same map to feed row expressions.
 */
package com.talrovex.security.example;

import com.talrovex.security.consensus.UniversalUser;
import com.talrovex.security.consensus.message.SsoUserInfo;
import com.talrovex.security.sso.user.api.UserManagementException;
import com.talrovex.security.sso.user.api.UserManagementLogic;
import com.talrovex.security.sso.user.api.ao.DeleteUserReq;
import com.talrovex.security.sso.user.api.ao.ListUsersReq;
import com.talrovex.security.sso.user.api.ao.ListUsersRes;
import com.talrovex.security.sso.user.api.ao.UpdateUserPasswordReq;
import com.talrovex.security.sso.user.api.ao.UserAttrs;
import com.talrovex.security.sso.user.api.ao.UserMetadata;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * This application's users, kept in memory: a user id, a name, a password and a department.
 */
@Component
public class ExampleUserManagementLogic implements UserManagementLogic {

    private static final String PASSWORD = "password";

    /**
     * A ConcurrentSkipListMap keeps users sorted by id, so a page number maps to the same users as
     * long as none are added or removed, and concurrent requests need no extra locking.
     */
    private final Map<String, UniversalUser> users = new ConcurrentSkipListMap<>();

    @Override
    public UserMetadata loadMetadata() {
        return new UserMetadata().describeManualId("userId", "用户ID").describeEditableString("username", "用户名")
                .describePassword(PASSWORD, "密码").describeEditableInteger("deptId", "部门");
    }

    @Override
    public ListUsersRes listUsers(ListUsersReq listUsersReq) {
        // A null or below-1 page or limit falls back to 1 and 10. For example, page 3 with limit
        // 10 skips 20 users. The long cast keeps (page - 1) * limit from overflowing int.
        int page = listUsersReq.getPage() == null || listUsersReq.getPage() < 1 ? 1 : listUsersReq.getPage();
        int limit = listUsersReq.getLimit() == null || listUsersReq.getLimit() < 1 ? 10 : listUsersReq.getLimit();
        List<UniversalUser> pageOfUsers = users.values().stream().skip((long) (page - 1) * limit).limit(limit)
                .map(user -> UniversalUser.create(attrs(user))).collect(Collectors.toList());
        // total is the size of the whole map, not of the page, so callers can work out the page
        // count.
        return new ListUsersRes((long) users.size(), pageOfUsers);
    }

    @Override
    public boolean existsUser(SsoUserInfo ssoUserInfo) {
        return users.containsKey(ssoUserInfo.getUserId());
    }

    @Override
    public void addUser(UniversalUser universalUser) throws UserManagementException {
        // putIfAbsent checks and inserts in one step, so of two adds with the same id only the
        // first is stored, and the second is reported as existing.
        if (users.putIfAbsent(universalUser.userId(), universalUser) != null) {
            UserManagementException.raise("已存在的用户: " + universalUser.userId());
        }
    }

    @Override
    public void editUser(UniversalUser universalUser) throws UserManagementException {
        // find returns the stored map itself, so the sent keys are merged into it in place and
        // keys that are not sent keep their values.
        UniversalUser user = find(universalUser.userId());
        universalUser.forEach((k, v) -> {
            // A password sent with an edit is dropped; the test's edit carrying password "ignored"
            // leaves the old one in place.
            if (!PASSWORD.equals(k)) {
                user.put(k, v);
            }
        });
    }

    @Override
    public void updateUserPassword(UpdateUserPasswordReq updateUserPasswordReq) throws UserManagementException {
        // Overwrites the password entry of the stored user, reporting an unknown id through find.
        find(updateUserPasswordReq.getUserId()).put(PASSWORD, updateUserPasswordReq.getPassword());
    }

    @Override
    public void deleteUser(DeleteUserReq deleteUserReq) {
        // Ids that are not present are passed over by remove without error.
        deleteUserReq.getUserIds().forEach(users::remove);
    }

    @Override
    public UserAttrs getSsoUserAttrs(SsoUserInfo ssoUserInfo) throws UserManagementException {
        // Returns a copy without the password, so callers never see or change the stored user.
        return attrs(find(ssoUserInfo.getUserId()));
    }

    /**
     * The department of a user, or null for an unknown user.
     */
    Object deptOf(String userId) {
        UniversalUser user = users.get(userId);
        // Null both for an unknown user and for a user without deptId; DeptFunctions turns that
        // null into -1.
        return user == null ? null : user.get("deptId");
    }

    /**
     * Returns the stored user, not a copy, so edit and password change write straight into the
     * map.
     */
    private UniversalUser find(String userId) throws UserManagementException {
        UniversalUser user = users.get(userId);
        if (user == null) {
            UserManagementException.raise("不存在的用户: " + userId);
        }
        return user;
    }

    /**
     * Copies into a new UserAttrs first, so removing the password leaves the stored user intact.
     */
    private static UserAttrs attrs(UniversalUser user) {
        UserAttrs attrs = new UserAttrs();
        attrs.putAll(user);
        attrs.remove(PASSWORD);
        return attrs;
    }
}
