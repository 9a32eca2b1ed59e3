/*
 * Ends a request inside the gateway with an error response. fail writes a JSON body of business
 * code and message into the current Zuul RequestContext, sets the HTTP status and stops forwarding
 * to the backend. The four helpers fix the HTTP status, and for 404 and 500 they also fix the
 * business code.
 */
package com.talrovex.security.zuul.component;

import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.component.common.util.Jsons;
import com.netflix.zuul.context.RequestContext;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.cloud.netflix.zuul.filters.support.FilterConstants;
import org.springframework.http.HttpStatus;

/**
 * 
 * Description:
 *  filter工具
 *
 */
public class FilterUtils {
    
    
    /**
     * code is the HTTP status sent to the client and bizCode is the value put in the body, so
     * forbidden("no access", 1001) gives status 403 with body code 1001.
     */
    public static void fail(String message, int code, int bizCode) {
        String response = buildResponse(message, bizCode);

        // Both the data stream and the string body are set. RequestContext.set called with only a
        // key stores Boolean.TRUE, so the service id key and the hard-break flag become true
        // markers.
        RequestContext ctx = RequestContext.getCurrentContext();
        // 不转发到后端
        ctx.setSendZuulResponse(false);
        // 响应流
        ctx.setResponseDataStream(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8)));
        // 响应结果
        ctx.setResponseBody(response);
        // 返回码
        ctx.setResponseStatusCode(code);
        // 标记服务 id 与强制中断
        ctx.set(FilterConstants.SERVICE_ID_KEY);
        ctx.set(ZuulComponentConstants.HARD_BREAK_FLAG);
    }

    /**
     * 403
     *
     * @param message message
     * @param bizCode bizCode
     */
    public static void forbidden(String message, int bizCode) {
        fail(message, HttpStatus.FORBIDDEN.value(), bizCode);
    }

    /**
     * 401
     *
     * @param message message
     * @param bizCode bizCode
     */
    public static void unauthorized(String message, int bizCode) {
        fail(message, HttpStatus.UNAUTHORIZED.value(), bizCode);
    }

    /**
     * 404
     *
     * @param message message
     */
    public static void notFound(String message) {
        // notFound and internalServerError both use the default business error code.
        fail(message, HttpStatus.NOT_FOUND.value(), RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE);
    }

    /**
     * 500
     *
     * @param message message
     */
    public static void internalServerError(String message) {
        fail(message, HttpStatus.INTERNAL_SERVER_ERROR.value(), RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE);
    }


    /**
     * Builds a two-entry map and serializes it, so message "denied" with bizCode 1001 gives a JSON
     * object with code 1001 and message "denied".
     */
    private static String buildResponse(String message, int bizCode) {
        Map<String, Object> exceptionInfo = new HashMap<>(2);
        exceptionInfo.put("code", bizCode);
        exceptionInfo.put("message", message);
        return Jsons.toJsonString(exceptionInfo);
    }
}
