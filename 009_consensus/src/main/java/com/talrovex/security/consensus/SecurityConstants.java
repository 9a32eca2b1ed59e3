/*
 * Holds the HTTP header names that services use to pass security, SSO user, application, token,
 * device, validation and entry data, plus one integer code for SSO errors, all as public static
 * constants with no state or logic.
 */
package com.talrovex.security.consensus;

public class SecurityConstants {

    //安全信息请求头
    public static final String SECURITY_INFO_HEADER = "X-Security-Info";

    //单点登录用户信息头部Key
    public static final String SSO_USER_INFO_HEADER = "X-SSO-User-Info";

    //应用信息
    public static final String APPLICATION_INFO_HEADER = "X-Application-Info";

    //更新token头部信息
    public static final String NEW_TOKEN_HEADER = "X-New-Token";

    //请求头
    public static final String TOKEN_HEADER = "Authorization";

    public static final String REQUEST_DEVICE_INFO = "X-Device-Info";

    //无需验证的请求头
    public static final String UNNECESSARY_TOKEN_HEADER = "X-Token";

    //放行头
    public static final String VALIDATE_INFO = "X-Validate-Info";

    //入口信息头
    public static final String ENTRY_TYPE = "X-Entry-Type";

    //SSO异常Code
    public static final Integer SSO_EXCEPTION_CODE = 47100;

}
