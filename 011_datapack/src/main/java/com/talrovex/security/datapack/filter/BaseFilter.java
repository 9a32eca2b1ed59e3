/*
 * Base for Zuul filters that classify an upstream response body and rewrite it into a JSON
 * envelope. Subclasses call getResponseData to learn what kind of body came back, then either hand
 * the stream back or call sendResponse, which serializes a Response wrapping a ServerData with the
 * given code, message and data. filterOrder and shouldFilter just return the order and enable
 * fields, so filtering is on by default until the flag is set to false.
 */
package com.talrovex.security.datapack.filter;

import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.datapack.model.ResponseData;
import com.talrovex.security.datapack.res.Response;
import com.talrovex.security.datapack.res.ServerData;
import com.talrovex.security.datapack.res.em.ServerStateEnum;
import com.netflix.util.Pair;
import com.netflix.zuul.ZuulFilter;
import com.netflix.zuul.context.RequestContext;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.http.MediaType;

@Data
@EqualsAndHashCode(callSuper = true)
@Slf4j
public abstract class BaseFilter extends ZuulFilter {

    /**
     * 优先级
     */
    private int order;
    /**
     * 是否执行过滤器
     */
    private boolean isShould = true;

    @Override
    public int filterOrder() {
        return this.order;
    }

    @Override
    public boolean shouldFilter() {
        return this.isShould;
    }

    /**
     * 获取真正结果数据
     * 类型: 0 html, 1 map, 2 数组, 3 未知, 4 文件, 5 数字, 6 xml
     *
     * @param ctx        ctx
     * @return ResponseData
     */
    ResponseData<?> getResponseData(RequestContext ctx) {
        // Headers are grouped by exact name, so the lookups below are case-sensitive; groupingBy
        // never produces an empty list, which is why the last Content-Type value can be read
        // without a size check.
        Map<String, List<Pair<String, String>>> headers = ctx.getZuulResponseHeaders()
            .stream()
            .collect(Collectors.groupingBy(Pair::first));
        // 如果是文件造型，直接返回字节码
        if (headers.containsKey("X-Entry-Type")) {
            List<Pair<String, String>> pairs = headers.get("X-Entry-Type");
            if (Objects.nonNull(pairs)) {
                for (Pair<String, String> pair : pairs) {
                    // Any X-Entry-Type value equal to bytes, ignoring case, marks a file, and the
                    // stream is returned unread as type 4.
                    if (pair.second().equalsIgnoreCase("bytes")) {
                        return new ResponseData<>(4, ctx.getResponseDataStream());
                    }
                }
            }
        }
        if (headers.containsKey("Content-Type")) {
            List<Pair<String, String>> types = headers.get("Content-Type");
            // Only the last Content-Type value decides, and xml is checked first: text/html;
            // charset=UTF-8 gives type 0, while any value containing xml gives type 6.
            if (types.get(types.size() - 1).second().contains("xml")) {
                return new ResponseData<>(6, ctx.getResponseDataStream());
            } else if (types.get(types.size() - 1).second().contains("html")) {
                return new ResponseData<>(0, ctx.getResponseDataStream());
            }
        }
        InputStream inputStream = ctx.getResponseDataStream();
        try {
            // From here on the stream is consumed, so callers must use the returned data rather
            // than the context stream.
            String resString = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
            log.debug("info-->" + resString);
            try {
                // The body is tried as a JSON object, then a number, then a JSON array: {"a":1}
                // gives type 1, 42 gives type 5 holding an Integer, [1,2] gives type 2, and plain
                // text hello falls through to type 1 as {content=hello}.
                return new ResponseData<>(1, Jsons.parse(resString, Map.class));
            } catch (Exception e) {
                if (NumberUtils.isNumber(resString)) {
                    return new ResponseData<>(5, NumberUtils.createNumber(resString));
                }
                try {
                    return new ResponseData<>(2, Jsons.parse(resString, List.class));
                } catch (Exception exp) {
                    Map<String, String> otherResp = new HashMap<>(1);
                    otherResp.put("content", resString);
                    return new ResponseData<>(1, otherResp);
                }
            }
        } catch (Exception e) {
            // Type 3 carries the read failure as data, not the body.
            return new ResponseData<>(3, e);
        }

    }


    /**
     * 数据包装返回
     *
     * @param code     状态码
     * @param errorMsg mgs
     * @param ctx      ctx
     */
    void sendResponse(int code, String errorMsg, RequestContext ctx) {
        sendResponse(code, errorMsg, null, ctx);
    }

    /**
     * 数据包装返回
     *
     * @param code     状态码
     * @param errorMsg mgs
     * @param data     res数据
     * @param ctx      ctx
     */
    void sendResponse(int code, String errorMsg, Object data, RequestContext ctx) {
        // The outer state is always success with SUCCESS; the caller's code and message appear
        // only inside ServerData, and the three-argument overload leaves data null.
        Response res = new Response();
        ServerData serverData = new ServerData();
        serverData.setCode(code);
        serverData.setMsg(errorMsg);
        serverData.setData(data);
        res.setData(serverData);
        res.setState(ServerStateEnum.success);
        res.setMsg("SUCCESS");
        ctx.getResponse().setContentType(MediaType.APPLICATION_JSON_VALUE + "; charset=utf-8");
        ctx.setResponseBody(res.toJsonString());
    }

}
