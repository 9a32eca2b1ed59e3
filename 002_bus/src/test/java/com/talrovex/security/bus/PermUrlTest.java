/*
 * Walks one free url of client Node one through its life. It is added in force, refused when
 * repeated or when given an unknown client, listed, and seen by both check endpoints. It is then
 * switched off and deleted.
 */
package com.talrovex.security.bus;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class PermUrlTest extends BusTestBase {

    @Test
    void freeUrlsAreAddedListedSwitchedAndDeletedOnlyOutOfForce() {
        addClient("Node one", "'shop'", "127.0.0.1", 8082, 0);
        Long id = clientId("Node one");
        String add = "{'url':'/public/**','securityClientId':" + id + "}";
        assertThat(rest.postForObject("/security/perm-url", json(add), String.class)).isEqualTo("true");
        assertThat(rest.postForObject("/security/perm-url", json(add), String.class)).contains("已存在的放行地址");
        assertThat(rest.postForObject("/security/perm-url", json("{'url':'/x','securityClientId':999}"), String.class)).contains("不存在的SecurityNode");
        Long urlId = jdbc.queryForObject("select id from t_no_perm_control_url", Long.class);
        assertThat(rest.getForObject("/security/perm-url/list?securityClientId=" + id, String.class)).contains("\"url\":\"/public/**\"", "\"state\":1");

        // False here means the url is not under control while its row is in force.
        assertThat(rest.postForObject("/security/check-perm-control-url", json("{'appId':'shop','url':'/public/**'}"), String.class)).contains("false");
        assertThat(rest.postForObject("/security/check-perm-control-urls", null, String.class)).isEqualTo("{\"appUrls\":{\"shop\":[\"/public/**\"]}}");

        // Deleting while in force is refused. It succeeds only after the PUT sets state 0, when
        // the url is controlled again and the grouped map is empty.
        assertThat(exchange("/security/perm-url", HttpMethod.DELETE, "{'noPermControlUrlIds':[" + urlId + "]}")).contains("请先停用");
        exchange("/security/perm-url", HttpMethod.PUT, "{'noPermControlUrlIds':[" + urlId + "],'state':0}");
        assertThat(rest.postForObject("/security/check-perm-control-url", json("{'appId':'shop','url':'/public/**'}"), String.class)).contains("true");
        assertThat(rest.postForObject("/security/check-perm-control-urls", null, String.class)).isEqualTo("{\"appUrls\":{}}");
        assertThat(exchange("/security/perm-url", HttpMethod.DELETE, "{'noPermControlUrlIds':[" + urlId + "]}")).isEqualTo("true");
    }
}
