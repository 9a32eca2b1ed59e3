package com.talrovex.security.node.db.mapper.provider.builder;

import java.util.List;

/**
 * Table and key names are appended unquoted, so each must be written exactly as the schema spells
 * it.
 */
public class SelectSqlBuilder extends SqlBuilder {

    /**
     * The rows of the table whose primary key is one of the ids; the ids are written as literals.
     */
    public SelectSqlBuilder(String table, String primaryKey, List<Long> idList) {
        sql.append("select * from ").append(table).append(" where ").append(primaryKey).append(" in ")
                .append(new IdListBuilder(idList).finalSql());
    }
}
