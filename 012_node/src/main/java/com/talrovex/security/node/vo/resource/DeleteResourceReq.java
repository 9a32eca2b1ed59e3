/*
 * Request body listing the ids of the resources to delete together.
 */
package com.talrovex.security.node.vo.resource;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 删除资源
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteResourceReq {

    private List<Long> resourceIds;
}
