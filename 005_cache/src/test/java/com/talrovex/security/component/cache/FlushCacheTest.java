/*
 * Starts a web server on a random port and checks flushing by component name end to end. A GET of
 * /{name}/flush-cache is expected to reach the flush bean registered under COMPONENT_FLAG plus
 * that name. Two flush beans exist: one counts its calls and one always throws, and a third name
 * has no bean. Before each test the mocked Consul client is stubbed to list only this server, so
 * the fan-out comes back here. Failures are expected to be reported for each instance, prefixed
 * with its host and port.
 */
package com.talrovex.security.component.cache;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.when;

import com.talrovex.security.component.cache.ao.FlushCacheRes;
import com.talrovex.security.component.cache.base.CacheFlushException;
import com.talrovex.security.component.cache.base.CacheFlushLogic;
import com.ecwid.consul.v1.ConsulClient;
import com.ecwid.consul.v1.Response;
import com.ecwid.consul.v1.health.model.HealthService;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;

/**
 * The Consul client is a Mockito double that lists this one instance as the whole service.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.cloud.consul.enabled=false", "spring.application.name=CacheApp",
        "talrovex.security.component.message.auth.receive-key=cache-key"})
class FlushCacheTest {

    // Static so the bean lambda in the nested application class can reach it; the first test
    // expects exactly 1, so no other test may flush demo.
    static final AtomicInteger FLUSHES = new AtomicInteger();

    @SpringBootApplication
    static class CacheApp {
        /**
         * The bean name is the component flag plus demo, the same path segment the first test
         * requests.
         */
        @Bean(CacheComponentConstants.COMPONENT_FLAG + "demo")
        CacheFlushLogic demoFlush() {
            return FLUSHES::incrementAndGet;
        }

        @Bean(CacheComponentConstants.COMPONENT_FLAG + "broken")
        CacheFlushLogic brokenFlush() {
            // Throws on every call so the failure path and its message can be checked.
            return () -> {
                throw new CacheFlushException("store down");
            };
        }
    }

    // Consul is switched off in the properties, and this mock supplies the instance list instead.
    @MockBean
    private ConsulClient consulClient;

    @Autowired
    private TestRestTemplate rest;

    @LocalServerPort
    private int port;

    @BeforeEach
    void listThisInstance() {
        HealthService.Service service = new HealthService.Service();
        service.setAddress("127.0.0.1");
        // The random port is injected before this runs, so the one listed instance is this server.
        service.setPort(port);
        HealthService healthService = new HealthService();
        healthService.setService(service);
        // Matched on the application name set in the properties, with any flag value and a null
        // third argument.
        when(consulClient.getHealthServices(eq("CacheApp"), anyBoolean(), isNull()))
                .thenReturn(new Response<>(Collections.singletonList(healthService), 1L, true, 1L));
    }

    @Test
    void flushReachesTheNamedComponentOnEveryInstance() {
        FlushCacheRes res = rest.getForObject("/demo/flush-cache", FlushCacheRes.class);
        assertThat(res.isSuccess()).isTrue();
        assertThat(FLUSHES.get()).isEqualTo(1);
    }

    @Test
    void failingOrUnknownComponentIsReportedPerInstance() {
        FlushCacheRes broken = rest.getForObject("/broken/flush-cache", FlushCacheRes.class);
        assertThat(broken.isSuccess()).isFalse();
        assertThat(broken.getMessage()).isEqualTo("[127.0.0.1:" + port + "]store down");
        // endsWith leaves room for the same host and port prefix before the missing-component
        // text.
        assertThat(rest.getForObject("/nothing/flush-cache", FlushCacheRes.class).getMessage()).endsWith("该组件不存在或不存在缓存刷新器");
    }
}
