package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源接口列表; with a resource, the apis of it and its children.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetResourceApiListReq {

    /**
     * When null, the apis of every resource are listed.
     */
    private Long resourceId;

    private Integer page;

    private Integer limit;
}
