/*
 * Request body listing the ids of every role resource column to delete in one call.
 */
package com.talrovex.security.node.vo.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除角色资源列
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteResourceColumnReq {

    private List<Long> resourceColumnIds;
}
