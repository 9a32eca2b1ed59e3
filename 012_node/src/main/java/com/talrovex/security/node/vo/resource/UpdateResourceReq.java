/*
 * Request body for editing a resource by id; it has no appId field, so this request cannot move a
 * resource to another application.
 */
package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 更新资源; null fields stay as they are.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateResourceReq {

    private Long id;

    private String name;

    private Integer type;

    private Long superId;

    private String tag;
}
