/*
 * Spring configuration that turns on the Zuul proxy, service discovery, Hystrix and async
 * processing, and scans this package for components. It binds the retry settings read by
 * CacheFlushUtils.flush from properties under talrovex.security.zuul.component. It also registers
 * FeignErrorDecoder as the Feign error decoder, along with an AntPathMatcher.
 */
package com.talrovex.security.zuul.component;

import feign.codec.ErrorDecoder;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.netflix.zuul.EnableZuulProxy;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.util.AntPathMatcher;

/**
 *
 * Description:
 * zuul组件配置
 *
 */
@Data
@ConfigurationProperties("talrovex.security.zuul.component")
@Configuration
@ComponentScan
@EnableAsync(proxyTargetClass = true)
@EnableZuulProxy
@EnableDiscoveryClient
@EnableHystrix
public class ZuulComponentConfig {

    /**
     * Sets the number of attempts flush makes; with zero or less the logic never runs and only
     * errMsg is logged as a warning.
     */
    private int cacheRetryCount = 18;

    private int cacheRetryTimeStep = 1500;

    private int cacheRetryTime = 3000;

    @Bean
    public ErrorDecoder feignErrorDecoder() {
        return new FeignErrorDecoder();
    }

    @Bean
    public AntPathMatcher antPathMatcher(){
        return new AntPathMatcher();
    }

}
