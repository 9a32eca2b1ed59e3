/*
 * Base for builders that accumulate SQL in a shared buffer. finalSql returns the text without
 * clearing the buffer.
 */
package com.talrovex.security.bus.db.mapper.provider.builder;

public abstract class SqlBuilder {
    protected StringBuilder sql = new StringBuilder();

    protected void deleteLastChars(int count){
        sql.delete(sql.length() - count, sql.length());
    }

    public String finalSql(){
        return sql.toString();
    }
}
