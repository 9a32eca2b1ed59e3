/*
 * Turns the passing instances of a named Consul service into ServerInfo host and port pairs. It
 * either adds them straight to an HttpMessageBroadcaster's own set or returns them as a new set
 * for a one-off broadcast.
 */
package com.talrovex.security.component.message.bus.util;

import com.talrovex.security.component.message.bus.ao.ServerInfo;
import com.talrovex.security.component.message.bus.broadcast.HttpMessageBroadcaster;
import com.ecwid.consul.v1.ConsulClient;
import com.ecwid.consul.v1.health.model.HealthService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConsulServerInfoFinder {

    public final static void flushHttpMessageBroadcaster(HttpMessageBroadcaster httpMessageBroadcaster,
                                                         ConsulClient consulClient,
                                                         String name){
        // The true flag limits the query to instances that are passing their health checks.
        List<HealthService> services = consulClient.getHealthServices(name, true, null).getValue();
        // Entries are only added, so instances that have gone from Consul stay in the
        // broadcaster's set after a later call.
        for(HealthService healthService:services){
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.setHost(healthService.getService().getAddress());
            serverInfo.setPort(healthService.getService().getPort());
            httpMessageBroadcaster.addServerInfo(serverInfo);
        }
    }


    /**
     * Builds a fresh set on each call and leaves any broadcaster's stored set untouched, so the
     * result suits broadcast(message, set).
     */
    public static Set<ServerInfo> byName(ConsulClient consulClient,String name){
        List<HealthService> services = consulClient.getHealthServices(name, true, null).getValue();
        Set<ServerInfo> set = new HashSet<>();
        services.forEach((service)->{
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.setHost(service.getService().getAddress());
            serverInfo.setPort(service.getService().getPort());
            set.add(serverInfo);
        });
        return set;
    }


}
