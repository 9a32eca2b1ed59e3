/*
 * Zuul pre-filter for requests whose URI starts with the system-admin prefix: it flags the request
 * context, sets a JSON content type on the response and requires a token known to the local token
 * storage. Other URIs never reach run because shouldFilter returns false.
 */
package com.talrovex.security.zuul.admin.filter;

import com.talrovex.security.consensus.net.RpcConstants;
import com.talrovex.security.zuul.admin.SysAdminConstants;
import com.talrovex.security.zuul.admin.storage.LocalSysTokenStorage;
import com.talrovex.security.zuul.component.FilterUtils;
import com.talrovex.security.zuul.component.ZuulComponentConstants;
import com.netflix.zuul.ZuulFilter;
import com.netflix.zuul.context.RequestContext;

import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class SysAdminFilter extends ZuulFilter {

    private final LocalSysTokenStorage localSysTokenStorage;

    public SysAdminFilter(LocalSysTokenStorage localSysTokenStorage) {
        this.localSysTokenStorage = localSysTokenStorage;
    }

    @Override
    public String filterType() {
        return "pre";
    }

    @Override
    public int filterOrder() {
        return ZuulComponentConstants.SYS_ADMIN_FILTER_ORDER;
    }

    @Override
    public boolean shouldFilter() {
        RequestContext ctx = RequestContext.getCurrentContext();
        return ctx.getRequest().getRequestURI().startsWith(SysAdminConstants.SYS_ADMIN_PREFIX);
    }

    @Override
    public Object run() {
        RequestContext ctx = RequestContext.getCurrentContext();
        // RequestContext.set with only a key stores Boolean.TRUE under that key, so later code can
        // test the flag.
        ctx.set("sys-admin-app");
        ctx.addZuulResponseHeader("Content-Type", "application/json;charset=utf8");
        // The Authorization header is taken as the raw token; the query parameter is read only
        // when the header is absent, not when it is empty.
        String token = ctx.getRequest().getHeader("Authorization");
        if (Objects.isNull(token)) {
            token = ctx.getRequest().getParameter("token");
        }
        if (!localSysTokenStorage.existToken(token)) {
            FilterUtils.forbidden("请先登录~", RpcConstants.GLOBAL_EXCEPTION_DEFAULT_CODE);
            return null;
        }
        return null;
    }
}
