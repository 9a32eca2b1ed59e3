/*
 * Renders a list of ids as a parenthesised SQL fragment, so [1, 2] becomes "(1, 2)" and an empty
 * list "()"; callers append it after in.
 */
package com.talrovex.security.node.db.mapper.provider.builder;

import java.util.List;

public class IdListBuilder extends SqlBuilder {

    /**
     * 生产id数组  Sql 片段
     *
     * @param idList ids
     */
    public IdListBuilder(List<Long> idList) {
        sql.append("(");
        for (Long id : idList) {
            sql.append(id).append(", ");
        }
        if (sql.indexOf(", ") != -1) {
            deleteLastChars(2);
        }
        sql.append(")");
    }
}
