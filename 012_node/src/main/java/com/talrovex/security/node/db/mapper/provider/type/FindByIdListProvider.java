/*
 * Contract for a provider returning select SQL for an id list; the constant equals the method's
 * name.
 */
package com.talrovex.security.node.db.mapper.provider.type;

import java.util.Map;

/**
 * 根据id列表查询
 */
public interface FindByIdListProvider {

    String FIND_BY_ID_LIST = "findByIdList";

    String findByIdList(Map<String,Object> params);
}
