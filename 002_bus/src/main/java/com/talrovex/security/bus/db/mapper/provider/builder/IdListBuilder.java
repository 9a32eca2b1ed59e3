/*
 * Renders numeric ids as a parenthesised list: [3, 7] becomes (3, 7), and an empty list becomes
 * ().
 */
package com.talrovex.security.bus.db.mapper.provider.builder;

import java.util.List;

public class IdListBuilder extends SqlBuilder {

    public IdListBuilder(List<Long> idList) {
        sql.append("(");
        for (Long id : idList)
            sql.append(id).append(", ");
        if (sql.indexOf(", ") != -1) {
            deleteLastChars(2);
        }
        sql.append(")");
    }
}
