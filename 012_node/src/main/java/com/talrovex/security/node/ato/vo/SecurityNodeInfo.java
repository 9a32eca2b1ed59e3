/*
 * Lombok generates the accessors, equals and constructors for a node's id, title and description,
 * all plain strings.
 */
package com.talrovex.security.node.ato.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 这个权限校验节点的信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecurityNodeInfo {

    private String nodeId;

    private String title;

    private String description;
}
