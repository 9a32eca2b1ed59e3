/*
 * Result of deleting SSO users. success() yields code 200 and message ok, while fail(message)
 * yields code 500 with the given message.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除SSO用户结果; code 200 is success.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteSsoUserRes {

    private int code;

    private String message;

    public static DeleteSsoUserRes success() {
        return new DeleteSsoUserRes(200, "ok");
    }

    public static DeleteSsoUserRes fail(String message) {
        return new DeleteSsoUserRes(500, message);
    }
}
