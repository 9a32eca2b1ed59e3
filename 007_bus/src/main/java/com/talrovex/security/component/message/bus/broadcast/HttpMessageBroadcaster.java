/*
 * Sends one message by HTTP POST to the receive endpoint of each server in a target set and
 * gathers the replies into a BroadcastResult. The caller can pass the servers for a single call,
 * or build up an internal set through addServerInfo, which the one-argument broadcast then uses.
 * The calls run one after another on the calling thread, and a failure at one server does not stop
 * the rest.
 */
package com.talrovex.security.component.message.bus.broadcast;

import com.talrovex.security.component.message.bus.AuthKeyBuffer;
import com.talrovex.security.component.message.bus.MessageBusConstants;
import com.talrovex.security.component.message.bus.ao.BroadcastResult;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;
import com.talrovex.security.component.message.bus.ao.ServerInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class HttpMessageBroadcaster implements MessageBroadcaster {

    @Resource(name = "messageBus")
    private RestTemplate restTemplate;

    private final AuthKeyBuffer authKeyBuffer;


    /**
     * Entries are only ever added, and duplicates collapse according to ServerInfo's equals and
     * hashCode.
     */
    private Set<ServerInfo> serverInfoSet = new HashSet<>();

    @Autowired
    public HttpMessageBroadcaster(AuthKeyBuffer authKeyBuffer){
        this.authKeyBuffer = authKeyBuffer;
    }

    public void addServerInfo(ServerInfo serverInfo){
        this.serverInfoSet.add(serverInfo);
    }

    @Override
    public BroadcastResult broadcast(Message message) {
        return this.broadcast(message,this.serverInfoSet);
    }

    @Override
    public BroadcastResult broadcast(Message message, Set<ServerInfo> serverInfoSet) {
        // Fills in the local receive key only when the caller set none; this changes the caller's
        // Message, so a later send reuses the key.
        if(message.getSendKey()==null){
            message.setSendKey(authKeyBuffer.getReceiveKey());
        }
        // The capacity is the set size divided by the default load factor, so the map need not
        // resize; for 6 servers, 6 divided by 0.75 gives 8.
        Map<ServerInfo ,ReceiveMessageResult> receiveMessageResults = new HashMap<>((int) (serverInfoSet.size()/0.75));
        Map<ServerInfo ,ReceiveMessageResult> receiveMessageErrorResults = new HashMap<>((int) (serverInfoSet.size()/0.75));
        for(ServerInfo serverInfo : serverInfoSet){
            try {
                ReceiveMessageResult receiveMessageResult = restTemplate.postForObject(url(serverInfo), message, ReceiveMessageResult.class);
                // A null body, or one whose success flag is false, goes to errors as it is, so an
                // errors value can be null.
                if(Objects.nonNull(receiveMessageResult) && receiveMessageResult.isSuccess()){
                    receiveMessageResults.put(serverInfo, receiveMessageResult);
                }else{
                    receiveMessageErrorResults.put(serverInfo, receiveMessageResult);
                }
            }catch (Exception e){
                // Connection failures and HTTP error statuses from RestTemplate end here and are
                // recorded as a made-up failed result carrying the exception message.
                receiveMessageErrorResults.put(serverInfo,new ReceiveMessageResult(false, e.getMessage()));
            }
        }
        BroadcastResult broadcastResult = new BroadcastResult();
        broadcastResult.setErrors(receiveMessageErrorResults);
        broadcastResult.setSuccesses(receiveMessageResults);
        broadcastResult.setAllSuccess(receiveMessageErrorResults.size()==0);
        return broadcastResult;
    }

    private String url(ServerInfo serverInfo){
        String protocol = "http";
        return protocol+"://"+serverInfo.getHost()+":"+serverInfo.getPort()+ MessageBusConstants.RECEIVE_MESSAGE_API;
    }

}
