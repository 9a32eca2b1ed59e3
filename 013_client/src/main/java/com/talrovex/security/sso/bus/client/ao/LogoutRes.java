/*
 * Logout result as an int status code and a message, serialized as two JSON fields.
 */
package com.talrovex.security.sso.bus.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 注销结果; code 200 is success.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LogoutRes {

    private int code;

    private String message;
}
