/*
 * Handler contract: the controller finds an implementation by the bean name in a message's key and
 * returns its result to the sender.
 */
package com.talrovex.security.component.message.bus;

import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;

public interface MessageReceiver {

    public ReceiveMessageResult receive(Message message);

}
