/*
 * Result of editing an SSO user. success() yields code 200 with message ok, and fail(message)
 * yields code 500 carrying the given text.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 编辑SSO用户结果; code 200 is success.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class EditSsoUserRes {

    private int code;

    private String message;

    public static EditSsoUserRes success() {
        return new EditSsoUserRes(200, "ok");
    }

    public static EditSsoUserRes fail(String message) {
        return new EditSsoUserRes(500, message);
    }
}
