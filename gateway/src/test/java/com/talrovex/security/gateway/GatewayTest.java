/*
 * Starts the whole gateway on a random port and drives it over HTTP with TestRestTemplate, so
 * every assertion covers routing, filters and the response envelope together. A JDK HttpServer,
 * started in a static initializer before the Spring context, is the target of one plain URL route
 * that is added as a dynamic property. The tests check five things: admin login and its token cap,
 * the manager list, admin-only /_sys_admin routes, envelope wrapping of other routes, and the
 * /sauth token storage. All tests share one context and one token store.
 */
package com.talrovex.security.gateway;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The gateway as it runs, with the Consul and SSO bus stand-ins, registered under its own service
 * name so its token broadcasts reach this instance only; it keeps two admin logins at most.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.application.name=GatewayCommonApplicationTest", "talrovex.security.zuul.admin.max-login=2"})
class GatewayTest {

    /**
     * A service reached by a plain URL route, which answers 404 with an array.
     */
    private static final HttpServer PLAIN = startPlain();

    // Runs from the static field initializer, so the port is known before Spring evaluates the
    // dynamic property below. Port 0 lets the OS pick a free port, which avoids clashes with the
    // gateway's own random port.
    private static HttpServer startPlain() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // A 404 with a JSON array lets the envelope test check that both a non-2xx status
                // and non-object data are carried into the gateway's wrapper.
                byte[] body = "[1,2]".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so a bind failure surfaces as
            // ExceptionInInitializerError when the class loads and fails every test.
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void plainRoute(DynamicPropertyRegistry registry) {
        // Any request under /plain/ goes to the local server. The server's "/" context answers any
        // path with the same 404, so the path forwarded after /plain is irrelevant.
        registry.add("zuul.routes.plain.path", () -> "/plain/**");
        // PLAIN must already be started here. Its field initializer runs at class load, before
        // Spring calls this method.
        registry.add("zuul.routes.plain.url", () -> "http://127.0.0.1:" + PLAIN.getAddress().getPort());
    }

    @AfterAll
    static void stopPlain() {
        // A delay of zero stops the server without waiting for open exchanges.
        PLAIN.stop(0);
    }

    @Autowired
    private TestRestTemplate rest;

    private ResponseEntity<String> login(String password) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The password is pasted into the JSON text unescaped, so it must not contain quotes or
        // backslashes.
        return rest.postForEntity("/admin/login", new HttpEntity<>("{\"name\":\"admin\",\"password\":\"" + password + "\"}", headers), String.class);
    }

    @SuppressWarnings("unchecked")
    private String token() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Logs in with the admin password the gateway accepts and reads the token field of the
        // JSON reply. If login fails, that field is absent and the result is null.
        return (String) rest.postForObject("/admin/login", new HttpEntity<>("{\"name\":\"admin\",\"password\":\"admin-pw\"}", headers), Map.class).get("token");
    }

    private ResponseEntity<String> get(String url, String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            // The raw token goes into Authorization with no scheme prefix. A null token sends no
            // header, which exercises the unauthenticated path.
            headers.set("Authorization", token);
        }
        return rest.exchange(url, HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }

    @Test
    void adminTokensAreBroadcastKeptUpToMaxLoginAndRemovedOnLogout() {
        // A wrong password still returns a body with the error text, not a token.
        assertThat(login("wrong").getBody()).contains("用户名或密码错误");
        String first = token();
        // Each admin login is broadcast into the s-auth store, and /sauth/exist answers without
        // any token.
        assertThat(get("/sauth/exist/" + first, null).getBody()).isEqualTo("true");
        String second = token();
        String third = token();
        // With max-login=2, the logins first, second and third leave only the last two: first is
        // gone, while second and third remain.
        assertThat(get("/sauth/exist/" + first, null).getBody()).isEqualTo("false");
        assertThat(get("/sauth/exist/" + second, null).getBody()).isEqualTo("true");
        // Logout by query parameter removes the token from the store as well, so a later exist
        // check returns false.
        assertThat(get("/admin/logout?token=" + third, null).getBody()).isEqualTo("true");
        assertThat(get("/sauth/exist/" + third, null).getBody()).isEqualTo("false");
    }

    @Test
    void managersAreTheAdminPagesOfTheServicesFoundInDiscovery() {
        // Managers are keyed by title. A service with no instance in discovery maps to the literal
        // "not found" instead of an address.
        assertThat(get("/admin/managers", null).getBody()).contains("\"SSO服务管理\":\"http://127.0.0.1:8601/admin/index.html\"", "\"验证码服务管理\":\"not found\"");
        assertThat(get("/admin/manager-info", null).getBody()).contains("\"manager.security\"", "\"title\":\"系统管理\"");
    }

    @Test
    void sysAdminRoutesNeedAnAdminTokenAndReachTheirService() {
        ResponseEntity<String> refused = get("/_sys_admin/sso/token/types", null);
        // Without a token, the admin guard answers 403 with its own message and code 45000 instead
        // of forwarding.
        assertThat(refused.getStatusCodeValue()).isEqualTo(403);
        assertThat(refused.getBody()).contains("请先登录~", "45000");
        String token = token();
        // With a token, the reply is the target service's body unchanged; /_sys_admin routes are
        // not wrapped in the envelope.
        assertThat(get("/_sys_admin/sso/token/types", token).getBody()).isEqualTo("[\"staff\",\"member\"]");
        ResponseEntity<String> down = get("/_sys_admin/captcha/code", token);
        // An unreachable service on an admin route gives 504 with the route-timeout message and
        // code 50010.
        assertThat(down.getStatusCodeValue()).isEqualTo(504);
        assertThat(down.getBody()).contains("[Route Timeout]", "50010");
    }

    @Test
    void otherRoutesAreWrappedInTheGatewaysEnvelope() {
        // A route by service id is wrapped twice over: the gateway's outer state/msg, then data
        // holding code 40000 and the service's own body.
        assertThat(get("/SecuritySsoBusApplication/token/types", null).getBody())
                .isEqualTo("{\"state\":\"success\",\"msg\":\"SUCCESS\",\"data\":{\"code\":40000,\"msg\":\"SUCCESS\",\"data\":[\"staff\",\"member\"]}}");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String refused = rest.postForObject("/SecuritySsoBusApplication/token/login", new HttpEntity<>("{\"userType\":\"staff\",\"username\":\"x\",\"password\":\"y\"}", headers), String.class);
        // The service's 400 error is not raised as a failure. It arrives inside the envelope with
        // code 400 and the service's message.
        assertThat(refused).contains("\"code\":400", "不存在的用户或密码错误");
        // The plain route's 404 and its array body are kept as the code and data of the envelope.
        assertThat(get("/plain/missing", null).getBody()).contains("\"code\":404", "\"data\":[1,2]");
    }

    @Test
    void tokenStorageAnswersExistsToAnyoneAndChangesOnlyForAnAdmin() {
        // Changing storage without a token is refused with 401, while exist stays open, as the
        // next steps show.
        assertThat(get("/sauth/add/made-up", null).getStatusCodeValue()).isEqualTo(401);
        String token = token();
        assertThat(get("/sauth/add/made-up", token).getBody()).isEqualTo("true");
        assertThat(get("/sauth/exist/made-up", null).getBody()).isEqualTo("true");
        assertThat(get("/sauth/remove/made-up", token).getBody()).isEqualTo("true");
        assertThat(get("/sauth/exist/made-up", null).getBody()).isEqualTo("false");
    }
}
