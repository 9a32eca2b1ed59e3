/*
 * One resource together with the nested ResourceNode trees of its children, as the tree endpoint
 * returns it.
 */
package com.talrovex.security.node.vo.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源树
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetResourceTreeRes {

    private ResourceVO resource;

    private List<ResourceNode> childTree;
}
