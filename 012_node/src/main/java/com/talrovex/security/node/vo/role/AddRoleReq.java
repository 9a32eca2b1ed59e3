/*
 * Request body for a new role; the tests show a name may appear only once within an application.
 */
package com.talrovex.security.node.vo.role;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 添加角色
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddRoleReq {

    private String name;

    private String remark;

    private String appId;
}
