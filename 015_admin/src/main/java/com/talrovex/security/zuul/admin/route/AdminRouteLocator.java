/*
 * Builds the fixed set of Zuul routes for the admin gateway, mapping four /_sys_admin path
 * prefixes to targets read from SecurityConfig. SimpleRouteLocator calls locateRoutes when it
 * loads routes, and refresh rebuilds them through doRefresh, so a change in the config values
 * takes effect on the next refresh.
 */
package com.talrovex.security.zuul.admin.route;

import com.talrovex.security.consensus.config.SecurityConfig;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.cloud.netflix.zuul.filters.RefreshableRouteLocator;
import org.springframework.cloud.netflix.zuul.filters.SimpleRouteLocator;
import org.springframework.cloud.netflix.zuul.filters.ZuulProperties;
import org.springframework.cloud.netflix.zuul.filters.ZuulProperties.ZuulRoute;
import org.springframework.stereotype.Component;

/**
 * 转发服务规则加载
 */
@Component
public class AdminRouteLocator extends SimpleRouteLocator implements RefreshableRouteLocator {

    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    public AdminRouteLocator(ServerProperties serverProperties, ZuulProperties properties) {
        // The servlet context path is handed to SimpleRouteLocator as its servlet path.
        super(serverProperties.getServlet().getContextPath(), properties);
    }


    @Override
    protected Map<String, ZuulRoute> locateRoutes() {

        // Keyed by route path, so a second route with the same pattern would replace the first.
        Map<String, ZuulRoute> localRoutes = new HashMap<>(16);

        /**
         * 单点登录
         */
        ZuulRoute zuulRoute = new ZuulRoute("/_sys_admin/sso/**", securityConfig.getSsoBus());
        // Only this route sets stripPrefix explicitly; the others keep ZuulRoute's default.
        zuulRoute.setStripPrefix(true);
        localRoutes.put(zuulRoute.getPath(), zuulRoute);

        /**
         * 应用
         */
        zuulRoute = new ZuulRoute("/_sys_admin/app/**", securityConfig.getApplication());
        localRoutes.put(zuulRoute.getPath(), zuulRoute);

        /**
         * 图形验证码
         */
        zuulRoute = new ZuulRoute("/_sys_admin/captcha/**", securityConfig.getCaptcha());
        localRoutes.put(zuulRoute.getPath(), zuulRoute);

        /**
         * 消息总线
         */
        zuulRoute = new ZuulRoute("/_sys_admin/security/**", securityConfig.getSecurityBus());
        localRoutes.put(zuulRoute.getPath(), zuulRoute);

        return localRoutes;
    }


    @Override
    public void refresh() {
        // Runs locateRoutes again and replaces the cached route table.
        doRefresh();
    }
}
