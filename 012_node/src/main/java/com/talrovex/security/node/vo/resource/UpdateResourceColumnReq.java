package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 更新角色资源列; null fields stay as they are.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateResourceColumnReq {

    private Long id;

    private String column;

    /**
     * An empty description is refused rather than stored.
     */
    private String description;

    private Integer order;
}
