/*
 * Tests the node's request guard over HTTP. Paths the guard ignores answer without a token, and
 * other paths return 401 when the token is missing or unknown. An SSO user is let through only
 * once a role holding a matching resource API on __this_node has been granted to them. A gateway
 * admin token is accepted, and the tokens it holds can be queried through /sauth/exist. The
 * helpers rest, json, login, call and id are inherited from NodeTestBase.
 */
package com.talrovex.security.node;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The node's own guard: an SSO user needs a permission on __this_node, a gateway admin token is
 * checked with the gateway.
 */
class SAuthTest extends NodeTestBase {

    /**
     * Returns the whole response, so a test can check the status code as well as the body; a null
     * authorization sends no token.
     */
    private ResponseEntity<String> get(String url, String authorization) {
        return rest.exchange(url, HttpMethod.GET, json(null, authorization), String.class);
    }

    @Test
    void ignoredPathsNeedNoTokenAndOthersAreRefusedWithoutOne() {
        assertThat(get("/security/node-info", null).getBody()).contains("\"nodeId\":\"node-1\"");
        ResponseEntity<String> refused = get("/security/role/list?appId=shop", null);
        // A refusal carries 401 twice: as the HTTP status and as the code field of the JSON body.
        assertThat(refused.getStatusCodeValue()).isEqualTo(401);
        assertThat(refused.getBody()).contains("\"code\":401");
        // An unknown token is refused in the same way as a missing one.
        assertThat(get("/security/role/list?appId=shop", "unknown-token").getStatusCodeValue()).isEqualTo(401);
    }

    @Test
    void anSsoUserPassesWithAPermissionOnThisNode() {
        // bob's login succeeds, but his token is not enough until some permission on __this_node
        // is granted to him.
        String bob = login("{'userType':'staff','username':'bob','password':'bob-pw'}");
        ResponseEntity<String> refused = get("/security/role/list?appId=shop", bob);
        assertThat(refused.getStatusCodeValue()).isEqualTo(401);
        assertThat(refused.getBody()).contains("无权访问[__this_node]任何API");

        // Builds the permission chain in order: a resource on __this_node, then its GET
        // /security/role/list API, then the role auditor, then the grant of the resource to that
        // role with an empty expression, then the role to bob (staff userId 2). Each step reads
        // the ids created by the step before it.
        call(HttpMethod.POST, "/security/resource", "{'name':'roles','type':1,'appId':'__this_node'}");
        Long roles = id("select id from s_resource where name='roles'");
        call(HttpMethod.POST, "/security/resource/api", "{'resourceId':" + roles + ",'method':'GET','url':'/security/role/list'}");
        call(HttpMethod.POST, "/security/role", "{'name':'auditor','appId':'__this_node'}");
        Long auditor = id("select id from s_role where name='auditor'");
        call(HttpMethod.PUT, "/security/role/resource", "{'roleId':" + auditor + ",'resourceIds':[" + roles + "],'expressions':['']}");
        call(HttpMethod.PUT, "/security/role-user/role", "{'appId':'__this_node','userId':'2','userType':'staff','roleIds':[" + auditor + "]}");

        assertThat(get("/security/role/list?appId=shop", bob).getStatusCodeValue()).isEqualTo(200);
        // The grant covers only the one API, so another path on the node is still refused.
        assertThat(get("/security/resource/tree", bob).getStatusCodeValue()).isEqualTo(401);
    }

    @Test
    void aGatewayAdminTokenIsCheckedWithTheGateway() {
        // This token was never issued by a login here; it passes because the node checks it with
        // the gateway.
        assertThat(get("/security/role/list?appId=shop", "gateway-admin-token").getStatusCodeValue()).isEqualTo(200);
        // /sauth/exist answers true for the token being checked and false for any other name.
        assertThat(get("/sauth/exist/gateway-admin-token", "gateway-admin-token").getBody()).isEqualTo("true");
        assertThat(get("/sauth/exist/other", "gateway-admin-token").getBody()).isEqualTo("false");
    }
}
