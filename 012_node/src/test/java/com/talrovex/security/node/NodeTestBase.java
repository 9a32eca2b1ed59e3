/*
 * Boots the whole node on a random port against a test database. Two fake peers, found through
 * Consul, are built once when the class is initialised and shared by every subclass. Before each
 * test, six security tables are emptied, staff user '1' gets role -1 back, and a login stores a
 * token. Subclasses use call for requests sent with that token, json for requests sent without
 * one, and id to read a generated key back from the database.
 */
package com.talrovex.security.node;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The node as it runs, against MariaDB (database security_node_test), the Consul and SSO bus
 * stand-ins, and a security bus stood up here under its own service id: the node guards shop and
 * __this_node for the user types staff and member. alice (staff 1) holds the root role. A gateway
 * stood up here knows one admin token, gateway-admin-token.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.application.name=SecurityNodeApplicationTest",
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/security_node_test",
        "talrovex.security.service-id.security-bus=SecurityBusForNodeTest",
        "talrovex.security.service-id.gateway=GatewayForNodeTest"})
abstract class NodeTestBase {

    static final FakeHost BUS;

    static final FakeHost GATEWAY;

    static {
        Map<String, String> answers = new HashMap<>();
        // The bus reports the user types and applications the node accepts; tests expect anything
        // else, such as crm, to be refused.
        answers.put("/security/client/list-security-client-sso-info", "[{\"userType\":\"staff\"},{\"userType\":\"member\"}]");
        answers.put("/security/oth/list-applications", "[{\"appId\":\"shop\"},{\"appId\":\"__this_node\"}]");
        try {
            BUS = new FakeHost(FakeHost.paths(answers)).registerAs("SecurityBusForNodeTest");
            // The gateway answers true only for the existence path of that one token and false for
            // every other path.
            GATEWAY = new FakeHost(path -> String.valueOf(path.equals("/sauth/exist/gateway-admin-token"))).registerAs("GatewayForNodeTest");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so it is wrapped; the class
            // then fails to load and every test in its subclasses errors.
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    protected String token;

    @BeforeEach
    void emptyTablesAndLogIn() {
        // Each test starts with these tables empty, so ids, totals and counts asserted later
        // depend only on that test's own inserts.
        for (String table : new String[]{"s_resource", "s_resource_api", "s_role", "s_role_resource", "s_role_resource_column", "s_role_user"}) {
            jdbc.execute("delete from " + table);
        }
        // Re-added after the wipe because PermissionTest expects user 1 to pass everywhere as
        // SUPER_ADMIN, which needs this membership.
        jdbc.update("insert into s_role_user(role_id, user_id, user_type) values(-1, '1', 'staff')");
        // The token is kept in the field that call sends as the Authorization header.
        token = login("{'userType':'staff','username':'alice','password':'alice-pw'}");
    }

    protected String login(String singleQuoted) {
        // No Authorization header is sent, because no token exists yet at this point.
        Map<?, ?> res = rest.postForObject("/security/user/login", json(singleQuoted, null), Map.class);
        return (String) res.get("token");
    }

    protected HttpEntity<String> json(String singleQuoted, String authorization) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (authorization != null) {
            headers.set("Authorization", authorization);
        }
        // Single quotes become double quotes so tests can write JSON in Java strings without
        // escaping; a null body sends headers only.
        return new HttpEntity<>(singleQuoted == null ? null : singleQuoted.replace('\'', '"'), headers);
    }

    /**
     * A call made with alice's token.
     */
    protected String call(HttpMethod method, String url, String singleQuoted) {
        // The body comes back as a raw string, so tests assert on JSON text rather than on parsed
        // objects.
        return rest.exchange(url, method, json(singleQuoted, token), String.class).getBody();
    }

    protected Long id(String sql, Object... args) {
        // queryForObject expects exactly one row and throws on zero or several, so each lookup
        // must match a single record.
        return jdbc.queryForObject(sql, Long.class, args);
    }
}
