/*
 * Error filter that answers any failure with a 500 status and the default error code through
 * FilterUtils.fail. For a ZuulException it reports the message of the first cause in the chain
 * that is not a Zuul wrapper, falling back to the exception's own message.
 */
package com.talrovex.security.datapack.filter;

import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.zuul.component.FilterUtils;
import com.netflix.zuul.ZuulFilter;
import com.netflix.zuul.context.RequestContext;
import com.netflix.zuul.exception.ZuulException;

import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.netflix.zuul.util.ZuulRuntimeException;
import org.springframework.stereotype.Component;

/**
 * 全局错误拦截处理
 */
@Component
public class ErrorHandleFilter extends ZuulFilter {
    @Override
    public String filterType() {
        return "error";
    }

    @Override
    public int filterOrder() {
        // Order -1 places it ahead of error filters with a non-negative order.
        return -1;
    }

    @Override
    public boolean shouldFilter() {
        return true;
    }

    @Override
    public Object run() {
        RequestContext ctx = RequestContext.getCurrentContext();
        Throwable e = ctx.getThrowable();

        if (Objects.nonNull(e) && e instanceof ZuulException) {
            // The throwable is cleared from the context before the failure response is set.
            ctx.remove("throwable");
            Throwable cause = notZuulException(e);
            FilterUtils.fail(Objects.isNull(cause) ? e.getMessage() : cause.getMessage(), HttpServletResponse.SC_INTERNAL_SERVER_ERROR, RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE);
            return null;
        }
        // Non-Zuul throwables, or no throwable at all, get a fixed message with the same 500 and
        // default error codes.
        FilterUtils.fail("Unknown Error.", HttpServletResponse.SC_INTERNAL_SERVER_ERROR, RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE);
        return null;
    }

    /**
     * Walks the cause chain past ZuulException and ZuulRuntimeException; a ZuulException wrapping
     * a SocketTimeoutException returns the timeout, while a chain made only of wrappers ends in
     * null.
     */
    private Throwable notZuulException(Throwable e) {
        if (e == null) {
            return null;
        }
        if (e instanceof ZuulException || e instanceof ZuulRuntimeException) {
            return this.notZuulException(e.getCause());
        }
        return e;
    }
}
