/*
 * Stands up a FakeNode before each test and adds client Node one, guarding shop, at that node's
 * port. It then sends permission, role and ui component requests through the bus and checks both
 * the answers and the calls the node got. The node is stopped after each test.
 */
package com.talrovex.security.bus;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/**
 * Permission questions reach the node that guards the application, once the node cache has been
 * flushed through the message bus.
 */
class PermissionTest extends BusTestBase {

    private FakeNode node;

    @BeforeEach
    void standUpNode() throws Exception {
        node = new FakeNode();
        addClient("Node one", "'shop'", "127.0.0.1", node.port(), 0);
    }

    @AfterEach
    void stopNode() {
        node.stop();
    }

    private String check(String appId, String url) {
        return rest.postForObject("/security/permission",
                json("{'appId':'" + appId + "','ssoUser':{'userId':'1','userType':'staff'},'method':'GET','url':'" + url + "'}"), String.class);
    }

    @Test
    void aClientAddedSinceStartIsFoundAfterTheNodeCacheFlush() {
        // The flush fills the node cache so that shop maps to the new client; the checks below
        // depend on it.
        assertThat(rest.getForObject("/node/flush-cache", String.class)).contains("\"success\":true");
        assertThat(check("shop", "/allowed/1")).contains("\"pass\":true", "dept_id=1");
        assertThat(check("shop", "/secret")).contains("\"pass\":false", "denied");
        // No client guards crm, so the bus refuses it itself and the node sees only the two shop
        // calls.
        assertThat(check("crm", "/allowed/1")).contains("\"pass\":false", "不受检的应用");
        assertThat(node.calls).hasSize(2);
    }

    @Test
    void rolesAreHandedToTheNodeOfEachApplication() {
        rest.getForObject("/node/flush-cache", String.class);
        // A successful hand-over returns no body, and the node receives the roles map for shop
        // only.
        assertThat(rest.postForObject("/security/roles-acquirer", json("{'userId':'1','userType':'staff','rolesMap':{'shop':['clerk']}}"), String.class)).isNull();
        assertThat(node.calls).containsExactly("/security/roles-acquirer {\"userId\":\"1\",\"userType\":\"staff\",\"rolesMap\":{\"shop\":[\"clerk\"]}}");
        assertThat(rest.postForObject("/security/roles-acquirer", json("{'userId':'1','userType':'staff','rolesMap':{'crm':['clerk']}}"), String.class)).contains("不受检的应用");
    }

    @Test
    void userUiComponentsComeFromTheGuardingNode() {
        HttpHeaders headers = new HttpHeaders();
        // The user travels as a Base64-encoded JSON header, not in a body.
        headers.set("X-SSO-User-Info", Base64.getEncoder().encodeToString("{\"userId\":\"1\",\"userType\":\"staff\"}".getBytes(StandardCharsets.UTF_8)));
        String answer = rest.exchange("/security/shop/user-ui-components", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
        assertThat(answer).contains("\"tag\":\"orders\"", "\"uiComponentSize\":1");
        assertThat(node.calls.get(0)).contains("\"appId\":\"shop\"", "\"userId\":\"1\"");
        // crm belongs to no client, so it is refused as an unknown application.
        assertThat(rest.exchange("/security/crm/user-ui-components", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody()).contains("不存在的应用");
    }
}
