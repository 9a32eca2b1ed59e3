/*
 * Builds a delete over numeric ids, so [3, 7] gives delete from t where id in (3, 7). The ", "
 * check trims only when an id was written.
 */
package com.talrovex.security.bus.db.mapper.provider.builder;

import java.util.List;

public class DeleteSqlBuilder extends SqlBuilder{

    public DeleteSqlBuilder(String table,String primaryKey,List<Long> idList) {
        sql.append("delete from ").append(table).append(" where id in (");
        for (Long id : idList)
            sql.append(id).append(", ");
        if (sql.indexOf(", ") != -1) {
            deleteLastChars(2);
        }
        sql.append(")");
    }

}
