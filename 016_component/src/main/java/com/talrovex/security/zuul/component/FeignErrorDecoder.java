/*
 * Turns a failed Feign response into a RuntimeException carrying the "message" field of its JSON
 * body, read as UTF-8, or an empty message when that field is absent.
 */
package com.talrovex.security.zuul.component;

import com.talrovex.security.component.common.util.Jsons;

import feign.Response;
import feign.codec.ErrorDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

import org.springframework.util.Assert;
import org.springframework.util.StreamUtils;

/**
 * Description:
 * Feign 错误解码
 *
 */
public class FeignErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        try {
            Response.Body body = response.body();
            Assert.notNull(body, "无响应");
            return new RuntimeException(Optional.ofNullable(Jsons.parse(StreamUtils.copyToString(body.asInputStream(), StandardCharsets.UTF_8), Map.class).get("message")).orElse("").toString());
        } catch (Exception e) {
            // Any failure, such as the assert's 无响应 for a missing body, becomes a RuntimeException
            // with that failure's message.
            return new RuntimeException(e.getMessage());
        }
    }
}
