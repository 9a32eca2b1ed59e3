package com.talrovex.security.node.vo.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A resource with its children; a leaf has no child tree.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResourceNode {

    private ResourceVO resource;

    /**
     * Nests to any depth; every child is itself a ResourceNode.
     */
    private List<ResourceNode> childTree;
}
