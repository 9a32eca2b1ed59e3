/*
 * Request body renaming a role or changing its remark; the role keeps its application.
 */
package com.talrovex.security.node.vo.role;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 更新角色
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateRoleReq {

    private Long id;

    private String name;

    private String remark;
}
