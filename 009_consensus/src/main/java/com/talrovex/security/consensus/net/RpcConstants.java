/*
 * Defines shared header keys and integer result codes for calls between services and the gateway.
 * 40000 marks success and 45000 is the default error code. The 401xx codes cover token and session
 * errors and 40300 covers permission errors. The 44xxx codes cover gateway token checks and SSO
 * user operations, and 45100 covers the gateway. The 50xxx codes cover captcha, service validity
 * and open-API limits, and the 60xxx codes cover argument and flow-path errors.
 */
package com.talrovex.security.consensus.net;

/**
 * Every member is a public static final String or int, read by name without creating an instance.
 */
public class RpcConstants {

    //全局异常请求头Key
    public static final String GLOBAL_EXCEPTION_HEADER = "cd-exp";

    //全局异常Flag
    public static final String GLOBAL_EXCEPTION_HEADER_DEF_FLAG = "cd-exp-flag";

    //网关前置过滤请求标记
    public static final String ZUUL_FILTER_PRE_FLAG = "cd-pre-flag";

    //网关前置过滤新token
    public static final String ZUUL_FILTER_SSO_HEADER = "cd-sso-head";

    //传递成功的表示
    public static final int GLOBAL_SUCCESS_CODE = 40000;

    //所有异常的默认code (*45000*)
    public static final int GLOBAL_EXCEPTION_DEFAULT_CODE = 45000;

    //网关异常 (*45100*)
    public static final int GLOBAL_EXCEPTION_ZUUL_CODE = 45100;

    //网关失败错误
    public static final int GLOBAL_EXCEPTION_ZUUL_FAIL_CODE = 45100;

    //Token参数丢失
    public static final int GLOBAL_EXCEPTION_ZUUL_NOTOKEN_PARAM_CODE = 44001;

    //Token参数校验错误
    public static final int GLOBAL_EXCEPTION_ZUUL_TOKENPARAM_FAIL_CODE = 44002;

    //Token校验服务器错误
    public static final int GLOBAL_EXCEPTION_ZUUL_TOKENSERVER_FAIL_CODE = 44003;

    //用户登陆异常
    public static final int GLOBAL_EXCEPTION_SSO_TOKEN_LOGIN = 44100;

    //Token参数校验异常
    public static final int GLOBAL_EXCEPTION_SSO_TOKEN_VERIFY = 44101;

    //重新加载用户信息异常
    public static final int GLOBAL_EXCEPTION_SSO_TOKEN_RELOAD = 44102;

    //用户注册异常
    public static final int GLOBAL_EXCEPTION_SSO_USER_REGISTER = 44103;

    //更新用户信息异常
    public static final int GLOBAL_EXCEPTION_SSO_USER_UPDATEUSER = 44104;

    //删除用户信息异常
    public static final int GLOBAL_EXCEPTION_SSO_USER_REMOVEUSER = 44105;

    //OpenApi限流
    public static final int APP_API_FLOW_LIMIT = 50020;

    //验证码基本校验
    public static final int CAPTCHA_VALID = 50001;

    //验证码错误
    public static final int CAPTCHA_ERROR = 50002;

    //应用服务无效
    public static final int SERVICE_INVALID = 50010;

    //无token
    public static final int TOKEN_MISSING = 40100;

    //token无效
    public static final int TOKEN_INVALID = 40101;

    //API限流
    public static final int USER_API_FLOW_LIMIT = 40102;

    //登出异常
    public static final int USER_LOGOUT = 40103;

    //用户异常
    public static final int GENERAL_SSO_EXCEPTION = 40110;

    //权限错误
    public static final int PERM_CHECK_ERROR = 40300;

    //请求参数异常 (*60000)
    public static final int ARGUMENTS_ERROR = 60000;

    //流程路径异常 (*60001)
    public static final int FLOW_PATH_ERROR = 60001;

}
