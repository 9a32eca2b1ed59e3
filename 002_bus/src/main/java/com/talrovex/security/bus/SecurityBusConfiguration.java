/*
 * Defines two RestTemplate beans, one load-balanced and one plain, both with 3000 ms timeouts and
 * an error handler that turns error responses into an IllegalStateException carrying the body
 * text. It also defines a local cache bean that goes through the flush logic once before it is
 * handed out.
 */
package com.talrovex.security.bus;

import com.talrovex.security.bus.cache.SecurityNodeCacheFlushLogic;
import com.talrovex.security.component.cache.base.LocalCache;
import com.talrovex.security.component.cache.base.impl.SimpleLocalCache;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.cloud.client.loadbalancer.LoadBalanced;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.StreamUtils;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

@Configuration
public class SecurityBusConfiguration {

    @LoadBalanced /*负载均衡*/
    @Bean("loadBalancedRestTemplate")
    public RestTemplate loadBalancedRestTemplate() {
        // Each template gets its own factory instance, while the error handler call returns the
        // shared bean because @Configuration methods are proxied.
        RestTemplate restTemplate = new RestTemplate(httpRequestFactory());
        restTemplate.setErrorHandler(defaultResponseErrorHandler());
        return restTemplate;
    }

    private SimpleClientHttpRequestFactory httpRequestFactory() {
        SimpleClientHttpRequestFactory httpRequestFactory = new SimpleClientHttpRequestFactory();
        // Both the connect phase and the read phase give up after 3000 ms.
        httpRequestFactory.setConnectTimeout(3000/*毫秒*/);
        httpRequestFactory.setReadTimeout(3000);
        return httpRequestFactory;
    }

    @Bean("restTemplate")
    public RestTemplate restTemplate() {
        RestTemplate restTemplate = new RestTemplate(httpRequestFactory());
        restTemplate.setErrorHandler(defaultResponseErrorHandler());
        return restTemplate;
    }

    @Bean
    public DefaultResponseErrorHandler defaultResponseErrorHandler(){
        return new DefaultResponseErrorHandler(){
            @Override
            protected void handleError(ClientHttpResponse response, HttpStatus statusCode) throws IOException {
                // Runs for responses the default handler treats as errors; callers get an
                // IllegalStateException holding only the body text, so the status code is lost.
                String message = StreamUtils.copyToString(response.getBody(), StandardCharsets.UTF_8);
                throw new IllegalStateException(message);
            }
        };
    }

    @Bean("security.node.cache")
    public LocalCache localCache(SecurityNodeCacheFlushLogic securityNodeCacheFlushLogic){
        // The flush logic runs before the bean is returned, so dependents receive the cache only
        // after that call; an exception there fails startup.
        LocalCache localCache =  new SimpleLocalCache();
        securityNodeCacheFlushLogic.flush(localCache);
        return localCache;
    }
}
