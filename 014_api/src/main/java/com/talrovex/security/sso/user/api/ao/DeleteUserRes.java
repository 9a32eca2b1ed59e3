/*
 * Result of deleting users. success() yields true and message ok, while fail(message) yields false
 * with the given text.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除用户结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteUserRes {

    private boolean success;

    private String message;

    public static DeleteUserRes success() {
        return new DeleteUserRes(true, "ok");
    }

    public static DeleteUserRes fail(String message) {
        return new DeleteUserRes(false, message);
    }
}
