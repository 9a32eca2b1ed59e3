/*
 * Result of adding a user in an application. success() gives true with message ok, and
 * fail(message) gives false with that message.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 添加用户结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddUserRes {

    private boolean success;

    private String message;

    public static AddUserRes success() {
        return new AddUserRes(true, "ok");
    }

    public static AddUserRes fail(String message) {
        return new AddUserRes(false, message);
    }
}
