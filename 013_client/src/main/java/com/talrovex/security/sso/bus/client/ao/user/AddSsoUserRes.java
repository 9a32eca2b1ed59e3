/*
 * Result of adding an SSO user. success() gives code 200 with message ok, and fail(message) gives
 * code 500 with the message passed in.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 添加SSO用户结果; code 200 is success.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddSsoUserRes {

    private int code;

    private String message;

    public static AddSsoUserRes success() {
        return new AddSsoUserRes(200, "ok");
    }

    public static AddSsoUserRes fail(String message) {
        return new AddSsoUserRes(500, message);
    }
}
