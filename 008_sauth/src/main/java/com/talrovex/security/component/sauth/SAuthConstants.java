/*
 * URL path templates shared by the token endpoints and the remote storage client; all but the
 * clear path take a token variable.
 */
package com.talrovex.security.component.sauth;

/**
 * @description: sauth信息
 */
public class SAuthConstants {

    public static final String EXIST_TOKEN = "/sauth/exist/{token}";

    public static final String ADD_TOKEN = "/sauth/add/{token}";

    public static final String REMOVE_TOKEN = "/sauth/remove/{token}";

    public static final String CLEAR_ALL = "/sauth/clear";

}
