/*
 * DELETE_BY_ID_LIST holds the method's name, so callers can refer to it as a string.
 */
package com.talrovex.security.bus.db.mapper.provider.type;

import java.util.Map;

public interface DeleteByIdListProvider {
    String DELETE_BY_ID_LIST = "deleteByIdList";

    String deleteByIdList(Map<String, Object> params);
}
