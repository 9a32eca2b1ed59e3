/*
 * Name and password of one system admin; both are compared as an exact pair by existsSysAdmin.
 */
package com.talrovex.security.zuul.admin.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 系统管理员的登录信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdminAuth {

    private String name;

    private String password;
}
