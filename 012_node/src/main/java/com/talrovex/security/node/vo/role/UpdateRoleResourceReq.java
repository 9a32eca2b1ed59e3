/*
 * Request body that sets which resources a role holds, along with the row expression for each of
 * them.
 */
package com.talrovex.security.node.vo.role;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设置角色的资源; expressions[i] limits resourceIds[i].
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateRoleResourceReq {

    private Long roleId;

    private List<Long> resourceIds;

    private List<String> expressions;
}
