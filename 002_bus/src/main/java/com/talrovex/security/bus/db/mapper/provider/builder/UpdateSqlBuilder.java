package com.talrovex.security.bus.db.mapper.provider.builder;

import com.talrovex.security.component.common.util.Strings;

import java.lang.annotation.Annotation;
import java.util.Objects;

public class UpdateSqlBuilder {

    private StringBuilder sql = new StringBuilder();

    private String whereSql;

    private String keyProperty;

    public UpdateSqlBuilder(String tableName, String keyProperty, String whereSql) {
        this.whereSql = whereSql;
        this.keyProperty = keyProperty;
        sql.append("update ").append(tableName).append(" set ");
    }

    /**
     * Skips the bean's "class" property, the key property and null values. A camel-case name maps
     * to an underscore column and binds by the property name.
     */
    public void appendSetter(String name, Object value, Annotation[] annotations){
        if (name.equals("class") || name.equals(keyProperty) || Objects.isNull(value)) {
            return;
        }
        sql.append(String.format("`%s`=#{%s}", Strings.humpToUnderline(name), name)).append(", ");
    }

    /**
     * Removes the trailing ", " before the where clause is appended.
     */
    public String finalSql(){
        if (!sql.toString().endsWith(", ")) {
            // Nothing to set: the key is set to itself, so the update is valid and changes nothing.
            sql.append(String.format("`%s`=#{%s}, ", Strings.humpToUnderline(keyProperty), keyProperty));
        }
        sql.delete(sql.length() - 2, sql.length());
        sql.append(' ').append(whereSql);
        return sql.toString();
    }
}
