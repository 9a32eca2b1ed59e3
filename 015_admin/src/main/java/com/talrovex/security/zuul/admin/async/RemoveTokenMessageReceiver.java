/*
 * Handles a message-bus message whose content is a token string by deleting that token from the
 * local token storage and reporting success.
 */
package com.talrovex.security.zuul.admin.async;

import com.talrovex.security.component.message.bus.MessageReceiver;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;
import com.talrovex.security.zuul.admin.storage.LocalSysTokenStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("remove.token")
public class RemoveTokenMessageReceiver implements MessageReceiver {

    private static final Logger LOG = LoggerFactory.getLogger(RemoveTokenMessageReceiver.class);

    @Autowired
    private LocalSysTokenStorage localSysTokenStorage;

    @Override
    public ReceiveMessageResult receive(Message message) {
        LOG.info("Receive Remove Token Message");
        String token = message.getContent();
        // The content is passed on unchecked and the outcome of removeToken is not inspected, so
        // the reply is success unless the call throws.
        localSysTokenStorage.removeToken(token);
        return new ReceiveMessageResult(true, "ok");
    }
}
