/*
 * Post filter that replaces an upstream reply with the JSON envelope from BaseFilter unless the
 * body is html, xml or a file. run classifies the body once, then picks a path by body type and by
 * whether the servlet status is 200. Streams of unread kinds are handed back so they pass through,
 * and every other kind becomes an envelope. Requests whose context holds a sys-admin-app value are
 * skipped.
 */
package com.talrovex.security.datapack.filter;

import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.datapack.model.ResponseData;
import com.talrovex.security.datapack.model.ResponseExceptionData;
import com.talrovex.security.datapack.model.ResponseHtml;
import com.netflix.zuul.context.RequestContext;

import java.io.InputStream;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * zuul 返回结果包装过滤器
 */
@Component
@ConfigurationProperties(prefix = "talrovex.zuul.data-packing")
@Slf4j
@SuppressWarnings("all")
public class DataPackingRequestFilter extends BaseFilter {

    @Override
    public boolean shouldFilter() {
        // 后台请求controller接口
        if (RequestContext.getCurrentContext().get("sys-admin-app") != null) {
            return false;
        }
        return super.shouldFilter();
    }

    @Override
    public String filterType() {
        return "post";
    }

    @Override
    public Object run() {
        RequestContext ctx = RequestContext.getCurrentContext();
        HttpServletResponse response = ctx.getResponse();
        ResponseData<?> responseData = getResponseData(ctx);
        if (responseData.getType() == 3) {
            // A body that could not be read is an error, not data: its message goes in the envelope
            // under the upstream status, or the default error code for a 200.
            sendResponse(response.getStatus() != HttpServletResponse.SC_OK ? response.getStatus() : RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE,
                    ((Exception) responseData.getData()).getMessage(), ctx);
            return null;
        }
        // For a non-200 status the envelope carries an error code; a JSON object, including the
        // {content=...} fallback for plain text, is read by ResponseExceptionData for its code and
        // message.
        if (response.getStatus() != HttpServletResponse.SC_OK) {
            log.debug("exception->{}", ctx.get("exp"));
            if (responseData.getType() == 1) {
                // map 集合
                ResponseExceptionData responseExceptionData = ResponseExceptionData.readMessage((Map) responseData.getData());
                sendResponse(responseExceptionData.getCode(), responseExceptionData.getMsg(), ctx);
                return null;
            } else if (responseData.getType() == 6) {
                // xml
                ctx.setResponseDataStream((InputStream) responseData.getData());
                return null;
            } else if (responseData.getType() == 0 || responseData.getType() == 4) {
                // html 或文件
                ctx.setResponseDataStream((InputStream) responseData.getData());
                return null;
            }
            // A number or an array goes in the envelope under the upstream status.
            if (responseData.getData() instanceof ResponseHtml) {
                ResponseHtml responseHtml = (ResponseHtml) responseData.getData();
                sendResponse(responseHtml.getState(), responseHtml.getMessage(), ctx);
            } else {
                // For example, a 404 whose body is 7 yields code 404, no message and data 7.
                sendResponse(response.getStatus(), null, responseData.getData(), ctx);
            }
            return null;
        }
        // With status 200, file, xml and html streams are passed through the same way.
        if (responseData.getType() == 4) {
            // 文件
            ctx.setResponseDataStream((InputStream) responseData.getData());
            return null;
        } else if (responseData.getType() == 6) {
            // xml
            ctx.setResponseDataStream((InputStream) responseData.getData());
            return null;
        } else if (responseData.getType() == 0) {
            // html
            ctx.setResponseDataStream((InputStream) responseData.getData());
            return null;
        }
        //重写响应体
        sendResponse(RpcConstants.GLOBAL_SUCCESS_CODE, "SUCCESS", responseData.getData(), ctx);
        return null;
    }
}
