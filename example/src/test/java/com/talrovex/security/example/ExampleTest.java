/*
 * Runs the example on a random port against MariaDB, with a small JDK HttpServer started here as
 * the security bus. It calls the example with the headers the gateway adds: Base64 JSON user info,
 * plain JSON application info, and URL-encoded security info. The tests cover orders read by
 * allowed columns, by a row expression with a function, or without restriction; the forwarding of
 * the caller's headers on outgoing calls; the clearing of the security context after a request;
 * and the /sso/user endpoints. The bus handler writes the path and headers it gets into BUS_SAW,
 * which tests read after their call.
 */
package com.talrovex.security.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.sun.net.httpserver.HttpServer;
import com.talrovex.security.app.rpc.SecurityContext;
import com.talrovex.security.app.rpc.SecurityInfoHandlerInterceptor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The example as the gateway calls it, with the headers the gateway sends, against MariaDB
 * (database security_example_test) and a security bus stood up here that records the headers it
 * gets.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/security_example_test")
class ExampleTest {

    /**
     * The map is static and concurrent because the server's threads write it while the test thread
     * reads it. Each request overwrites the same keys, so mostly the last request shows.
     */
    private static final Map<String, String> BUS_SAW = new ConcurrentHashMap<>();

    private static final HttpServer BUS = startBus();

    private static HttpServer startBus() {
        try {
            // Port 0 lets the system pick a free port, which busUrl reads back.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                BUS_SAW.put("path", exchange.getRequestURI().getPath());
                // Header names are lowercased so lookups do not depend on the case the client
                // sent, and only the first value of each header is kept.
                exchange.getRequestHeaders().forEach((k, v) -> BUS_SAW.put(k.toLowerCase(), v.get(0)));
                // Every path gets the same JSON body, and its length is sent with the headers
                // before the body is written.
                byte[] body = "{\"uiComponentSize\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            // A static initializer cannot throw a checked IOException, so it is wrapped.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void busUrl(DynamicPropertyRegistry registry) {
        // The supplier is evaluated when Spring asks for the property, pointing
        // example.security-bus-url at this test's bus port.
        registry.add("example.security-bus-url", () -> "http://127.0.0.1:" + BUS.getAddress().getPort());
    }

    @AfterAll
    static void stopBus() {
        // Stops the bus without waiting for open exchanges.
        BUS.stop(0);
    }

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private SecurityInfoHandlerInterceptor interceptor;

    private HttpHeaders gatewayHeaders(String securityInfoJson) throws IOException {
        HttpHeaders headers = new HttpHeaders();
        // Every call acts as user u7 of type staff in application shop.
        headers.set("X-SSO-User-Info", Base64.getEncoder().encodeToString("{\"userId\":\"u7\",\"userType\":\"staff\"}".getBytes(StandardCharsets.UTF_8)));
        headers.set("X-Application-Info", "{\"appId\":\"shop\"}");
        if (securityInfoJson != null) {
            // The JSON is URL-encoded. For example, dept_id=0+1 goes out with %2B, so the plus
            // survives decoding instead of turning into a space.
            headers.set("X-Security-Info", URLEncoder.encode(securityInfoJson, "UTF-8"));
        }
        return headers;
    }

    private String get(String url, HttpHeaders headers) {
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
    }

    private String post(String url, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(url, new HttpEntity<>(json, headers), String.class);
    }

    @Test
    void ordersAreReadUnderTheCallersColumnsRowExpressionOrNeither() throws IOException {
        // Columns case: only orderNo and customer are allowed, and dept_id=1 picks two rows. Order
        // drops its null fields, so only those two fields appear.
        assertThat(get("/orders", gatewayHeaders("{\"securityResource\":{\"valid\":true,\"orderNo\":\"\",\"customer\":\"\"},\"expression\":\"dept_id=1\"}")))
                .isEqualTo("[{\"orderNo\":\"A-001\",\"customer\":\"Acme\"},{\"orderNo\":\"A-002\",\"customer\":\"Bolt\"}]");
        // u7 is added with deptId 2, so ${func.dept.of(user.userId)} gives dept_id=2, and
        // findWhere returns the one B-001 row with every column.
        post("/sso/user/add", "{\"userId\":\"u7\",\"username\":\"seven\",\"password\":\"pw\",\"deptId\":2}");
        assertThat(get("/orders", gatewayHeaders("{\"expression\":\"dept_id=${func.dept.of(user.userId)}\"}")))
                .isEqualTo("[{\"id\":3,\"orderNo\":\"B-001\",\"customer\":\"Cobalt\",\"amount\":300.00,\"deptId\":2}]");
        // Without a security header, the orders are read through findAll.
        assertThat(get("/orders", gatewayHeaders(null))).contains("A-001", "A-002", "B-001");
        // A lone $ inside a string literal does not stop the expression from filtering to
        // department 1.
        assertThat(get("/orders", gatewayHeaders("{\"expression\":\"customer<>'$' and dept_id=1\"}"))).contains("A-001", "A-002").doesNotContain("B-001");
        // u7 is removed again, because the user test expects only u1 in the same in-memory store.
        post("/sso/user/delete", "{\"userIds\":[\"u7\"]}");
    }

    @Test
    void outgoingCallsCarryTheCallersSecurityHeaders() throws IOException {
        // The expression reaches the bus unchanged, as the check on x-security-info below shows.
        assertThat(get("/ui-components", gatewayHeaders("{\"expression\":\"dept_id=0+1\"}"))).isEqualTo("{\"uiComponentSize\":0}");
        // The appId from X-Application-Info filled the {appId} part of the path.
        assertThat(BUS_SAW.get("path")).isEqualTo("/security/shop/user-ui-components");
        assertThat(BUS_SAW.get("x-application-info")).isEqualTo("{\"appId\":\"shop\"}");
        assertThat(new String(Base64.getDecoder().decode(BUS_SAW.get("x-sso-user-info")), StandardCharsets.UTF_8)).contains("\"userId\":\"u7\"");
        assertThat(URLDecoder.decode(BUS_SAW.get("x-security-info"), "UTF-8")).contains("dept_id=0+1");
    }

    @Test
    void theCallersSecurityIsDroppedWhenTheRequestEnds() throws IOException {
        MockHttpServletRequest request = new MockHttpServletRequest();
        gatewayHeaders("{\"expression\":\"dept_id=1\"}").forEach((name, values) -> request.addHeader(name, values.get(0)));
        // The interceptor is called directly with a mock request. preHandle fills SecurityContext
        // from the headers, and afterCompletion clears it, after which the getter fails with its
        // message.
        interceptor.preHandle(request, new MockHttpServletResponse(), null);
        assertThat(SecurityContext.getSsoUserInfo().getUserId()).isEqualTo("u7");
        interceptor.afterCompletion(request, new MockHttpServletResponse(), null, null);
        assertThatThrownBy(SecurityContext::getSsoUserInfo).hasMessage("当前不存在用户信息");
    }

    @Test
    void theApplicationsUsersAreManagedThroughTheSsoUserEndpoints() {
        assertThat(post("/sso/user/add", "{\"userId\":\"u1\",\"username\":\"una\",\"password\":\"pw\",\"deptId\":1}")).contains("\"success\":true");
        // A second add with the same id fails, and the body reports the user as existing.
        assertThat(post("/sso/user/add", "{\"userId\":\"u1\",\"username\":\"again\"}")).contains("\"success\":false", "已存在的用户");
        // The edit changes the username, while the password it sends is dropped.
        assertThat(post("/sso/user/edit", "{\"userId\":\"u1\",\"username\":\"una b\",\"password\":\"ignored\"}")).contains("\"success\":true");
        assertThat(post("/sso/user/edit", "{\"userId\":\"nobody\"}")).contains("不存在的用户");
        assertThat(post("/sso/user/update-password", "{\"userId\":\"u1\",\"password\":\"pw2\"}")).contains("\"success\":true");
        // The exact match needs total 1, so no other user may remain, and it shows the edited name
        // with no password field.
        assertThat(post("/sso/user/list", "{\"page\":1,\"limit\":10}")).isEqualTo("{\"total\":1,\"users\":[{\"deptId\":1,\"userId\":\"u1\",\"username\":\"una b\"}]}");
        assertThat(post("/sso/user/exists-user", "{\"userId\":\"u1\",\"userType\":\"staff\"}")).isEqualTo("true");
        assertThat(post("/sso/user/get-user-attrs", "{\"userId\":\"u1\",\"userType\":\"staff\"}")).doesNotContain("password").contains("\"username\":\"una b\"");
        // load-metadata takes no body, and its answer describes the deptId column.
        assertThat(rest.postForObject("/sso/user/load-metadata", null, String.class)).contains("\"column\":\"deptId\"");
        assertThat(post("/sso/user/delete", "{\"userIds\":[\"u1\"]}")).contains("\"success\":true");
        // After the delete, the same exists-user check answers false.
        assertThat(post("/sso/user/exists-user", "{\"userId\":\"u1\",\"userType\":\"staff\"}")).isEqualTo("false");
    }
}
