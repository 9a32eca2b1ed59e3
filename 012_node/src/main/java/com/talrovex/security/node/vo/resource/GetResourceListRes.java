/*
 * Answer for a resource listing; total can exceed the rows returned, because paging trims the rows
 * but not the count.
 */
package com.talrovex.security.node.vo.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源列表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetResourceListRes {

    private Long total;

    private List<ResourceVO> resources;
}
