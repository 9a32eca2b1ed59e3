/*
 * Builds insert, update and select SQL from a SecurityResource: the table comes from getStorage(),
 * and each column from forEachColumn is converted by Strings.humpToUnderline, backquoted, and
 * bound as a #{column} placeholder.
 */
package com.talrovex.security.dao.mybatis;

import com.talrovex.security.component.common.util.Strings;
import com.talrovex.security.consensus.SecurityResource;

public class SecurityResourceSqlProvider {

    /**
     * These values must equal the method names below, because the mapper annotations use them to
     * find the builder.
     */
    public final static String INSERT_SECURITY_RESOURCE = "insert";
    public final static String UPDATE_SECURITY_RESOURCE = "update";
    public final static String SELECT_SECURITY_RESOURCE = "select";

    public String insert(SecurityResource securityResource) {
        // With no columns, the comma deletions below would strip the opening parenthesis and fail
        // on the empty value list.
        if (securityResource.size() == 0) {
            throw new RuntimeException("不存在要存储的属性");
        }
        StringBuilder firstSql = new StringBuilder();
        StringBuilder secondSql = new StringBuilder();
        firstSql.append("insert into ").append(securityResource.getStorage()).append("(");
        securityResource.forEachColumn(column -> {
            firstSql.append('`').append(Strings.humpToUnderline(column)).append('`').append(',');
            secondSql.append("#{").append(column).append('}').append(',');
        });
        // Each pass leaves a trailing comma, dropped here; columns a and b give insert into
        // t(`A`,`B`) values (#{a},#{b}), with A and B the converted names.
        firstSql.deleteCharAt(firstSql.length() - 1);
        secondSql.deleteCharAt(secondSql.length() - 1);
        firstSql.append(") values (");
        secondSql.append(")");
        return firstSql.append(secondSql).toString();

    }

    public String update(SecurityResource securityResource) {
        StringBuilder firstSql = new StringBuilder();
        firstSql.append("update ").append(securityResource.getStorage()).append(" set ");
        securityResource.forEachColumn(column -> firstSql.append('`').append(Strings.humpToUnderline(column)).append('`').append('=').append("#{").append(column).append("},"));
        // The condition is appended as raw text, not bound, and there is no empty-column check
        // here.
        firstSql.deleteCharAt(firstSql.length() - 1).append(" where ").append(securityResource.getCondition());
        return firstSql.toString();
    }

    public String select(SecurityResource securityResource) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        securityResource.forEachColumn(column -> sql.append('`').append(Strings.humpToUnderline(column)).append('`').append(','));
        sql.deleteCharAt(sql.length() - 1);
        // A where clause is always added, so getCondition() must supply one.
        sql.append(" from ").append(securityResource.getStorage()).append(" where ").append(securityResource.getCondition());
        return sql.toString();

    }
}
