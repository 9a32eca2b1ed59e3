/*
 * Exercises the node's user endpoints against the users held by the SSO bus. Covered are login
 * with and without a user type, logout, and listing of user types, metadata and applications. The
 * full add, edit, password, list and delete cycle is also tested: listed users carry the roles the
 * node stores for them, and a delete is refused while a user still holds a role. Failures are
 * checked through the message text in the response body.
 */
package com.talrovex.security.node;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Users live in the SSO bus stand-in; the node adds its roles and the bus's user types.
 */
class UserTest extends NodeTestBase {

    @Test
    void loginWithAForcedTypeOrEachTypeInTurnAndLogout() {
        // carol logs in without a type, yet a forced staff type fails with the same message as a
        // wrong password, so carol is found under another type.
        assertThat(login("{'username':'carol','password':'carol-pw'}")).isNotNull();
        assertThat(rest.postForObject("/security/user/login", json("{'username':'carol','password':'wrong'}", null), String.class)).contains("不存在的用户或密码错误");
        assertThat(rest.postForObject("/security/user/login", json("{'userType':'staff','username':'carol','password':'carol-pw'}", null), String.class)).contains("不存在的用户或密码错误");
        // Logs out the token stored by the last login; the next call with that session then gets
        // 401.
        assertThat(call(HttpMethod.POST, "/security/user/logout", "{'token':'" + token + "'}")).contains("\"code\":200");
        assertThat(call(HttpMethod.GET, "/security/user/types", null)).contains("401");
    }

    @Test
    void usersAreAddedEditedListedWithTheirRolesAndDeletedOnlyWithoutRoles() {
        // The nanoTime suffix gives a user name that earlier runs have not used.
        String name = "user" + System.nanoTime();
        assertThat(call(HttpMethod.GET, "/security/user/types", null)).isEqualTo("[\"staff\",\"member\"]");
        assertThat(call(HttpMethod.GET, "/security/user/metadata?userType=member", null)).contains("\"column\":\"username\"");
        assertThat(call(HttpMethod.GET, "/security/user/its-applications", null)).isEqualTo("[{\"appId\":\"shop\"},{\"appId\":\"__this_node\"}]");
        assertThat(call(HttpMethod.POST, "/security/user", "{'userType':'member','user':{'username':'" + name + "','password':'pw'}}")).contains("\"code\":200");
        // The bus assigns the userId, so it is read back from the ssoUser of a login.
        Map<?, ?> loggedIn = rest.postForObject("/security/user/login", json("{'userType':'member','username':'" + name + "','password':'pw'}", null), Map.class);
        String userId = (String) ((Map<?, ?>) loggedIn.get("ssoUser")).get("userId");
        assertThat(call(HttpMethod.PUT, "/security/user", "{'userType':'member','user':{'userId':'" + userId + "','nick':'N'}}")).contains("\"code\":200");
        assertThat(call(HttpMethod.PUT, "/security/user/password", "{'userType':'member','userId':'" + userId + "','password':'pw2'}")).contains("\"success\":true");
        assertThat(login("{'userType':'member','username':'" + name + "','password':'pw2'}")).isNotNull();

        // The role and its assignment are written straight to the tables. id("select id from
        // s_role") relies on buyer being the only row in s_role.
        jdbc.update("insert into s_role(name, app_id) values('buyer', 'shop')");
        jdbc.update("insert into s_role_user(role_id, user_id, user_type) values(?, ?, 'member')", id("select id from s_role"), userId);
        // The pattern needs roles ["buyer"] and this userId inside the same JSON object, which
        // ties the role to this user.
        assertThat(call(HttpMethod.GET, "/security/user/list?userType=member&page=1&limit=100", null))
                .containsPattern("\\{[^}]*\"roles\":\\[\"buyer\"][^}]*\"userId\":\"" + userId + "\"[^}]*}");
        // The first delete is refused because of the role; once the member role rows are removed,
        // the same delete succeeds and the name disappears from the list.
        assertThat(call(HttpMethod.DELETE, "/security/user", "{'userType':'member','userIds':['" + userId + "']}")).contains("请先移除要删除用户的角色");
        jdbc.update("delete from s_role_user where user_type='member'");
        assertThat(call(HttpMethod.DELETE, "/security/user", "{'userType':'member','userIds':['" + userId + "']}")).contains("\"code\":200");
        assertThat(call(HttpMethod.GET, "/security/user/list?userType=member&page=1&limit=100", null)).doesNotContain(name);
    }
}
