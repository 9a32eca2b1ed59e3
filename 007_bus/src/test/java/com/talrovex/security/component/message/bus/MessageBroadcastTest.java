/*
 * Broadcasts messages over HTTP from this server to itself, and checks what the receiver bean
 * named by the message key gets. The single receiver records each content in RECEIVED and answers
 * ok. The tests expect a wrong send key or an unknown key to fail and to deliver nothing. The last
 * test builds the controller directly with a new key buffer, outside the running context.
 */
package com.talrovex.security.component.message.bus;

import static org.assertj.core.api.Assertions.assertThat;

import com.talrovex.security.component.message.bus.ao.BroadcastResult;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;
import com.talrovex.security.component.message.bus.ao.ServerInfo;
import com.talrovex.security.component.message.bus.broadcast.HttpMessageBroadcaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.cloud.consul.enabled=false", "talrovex.security.component.message.auth.receive-key=bus-key"})
class MessageBroadcastTest {

    // A plain list shared by every test; containsExactly in the first test holds only because
    // refused messages never add to it.
    static final List<String> RECEIVED = new ArrayList<>();

    @SpringBootApplication
    static class BusApp {
        /**
         * This bean name is the message key that selects the receiver.
         */
        @Bean("echo.receiver")
        MessageReceiver echoReceiver() {
            return message -> {
                RECEIVED.add(message.getContent());
                return ReceiveMessageResult.ok();
            };
        }
    }

    @Autowired
    private HttpMessageBroadcaster broadcaster;

    @LocalServerPort
    private int port;

    // Targets a one-element set holding this server's address and random port, so the result
    // speaks for this instance alone.
    private BroadcastResult send(String key, String content, String sendKey) {
        Message message = new Message();
        message.setKey(key);
        message.setContent(content);
        message.setSendKey(sendKey);
        ServerInfo self = new ServerInfo();
        self.setHost("127.0.0.1");
        self.setPort(port);
        return broadcaster.broadcast(message, Collections.singleton(self));
    }

    @Test
    void broadcastReachesTheReceiverNamedByTheKey() {
        // No send key is set here, yet success is expected, while the explicit other-key below is
        // refused.
        assertThat(send("echo.receiver", "hello", null).isAllSuccess()).isTrue();
        assertThat(RECEIVED).containsExactly("hello");
    }

    @Test
    void wrongSendKeyOrUnknownReceiverIsRefused() {
        BroadcastResult wrongKey = send("echo.receiver", "nope", "other-key");
        assertThat(wrongKey.isAllSuccess()).isFalse();
        // One error entry is expected for the one instance, carrying the authentication failure
        // text.
        assertThat(wrongKey.getErrors().values()).extracting(ReceiveMessageResult::getMessage).containsExactly("authentication fail");
        assertThat(send("no.such.receiver", "x", null).isAllSuccess()).isFalse();
        assertThat(RECEIVED).doesNotContain("nope", "x");
    }

    @Test
    void withoutAReceiveKeyEveryMessageIsRefused() {
        Message message = new Message();
        message.setKey("echo.receiver");
        message.setContent("keyless");
        // A controller built with a fresh AuthKeyBuffer instead of the context's is expected to
        // refuse even a message with no send key.
        assertThat(new MessageBusController(new AuthKeyBuffer()).receiveMessage(message).getMessage()).isEqualTo("authentication fail");
        assertThat(RECEIVED).doesNotContain("keyless");
    }
}
