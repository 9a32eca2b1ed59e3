/*
 * Drives the admin endpoints for security clients: adding with each refusal, paging, detail, and
 * the lists of free applications and user types. It also covers updates, the manager address, the
 * user types of one client, and deletion. Each test works only on clients it adds itself to empty
 * tables.
 */
package com.talrovex.security.bus;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpMethod;

class SecurityClientAdminTest extends BusTestBase {

    @LocalServerPort
    private int port;

    @Test
    void addEveryRefusalThenListDetailAndUpdate() {
        // After the first client is added, each following add is refused in turn: a repeated name,
        // an application already guarded, loadBalanced 2, no applications, and no user types.
        assertThat(addClient("Node one", "'shop'", "127.0.0.1", 8082, 0)).isEqualTo("true");
        assertThat(addClient("Node one", "'crm'", "127.0.0.1", 8082, 0)).contains("已存在的SecurityNode");
        assertThat(addClient("Node two", "'shop'", "127.0.0.1", 8082, 0)).contains("已受检的应用");
        assertThat(addClient("Node two", "'crm'", "127.0.0.1", 8082, 2)).contains("LoadBalanced");
        assertThat(addClient("Node two", "", "127.0.0.1", 8082, 0)).contains("请指定应用");
        assertThat(rest.postForObject("/admin/security-client", json("{'name':'Node two','appIds':['crm'],'loadBalanced':0}"), String.class))
                .contains("请指定相关用户类型");
        Long id = clientId("Node one");

        assertThat(rest.getForObject("/admin/security-client?page=1&limit=5", String.class))
                .contains("\"total\":1").contains("\"name\":\"Node one\"");
        assertThat(rest.getForObject("/admin/security-client/detail/" + id, String.class))
                .isEqualTo("{\"appIds\":[\"shop\"],\"userTypes\":[\"staff\"]}");
        // shop is guarded now, so only crm is still offered.
        assertThat(rest.getForObject("/admin/applications", String.class)).doesNotContain("shop").contains("crm");
        assertThat(rest.getForObject("/admin/sso-types", String.class)).contains("staff", "member");

        addClient("Node two", "'crm'", "127.0.0.1", 8082, 0);
        // Renaming to a name another client already holds is refused.
        assertThat(exchange("/admin/security-client", HttpMethod.PUT, "{'id':" + id + ",'name':'Node two'}")).contains("已存在的Security Client");
        assertThat(exchange("/admin/security-client", HttpMethod.PUT, "{'id':" + id + ",'applicationId':'nowhere'}")).contains("不存在的应用");
        assertThat(exchange("/admin/security-client", HttpMethod.PUT, "{'id':" + id + ",'port':9000,'applicationId':'shop'}")).isEqualTo("true");
        assertThat(rest.getForObject("/admin/security-client-manager?id=" + id, String.class)).isEqualTo("http://127.0.0.1:9000/admin/index.html");
    }

    @Test
    void managerAddressOfALoadBalancedClientComesFromDiscovery() {
        addClient("Balanced", "'shop'", "SecurityBusApplicationTest", 0, 1);
        assertThat(rest.getForObject("/admin/security-client-manager?id=" + clientId("Balanced"), String.class))
                .isEqualTo("http://127.0.0.1:" + port + "/admin/index.html");
        // A service name that nothing has registered gives the not-found message instead of an
        // address.
        addClient("Lost", "'crm'", "NoSuchService", 0, 1);
        assertThat(rest.getForObject("/admin/security-client-manager?id=" + clientId("Lost"), String.class)).contains("注册中心未发现");
    }

    @Test
    void userTypesOfAClientAndDeletionWhileFreeUrlsRemain() {
        addClient("Node one", "'shop'", "127.0.0.1", 8082, 0);
        Long id = clientId("Node one");
        assertThat(rest.postForObject("/admin/security-client/sso-client", json("{'securityClientId':" + id + ",'userType':'member'}"), String.class)).isEqualTo("true");
        assertThat(rest.postForObject("/admin/security-client/sso-client", json("{'securityClientId':" + id + ",'userType':'member'}"), String.class)).contains("已管理此用户集");
        assertThat(rest.postForObject("/admin/security-client/sso-client", json("{'securityClientId':999,'userType':'member'}"), String.class)).contains("不存在的SecurityNode");
        // User types come back in the order added: staff from addClient, then member.
        assertThat(rest.getForObject("/admin/security-client/sso-clients?securityClientId=" + id, String.class)).isEqualTo("[\"staff\",\"member\"]");
        exchange("/admin/security-client/sso-client", HttpMethod.DELETE, "{'securityClientId':" + id + ",'userType':'staff'}");
        assertThat(rest.getForObject("/admin/security-client/sso-clients?securityClientId=" + id, String.class)).isEqualTo("[\"member\"]");

        rest.postForObject("/security/perm-url", json("{'url':'/public/**','securityClientId':" + id + "}"), String.class);
        // A client with a free url left cannot be deleted. Once its urls are cleared, deletion
        // succeeds and its application rows go with it.
        assertThat(exchange("/admin/security-client", HttpMethod.DELETE, "{'clientIds':[" + id + "]}")).contains("请先清理");
        jdbc.update("delete from t_no_perm_control_url");
        assertThat(exchange("/admin/security-client", HttpMethod.DELETE, "{'clientIds':[" + id + "]}")).isEqualTo("true");
        assertThat(jdbc.queryForObject("select count(*) from t_security_client_app", Integer.class)).isZero();
    }
}
