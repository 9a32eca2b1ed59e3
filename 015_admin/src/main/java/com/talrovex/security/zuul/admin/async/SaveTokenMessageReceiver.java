/*
 * Handles a message-bus message whose content is a SysToken in JSON by parsing it, storing it in
 * the local token storage and reporting success. It mirrors the remove-token receiver but takes
 * its storage through the constructor.
 */
package com.talrovex.security.zuul.admin.async;

import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.component.message.bus.MessageReceiver;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;
import com.talrovex.security.zuul.admin.ao.SysToken;
import com.talrovex.security.zuul.admin.storage.LocalSysTokenStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("save.token")
public class SaveTokenMessageReceiver implements MessageReceiver {

    private static final Logger LOG = LoggerFactory.getLogger(SaveTokenMessageReceiver.class);

    private final LocalSysTokenStorage localSysTokenStorage;

    public SaveTokenMessageReceiver(LocalSysTokenStorage localSysTokenStorage) {
        this.localSysTokenStorage = localSysTokenStorage;
    }

    @Override
    public ReceiveMessageResult receive(Message message) {
        LOG.info("Receive Save Token Message");
        String token = message.getContent();
        // The storage receives whatever Jsons.parse yields for the content; the success result
        // below is returned unless parsing or saving throws.
        localSysTokenStorage.saveToken(Jsons.parse(token, SysToken.class));
        return new ReceiveMessageResult(true, "ok");
    }
}
