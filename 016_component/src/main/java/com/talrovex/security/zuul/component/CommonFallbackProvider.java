/*
 * Supplies the gateway's fallback for failed routes: it answers with a fixed HTTP 504 response
 * whose body is a UTF-8 JSON object holding a business code and a timeout message. The response is
 * an anonymous ClientHttpResponse created on each call to fallbackResponse, and it keeps the cause
 * so the body can report the cause's message.
 */
package com.talrovex.security.zuul.component;

import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.component.common.util.Jsons;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.netflix.zuul.filters.route.FallbackProvider;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Component;

/**
 *
 * Description:
 * 基础降级
 *
 */
@Component
public class CommonFallbackProvider implements FallbackProvider {

    private static final Logger log = LoggerFactory.getLogger(CommonFallbackProvider.class);

    @Override
    public String getRoute() {
        // Returning "*" registers this provider as the fallback for any route that has no more
        // specific provider.
        return "*";
    }

    @Override
    public ClientHttpResponse fallbackResponse(String route, Throwable cause) {
        // Every status method reports 504 whatever the cause is, and close has nothing to release
        // because the body is an in-memory stream.
        return new ClientHttpResponse() {
            @NonNull
            @Override
            public HttpStatus getStatusCode() throws IOException {
                return HttpStatus.GATEWAY_TIMEOUT;
            }
            @Override
            public int getRawStatusCode() throws IOException {
                return HttpStatus.GATEWAY_TIMEOUT.value();
            }
            @NonNull
            @Override
            public String getStatusText() throws IOException {
                return HttpStatus.GATEWAY_TIMEOUT.getReasonPhrase();
            }
            @Override
            public void close() {
            }
            @NonNull
            @Override
            public InputStream getBody() {
                Map<String, Object> jsonObject = new HashMap<>(3);
                // Both code and status carry business code SERVICE_INVALID, not the HTTP status.
                jsonObject.put("code", RpcConstants.SERVICE_INVALID);
                jsonObject.put("status", RpcConstants.SERVICE_INVALID);
                // With a cause message of "Read timed out" the text is "[Route Timeout] Caused:
                // Read timed out"; with a null message it is just "[Route Timeout]".
                jsonObject.put("message", "[Route Timeout]" + (Objects.isNull(cause.getMessage())? "": " Caused: " + cause.getMessage()));
                cause.printStackTrace();
                // Each getBody call serializes the map again and returns a new stream over those
                // bytes.
                return new ByteArrayInputStream(Jsons.toJsonUTF8Bytes(jsonObject));
            }
            @NonNull
            @Override
            public HttpHeaders getHeaders() {
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
                return headers;
            }
        };
    }
}
