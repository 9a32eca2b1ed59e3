package com.talrovex.security.client.api.ao;

import com.talrovex.security.consensus.SecurityResource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 权限加载结果: whether the call passes, and if so the columns and row expression it runs under.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoadPermissionRes {

    /**
     * Boxed, so an instance made by the no-args constructor or by deserialization may have pass
     * null.
     */
    private Boolean pass;

    private SecurityResource securityResource;

    private String expression;

    private List<String> roles;

    private String message;

    /**
     * Sets only pass; resource, expression, roles and message stay null.
     */
    public LoadPermissionRes(boolean pass) {
        this.pass = pass;
    }

    public static LoadPermissionRes fail(String message) {
        return new LoadPermissionRes(false, null, null, null, message);
    }
}
