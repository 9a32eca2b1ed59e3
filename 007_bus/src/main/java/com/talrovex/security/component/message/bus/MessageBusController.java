/*
 * Accepts messages posted to the receive endpoint and checks each message's send key against the
 * configured receive key. It then hands each accepted message to the Spring bean whose name is the
 * message's key, and returns that bean's result to the sender. Authentication failures, and any
 * exception from the bean lookup, the cast or the handling, come back as a failed
 * ReceiveMessageResult rather than as an error response.
 */
package com.talrovex.security.component.message.bus;

import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;
import com.talrovex.security.component.message.bus.util.SpringUtils;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MessageBusController {

    private final static Logger log = LoggerFactory.getLogger(MessageBusController.class);

    private final AuthKeyBuffer authKeyBuffer;

    public MessageBusController(AuthKeyBuffer authKeyBuffer){
        this.authKeyBuffer = authKeyBuffer;
    }

    @PostMapping(MessageBusConstants.RECEIVE_MESSAGE_API)
    public ReceiveMessageResult receiveMessage(@RequestBody Message message){
        // A null configured key rejects every message, so the bus refuses all traffic until a key
        // is set; a null send key also fails the equals check.
        if(Objects.isNull(authKeyBuffer.getReceiveKey()) || !authKeyBuffer.getReceiveKey().equals(message.getSendKey())){
            log.warn("Component message: authentication fail.");
            return ReceiveMessageResult.fail("authentication fail");
        }
        try {
            // The message key is used as a bean name, so a missing bean or one that is not a
            // MessageReceiver throws and is turned into a failed result below.
            MessageReceiver messageReceiver = (MessageReceiver) SpringUtils.getApplicationContext().getBean(message.getKey());
            return messageReceiver.receive(message);
        }catch (Exception e){
            return ReceiveMessageResult.fail(e.getMessage());
        }
    }


}
