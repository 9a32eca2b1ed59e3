package com.talrovex.security.zuul.component;

import java.util.Objects;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;

/**
 *
 * Description:
 * zuul转发地址
 *
 */
public interface ZuulForwardUrlProvider {

    /**
     * 获取URL
     * @return URL
     */
    String url();

    /**
     * 根据服务id获取 admin url
     *
     * @param loadBalancerClient ribbon
     * @param serviceId          serviceId
     * @return admin url
     */
    default String getManagerUrlByServiceId(LoadBalancerClient loadBalancerClient, String serviceId) {
        String adminUri = "/admin/index.html";
        return getUrlByServiceId(loadBalancerClient, serviceId, adminUri);
    }

    /**
     * 根据服务id获取 url
     * @param loadBalancerClient ribbon
     * @param serviceId serviceId
     * @param uri 地址
     * @return url
     */
    default String getUrlByServiceId(LoadBalancerClient loadBalancerClient, String serviceId, String uri){
        String protocol = "http://";
        // choose may return a different instance on each call.
        ServiceInstance serviceInstance = loadBalancerClient.choose(serviceId);
        if(Objects.isNull(serviceInstance)){
            // Returns the literal "not found" rather than null, so callers get a string that is
            // not a URL.
            return "not found";
        }
        // Always uses http, whatever the instance reports.
        return protocol + serviceInstance.getHost() + ":" + serviceInstance.getPort() + uri;
    }

    /**
     * 指定加载顺序
     * @return 顺序
     */
    default int order(){
        // The largest int, so any override is smaller or equal.
        return Integer.MAX_VALUE;
    }
}
