/*
 * Contract for a provider that returns delete SQL for an id list; the constant equals the method's
 * name.
 */
package com.talrovex.security.node.db.mapper.provider.type;

import java.util.Map;

/**
 * 根据id列表删除抽象接口
 */
public interface DeleteByIdListProvider {

    String DELETE_BY_ID_LIST = "deleteByIdList";

    String deleteByIdList(Map<String, Object> params);
}
