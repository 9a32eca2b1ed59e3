/*
 * A stored column entry for one role on one resource, with its description and display order.
 */
package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色资源列
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourceColumnVO {

    private Long id;

    private Long resourceId;

    private Long roleId;

    private String column;

    private String description;

    private Integer order;
}
