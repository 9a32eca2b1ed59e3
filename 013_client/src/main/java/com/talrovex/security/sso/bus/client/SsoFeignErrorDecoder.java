package com.talrovex.security.sso.bus.client;

import com.talrovex.security.component.common.util.Jsons;

import com.netflix.hystrix.exception.HystrixBadRequestException;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.util.Assert;
import org.springframework.util.StreamUtils;

/**
 * Turns a failed Feign response into a RuntimeException carrying the server's "message" field, so
 * callers see the server's error text: a HystrixBadRequestException, which Hystrix hands to the
 * caller instead of answering with the client's fallback.
 */
public class SsoFeignErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        try {
            Response.Body body = response.body();
            Assert.notNull(body, "无响应内容");
            String bodyString = StreamUtils.copyToString(response.body().asInputStream(), StandardCharsets.UTF_8);
            // A JSON object with a "message" entry gives that message; any other body, such as an
            // error page, is passed on with the status.
            Object message = null;
            if (bodyString.trim().startsWith("{")) {
                Map resp = Jsons.parse(bodyString, Map.class);
                message = resp.get("message");
            }
            return new HystrixBadRequestException(message != null ? message.toString() : response.status() + " " + bodyString);
        } catch (IOException e) {
            // An unreadable body still yields an exception, carrying the I/O message.
            return new RuntimeException(e.getMessage());
        }
    }
}
