/*
 * Contract for sending one message to many servers, either to a set the implementation keeps or to
 * a set the caller supplies, with each server's outcome returned.
 */
package com.talrovex.security.component.message.bus.broadcast;

import com.talrovex.security.component.message.bus.ao.BroadcastResult;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ServerInfo;

import java.util.Set;

public interface MessageBroadcaster {

    public BroadcastResult broadcast(Message message);

    public BroadcastResult broadcast(Message message,Set<ServerInfo> serverInfoSet);

}
