/*
 * Sets up one client on node-1 that guards shop and crm for user type staff. It then checks what
 * the bus tells a node about its applications, its user types and its users.
 */
package com.talrovex.security.bus;

import static org.assertj.core.api.Assertions.assertThat;

import com.talrovex.security.bus.db.domain.SecurityClient;
import com.talrovex.security.bus.db.mapper.SecurityClientMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * What the nodes ask the bus about their applications and user types.
 */
class NodeQueriesTest extends BusTestBase {

    @Autowired
    private SecurityClientMapper clientMapper;

    @Test
    void applicationsUserTypesAndUsersOfANode() {
        addClient("Node one", "'shop','crm'", "127.0.0.1", 8082, 0);
        assertThat(rest.postForObject("/security/client/list-security-client-sso-info?nodeId=node-1", null, String.class))
                .isEqualTo("[{\"userType\":\"staff\"}]");
        // Applications come back in the order they were added.
        assertThat(rest.postForObject("/security/oth/list-applications?nodeId=node-1", null, String.class))
                .isEqualTo("[{\"appId\":\"shop\"},{\"appId\":\"crm\"}]");
        assertThat(rest.postForObject("/security/oth/unengaged-application/shop", null, String.class)).isEqualTo("false");
        // An id that no client guards counts as unengaged.
        assertThat(rest.postForObject("/security/oth/unengaged-application/__this_node", null, String.class)).isEqualTo("true");
        assertThat(clientMapper.findByApplicationId("crm")).extracting(SecurityClient::getName).containsExactly("Node one");

        // For shop, only user 1 of type staff is reported as existing; another user id or another
        // user type gives false.
        assertThat(rest.postForObject("/security/client/exists-user", json("{'ssoUser':{'userId':'1','userType':'staff'},'applicationId':'shop'}"), String.class)).isEqualTo("true");
        assertThat(rest.postForObject("/security/client/exists-user", json("{'ssoUser':{'userId':'99','userType':'staff'},'applicationId':'shop'}"), String.class)).isEqualTo("false");
        assertThat(rest.postForObject("/security/client/exists-user", json("{'ssoUser':{'userId':'1','userType':'member'},'applicationId':'shop'}"), String.class)).isEqualTo("false");
    }
}
