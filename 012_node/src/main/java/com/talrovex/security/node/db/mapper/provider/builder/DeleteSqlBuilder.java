/*
 * Composes a delete of the given ids from the named table, matching on the id column, by writing
 * each id into an in list.
 */
package com.talrovex.security.node.db.mapper.provider.builder;

import java.util.List;

public class DeleteSqlBuilder extends SqlBuilder {

    public DeleteSqlBuilder(String table, String primaryKey, List<Long> idList) {
        sql.append("delete from ").append(table).append(" where id in (");
        for (Long id : idList) {
            sql.append(id).append(", ");
        }
        if (sql.indexOf(", ") != -1) {
            deleteLastChars(2);
        }
        sql.append(")");
    }
}
