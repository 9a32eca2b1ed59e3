/*
 * Wraps one shared Jackson mapper that reads JSON into typed objects, including JSON carried as
 * Base64, and writes objects as JSON strings, UTF-8 bytes or maps.
 */
package com.talrovex.security.component.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Jackson based JSON helpers. Unknown properties are ignored when reading, and every failure is
 * rethrown unchecked.
 */
public abstract class Jsons {

    /**
     * Configured once when the class loads; Jackson lets a mapper be shared between threads as
     * long as it is not reconfigured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T parse(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Reads a value whose JSON text travels Base64 encoded, as the X-SSO-User-Info header does.
     */
    public static <T> T parseFromJsonBase64Code(String base64Json, Class<T> type) {
        // Malformed Base64 makes the decoder throw IllegalArgumentException before any parsing
        // starts; the decoded bytes are read as UTF-8.
        return parse(new String(Base64.getDecoder().decode(base64Json), StandardCharsets.UTF_8), type);
    }

    public static String toJsonString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] toJsonUTF8Bytes(Object object) {
        return toJsonString(object).getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(Object object) {
        // convertValue turns nested objects into nested maps and lists, and throws
        // IllegalArgumentException itself when conversion fails.
        return MAPPER.convertValue(object, Map.class);
    }

}
