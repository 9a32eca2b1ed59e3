/*
 * Exposes an HTTP endpoint that asks every instance of this application to flush one component's
 * cache. Each request first hands the broadcaster, the Consul client and the application name to a
 * finder. It then broadcasts a message keyed to the cache flush receiver bean, with the component
 * id as content. The broadcast result becomes either a success response or a failure listing each
 * failing server.
 */
package com.talrovex.security.component.cache.api;

import com.talrovex.security.component.cache.ao.FlushCacheRes;
import com.talrovex.security.component.message.bus.ao.BroadcastResult;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;
import com.talrovex.security.component.message.bus.ao.ServerInfo;
import com.talrovex.security.component.message.bus.broadcast.HttpMessageBroadcaster;
import com.talrovex.security.component.message.bus.util.ConsulServerInfoFinder;
import com.ecwid.consul.v1.ConsulClient;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ComponentOpenApi {

    /**
     * Service name handed to the finder on each request.
     */
    @Value("${spring.application.name}")
    private String applicationName;
    private final HttpMessageBroadcaster httpMessageBroadcaster;
    private final ConsulClient consulClient;

    public ComponentOpenApi(HttpMessageBroadcaster httpMessageBroadcaster, ConsulClient consulClient) {
        this.httpMessageBroadcaster = httpMessageBroadcaster;
        this.consulClient = consulClient;
    }

    /**
     * 刷新指定应用上缓存
     * @param componentId 组件id
     * @return FlushCacheRes
     */
    @GetMapping("/{componentId}/flush-cache")
    public FlushCacheRes flushCache(@PathVariable("componentId") String componentId){
        ConsulServerInfoFinder.flushHttpMessageBroadcaster(httpMessageBroadcaster,consulClient,applicationName);
        Message message = new Message();
        // Must match the bean name of CacheFlushMessageReceiver, which reads the content as the
        // component id.
        message.setKey("cache.flush.message.receiver");
        message.setContent(componentId);
        BroadcastResult broadcastResult = httpMessageBroadcaster.broadcast(message);
        if(broadcastResult.isAllSuccess()){
            return FlushCacheRes.ok();
        }
        Map<ServerInfo, ReceiveMessageResult> errors = broadcastResult.getErrors();
        StringBuilder errorString = new StringBuilder();
        errors.forEach((k,v)->{
            // Errors are joined with no separator, e.g. two failures give
            // "[h1:80]msgA[h2:81]msgB".
            errorString.append('[').append(k.getHost()).append(':').append(k.getPort()).append(']').append(v.getMessage());
        });
        return FlushCacheRes.fail(errorString.toString());
    }

}
