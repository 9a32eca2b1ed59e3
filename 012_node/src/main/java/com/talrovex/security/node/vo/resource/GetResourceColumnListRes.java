/*
 * Answer for a role resource column listing: a total count of matches beside the returned columns.
 */
package com.talrovex.security.node.vo.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色资源列列表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetResourceColumnListRes {

    private Long total;

    private List<ResourceColumnVO> resourceColumns;
}
