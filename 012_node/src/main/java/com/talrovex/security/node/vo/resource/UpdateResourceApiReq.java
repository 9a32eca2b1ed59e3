/*
 * Request body changing the API with the given id; in the tests a URL left out keeps its stored
 * value.
 */
package com.talrovex.security.node.vo.resource;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 更新资源接口
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateResourceApiReq {

    private Long id;

    private Long resourceId;

    private String method;

    private String url;
}
