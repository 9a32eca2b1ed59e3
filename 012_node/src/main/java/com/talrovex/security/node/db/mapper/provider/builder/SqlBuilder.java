/*
 * Base for builders that accumulate SQL in a shared StringBuilder, which subclasses fill in their
 * constructors and finalSql returns as text.
 */
package com.talrovex.security.node.db.mapper.provider.builder;

public abstract class SqlBuilder {

    protected StringBuilder sql = new StringBuilder();

    protected void deleteLastChars(int count){
        sql.delete(sql.length() - count, sql.length());
    }

    public String finalSql() {
        return sql.toString();
    }

}
