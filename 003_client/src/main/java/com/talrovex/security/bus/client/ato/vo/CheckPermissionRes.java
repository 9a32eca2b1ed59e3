/*
 * Carries the node's verdict on one permission check back to the caller, together with the
 * resource, expression, roles and a message.
 */
package com.talrovex.security.bus.client.ato.vo;

import com.talrovex.security.consensus.SecurityResource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 权限校验结果: the answer of the node that guards the application.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CheckPermissionRes {

    private boolean pass;

    private SecurityResource securityResource;

    private String expression;

    private List<String> roles;

    private String message;

    public static CheckPermissionRes unpass(String message) {
        // A refusal that carries only a message; resource, expression and roles stay null.
        return new CheckPermissionRes(false, null, null, null, message);
    }
}
