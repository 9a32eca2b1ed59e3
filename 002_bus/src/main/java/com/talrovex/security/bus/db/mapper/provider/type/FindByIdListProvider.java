/*
 * FIND_BY_ID_LIST holds the name of the find method, for string references.
 */
package com.talrovex.security.bus.db.mapper.provider.type;

import java.util.Map;

public interface FindByIdListProvider {
    String FIND_BY_ID_LIST = "findByIdList";

    String findByIdList(Map<String, Object> params);
}
