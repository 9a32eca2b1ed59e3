/*
 * Base of the bus tests. It starts the whole bus on a random port, empties its four tables before
 * each test, and offers helpers that send JSON written with single quotes.
 */
package com.talrovex.security.bus;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The bus as it runs, against MariaDB (database security_bus_test) and the Consul and SSO bus
 * stand-ins, registered under its own service name so broadcasts reach this instance only.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.application.name=SecurityBusApplicationTest",
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/security_bus_test"})
abstract class BusTestBase {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void emptyTables() {
        // Every test starts from empty tables, so ids and counts such as total 1 do not depend on
        // the order the tests run in.
        for (String table : new String[]{"t_security_client", "t_security_client_app", "t_security_client_sso", "t_no_perm_control_url"}) {
            jdbc.execute("delete from " + table);
        }
    }

    protected String addClient(String name, String apps, String host, int port, int loadBalanced) {
        // apps is inserted as is inside the brackets, so it must be quoted items such as
        // 'shop','crm'; an empty string sends no applications. Every client gets nodeId node-1 and
        // user type staff.
        return rest.postForObject("/admin/security-client", json("{'nodeId':'node-1','name':'" + name + "','appIds':[" + apps
                + "],'host':'" + host + "','port':" + port + ",'loadBalanced':" + loadBalanced + ",'ssoClients':['staff']}"), String.class);
    }

    protected Long clientId(String name) {
        // queryForObject throws unless exactly one client has the name, so names must be unique
        // within a test.
        return jdbc.queryForObject("select id from t_security_client where name=?", Long.class, name);
    }

    protected static HttpEntity<String> json(String singleQuoted) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Every single quote becomes a double quote, so values written through this helper cannot
        // contain an apostrophe.
        return new HttpEntity<>(singleQuoted.replace('\'', '"'), headers);
    }

    protected String exchange(String url, HttpMethod method, String singleQuoted) {
        ResponseEntity<String> response = rest.exchange(url, method, json(singleQuoted), String.class);
        return response.getBody();
    }
}
