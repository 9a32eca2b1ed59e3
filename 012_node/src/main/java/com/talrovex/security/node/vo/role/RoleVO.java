/*
 * A role as returned to callers, with the application it belongs to and the time it was created.
 */
package com.talrovex.security.node.vo.role;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RoleVO {

    private Long id;

    private String name;

    private String remark;

    private String appId;

    private Date createTime;
}
