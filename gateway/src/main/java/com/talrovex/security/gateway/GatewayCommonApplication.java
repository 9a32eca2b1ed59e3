package com.talrovex.security.gateway;

import com.talrovex.security.consensus.config.SecurityConfig;
import com.talrovex.security.zuul.component.ZuulForwardUrlProvider;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;
import org.springframework.context.annotation.Bean;

/**
 * The gateway: Zuul with the system admin login, guard and routes (015_admin), response packing
 * (011_datapack), s-auth token storage (008_sauth) and the message bus (007_bus), all loaded as
 * auto-configuration. It registers one manager address provider for each manager whose service
 * SecurityConfig names.
 */
@SpringBootApplication
public class GatewayCommonApplication {

    public static void main(String[] args) {
        SpringApplication.run(GatewayCommonApplication.class, args);
    }

    /**
     * The bean name is the key that /admin/manager-info reports, as the test expects for
     * "manager.security".
     */
    @Bean("manager.sso")
    public ZuulForwardUrlProvider ssoManager(LoadBalancerClient loadBalancerClient, SecurityConfig securityConfig) {
        return managerOf(loadBalancerClient, securityConfig.getSsoBus());
    }

    @Bean("manager.security")
    public ZuulForwardUrlProvider securityManager(LoadBalancerClient loadBalancerClient, SecurityConfig securityConfig) {
        return managerOf(loadBalancerClient, securityConfig.getSecurityBus());
    }

    @Bean("manager.captcha")
    public ZuulForwardUrlProvider captchaManager(LoadBalancerClient loadBalancerClient, SecurityConfig securityConfig) {
        return managerOf(loadBalancerClient, securityConfig.getCaptcha());
    }

    @Bean("manager.application")
    public ZuulForwardUrlProvider applicationManager(LoadBalancerClient loadBalancerClient, SecurityConfig securityConfig) {
        return managerOf(loadBalancerClient, securityConfig.getApplication());
    }

    /**
     * Each provider keeps only its service id and resolves the address on every url() call. A
     * manager that shows up in discovery after startup is therefore found later without a restart.
     */
    private static ZuulForwardUrlProvider managerOf(LoadBalancerClient loadBalancerClient, String serviceId) {
        return new ZuulForwardUrlProvider() {
            @Override
            public String url() {
                return getManagerUrlByServiceId(loadBalancerClient, serviceId);
            }
        };
    }
}
