/*
 * Result of editing a user. success() yields true with message ok, and fail(message) yields false
 * with the text passed in.
 */
package com.talrovex.security.sso.user.api.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 编辑用户结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class EditUserRes {

    private boolean success;

    private String message;

    public static EditUserRes success() {
        return new EditUserRes(true, "ok");
    }

    public static EditUserRes fail(String message) {
        return new EditUserRes(false, message);
    }
}
