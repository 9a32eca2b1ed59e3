package com.talrovex.security.node.db.mapper.provider.builder;

import com.talrovex.security.component.common.util.Strings;

import java.lang.annotation.Annotation;
import java.util.Objects;

/**
 * 使用说明:
 *
 * Reflections.consumeBeanField(obj, updateSqlBuilder::appendSetter);
 */

public class UpdateSqlBuilder {

    /**
     * update userName set xxx=xxx, xxx=xxx, xxx=xxx <-- 正确
     * update userName, set xxx=xxx, xxx=xxx, xxx=xxx <-- 错误
     */
    private StringBuilder sql = new StringBuilder();
    /**
     * 例如: where id=#{id}
     */
    private String whereSql;
    /**
     * This property is skipped in the set list because the where clause supplies it.
     */
    private String keyProperty;

    public UpdateSqlBuilder(String tableName, String keyProperty, String whereSql) {
        this.whereSql = whereSql;
        this.keyProperty = keyProperty;
        sql.append("update ").append(tableName).append(" set ");
    }

    /**
     * 跳过class、主键和空值, 其余字段追加为 set 项
     * @param name 属性名
     * @param value 属性值
     * @param annotations 字段注解
     */
    public void appendSetter(String name, Object value, Annotation[] annotations) {
        // "class" comes from the getClass bean property; null values are skipped so they keep
        // their stored value.
        if (name.equals("class") || name.equals(this.keyProperty) || Objects.isNull(value) ) {
            return;
        }

        // The column name is taken from humpToUnderline, so userName is written as
        // `user_name`=#{userName}.
        sql.append(String.format("`%s`=#{%s}", Strings.humpToUnderline(name), name)).append(", ");
    }

    public String finalSql() {
        // Strips the ", " after the last set item, before the where clause is appended.
        if (!sql.toString().endsWith(", ")) {
            // Nothing to set: the key is set to itself, so the update is valid and changes nothing.
            sql.append(String.format("`%s`=#{%s}, ", Strings.humpToUnderline(keyProperty), keyProperty));
        }
        sql.delete(sql.length() - 2, sql.length());
        sql.append(' ').append(whereSql);
        return sql.toString();
    }

}
