/*
 * Spreads admin token changes to other instances instead of changing them in place: each call
 * first refreshes the broadcaster's targets from Consul using this service's own application name,
 * then sends one message over HTTP. Saves carry the token serialized to JSON under the key
 * save.token; removals carry the bare token string under remove.token.
 */
package com.talrovex.security.zuul.admin.storage;

import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.broadcast.HttpMessageBroadcaster;
import com.talrovex.security.component.message.bus.util.ConsulServerInfoFinder;
import com.talrovex.security.zuul.admin.ao.SysToken;
import com.ecwid.consul.v1.ConsulClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * token 处理策略
 */
@Component
public class AsyncSysTokenStorage {

    private final HttpMessageBroadcaster httpMessageBroadcaster;
    private final ConsulClient consulClient;

    @Value("${spring.application.name}")
    private String zuulName;

    public AsyncSysTokenStorage(HttpMessageBroadcaster httpMessageBroadcaster,
                                ConsulClient consulClient) {
        this.httpMessageBroadcaster = httpMessageBroadcaster;
        this.consulClient = consulClient;
    }

    /**
     * 保存系统管理员的登录信息
     *
     * @param sysToken sysToken
     * @return sysToken
     */
    public synchronized SysToken saveToken(SysToken sysToken) {
        /* 刷新管理的服务 */
		ConsulServerInfoFinder.flushHttpMessageBroadcaster(httpMessageBroadcaster, consulClient, zuulName);
        // The broadcast comes after the flush so the message goes to the instance list found at
        // this moment.
        Message message = new Message();
        message.setContent(Jsons.toJsonString(sysToken));
        message.setKey("save.token");
        httpMessageBroadcaster.broadcast(message);
        // The same instance is returned; nothing is stored here.
        return sysToken;
    }

    /**
     * 移除某个token
     *
     * @param token 移除token
     */
    public void removeToken(String token) {
		ConsulServerInfoFinder.flushHttpMessageBroadcaster(httpMessageBroadcaster, consulClient, zuulName);
        Message message = new Message();
        message.setContent(token);
        message.setKey("remove.token");
        httpMessageBroadcaster.broadcast(message);
    }

}
