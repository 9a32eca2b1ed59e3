/*
 * Shared values for the gateway component: ordering numbers, flag names such as HARD_BREAK_FLAG
 * that FilterUtils sets in the request context, system application ids, and several other string
 * keys. SYSTEM_APP_ID_LIST groups a subset of those ids into one list.
 */
package com.talrovex.security.zuul.component;

import java.util.Arrays;
import java.util.List;

/**
 *
 * Description:
 * Zuul 组件常量
 *
 */
public class ZuulComponentConstants {

    /**
     * The ordering numbers run 1 to 4, then jump to 30 and 40, which leaves room for values in
     * between.
     */
    public static Integer SYS_ADMIN_FILTER_ORDER = 1;
    public static Integer CHECK_CAPTCHA_FILTER_ORDER = 2;
    public static Integer VERIFY_TOKEN_FILTER_ORDER = 3;
    public static Integer APPLICATION_IDENTIFICATION_FILTER_ORDER = 4;
    public static Integer PERMISSION_FILTER_ORDER = 30;
    public static Integer BIZ_SERVER_ROUTE_FILTER_ORDER = 40;
    
    public static String VERIFY_TOKEN_FLAG = "verify-token";
    public static String APPLICATION_IDENTIFICATION_FLAG = "application-identification";

    /**
     * FilterUtils.fail sets this key to true in the RequestContext whenever it ends a request.
     */
    public static final String HARD_BREAK_FLAG = "hard-break";
    public static final String SYS_ADMIN_FLAG = "sys-admin-app";
    public static final String APPLICATION_ID = "application-id";
    public static final String SYS_SSO_LOGIN_APP_ID = "sys.sso.login";
    public static final String SYS_SSO_LOGOUT_APP_ID = "sys.sso.logout";
    public static final String SYS_SSO_USER_SESSION = "sys.sso.user.session";
    public static final String SYS_SSO_CHILD_USER_SESSION = "sys.sso.child.user.session";
    public static final String SYS_SSO_CHILD_DEVICES = "sys.sso.child.devices";
    public static final String SYS_ACTION_SESSION = "sys.sso.action.session";
    public static final String SYS_ACTION_ADJUSTER = "sys.sso.action.adjuster";
    public static final String SYS_ACTION_SESSION_ID = "sys.sso.action.session.id";
    public static final String SYS_SSO_TYPED_USER_SESSION = "sys.sso.typed.user.session";
    public static final String SYS_SSO_TYPES_APP_ID = "sys.sso.types";
    public static final String SYS_SECURITY_UI_COMPONENTS_APP_ID = "sys.security.ui.components";
    public static final String SYS_CAPTCHA_CODE_APP_ID = "sys.captcha.code";
    /**
     * Fixed-size list from Arrays.asList holding eight of the ids above; the action-session,
     * action-adjuster, action-session-id and captcha ids are not in it. Calling add or remove on
     * it throws UnsupportedOperationException.
     */
    public static final List<String> SYSTEM_APP_ID_LIST = Arrays.asList(SYS_SSO_LOGIN_APP_ID, SYS_SSO_LOGOUT_APP_ID, SYS_SSO_TYPES_APP_ID, SYS_SECURITY_UI_COMPONENTS_APP_ID,
                                                                        SYS_SSO_USER_SESSION, SYS_SSO_TYPED_USER_SESSION, SYS_SSO_CHILD_USER_SESSION, SYS_SSO_CHILD_DEVICES);
    

    public static final String ROUTE_HOST = "routeHost";
    public static final String VALIDATE_ID = "validate.id";
    public static final String COMPONENT_FLUSH_CACHE_COMMAND = "cache.flush.";

}
