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
     * Removes the trailing ", ", which is assumed to be present. If no setter was appended, this
     * cuts "t " off "set ".
     */
    public String finalSql(){
        sql.delete(sql.length() - 2, sql.length());
        sql.append(' ').append(whereSql);
        return sql.toString();
    }
}
