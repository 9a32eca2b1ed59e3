/*
 * Answer for a resource API listing: a total count of matches beside the rows returned.
 */
package com.talrovex.security.node.vo.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源接口列表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetResourceApiListRes {

    private Long total;

    private List<ResourceApiVO> resourceApis;
}
