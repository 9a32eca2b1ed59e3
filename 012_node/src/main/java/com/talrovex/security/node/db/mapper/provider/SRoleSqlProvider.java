/*
 * Produces SQL strings for s_role. Some count and delete by ids written in as numbers, and others
 * match role names within one application. Names are quoted as string literals after
 * escapeLiteral, while appId stays a #{appId} placeholder for the mapper to bind.
 */
package com.talrovex.security.node.db.mapper.provider;

import java.util.List;
import java.util.Map;

/**
 * SRole方法的SQL增强
 */
public class SRoleSqlProvider {

    public String countOfRoleIdList(Map<String, Object> params) {
        List<Long> idList = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from s_role where id in(");
        for (Long id : idList) {
            sql.append(id).append(", ");
        }
        if (sql.indexOf(", ") != -1) {
            sql.delete(sql.length() - 2, sql.length());
        }
        sql.append(")");
        return sql.toString();
    }

    public String rolesInApp(List<Long> roleIds, String appId) {
        StringBuilder sql = new StringBuilder();
        // The leading -1 keeps the in list non-empty, so the separator check always holds; roleIds
        // [3, 5] give "in (-1, 3, 5)" and an empty list gives "in (-1)".
        sql.append("select count(*) from s_role where id in (-1, ");
        roleIds.forEach(id -> sql.append(id).append(", "));
        if (sql.indexOf(", ") != -1) {
            sql.delete(sql.length() - 2, sql.length());
        }
        sql.append(") and app_id=#{appId}");
        return sql.toString();
    }

    public String findIdsByNames(List<String> roles, String appId) {
        CharSequence[] sequences = new CharSequence[roles.size()];
        for (int i = 0; i < roles.size(); i++) {
            sequences[i] = escapeLiteral(roles.get(i));
        }
        // Each escaped name sits between single quotes joined by "','", so ["a", "b"] gives in
        // ('a','b') and an empty list gives in ('').
        return "select * from s_role where `name` in ('" + String.join("','", sequences) + "') and app_id=#{appId}";
    }

    public String countOfConditionByNames(List<String> roles, String appId) {
        StringBuilder sql = new StringBuilder();
        CharSequence[] sequence = new CharSequence[roles.size()];
        for (int i = 0; i < roles.size(); i++) {
            sequence[i] = escapeLiteral(roles.get(i));
        }
        sql.append("select count(*) from s_role where `name` in ('").append(String.join("','", sequence)).append("')");
        sql.append(" and app_id=#{appId}");
        return sql.toString();
    }

    public String deleteByIdList(Map<String, Object> params){
        List<Long> roleIds = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        sql.append("delete from s_role where id in(");
        for (Long id : roleIds) {
            sql.append(id).append(", ");
        }
        if (sql.indexOf(", ") != -1) {
            sql.delete(sql.length() - 2, sql.length());
        }
        sql.append(")");
        return sql.toString();
    }

    // 转义字符串字面量中的反斜杠和单引号, 防止拼接SQL时被注入
    private static String escapeLiteral(String value) {
        // For example O'Neil becomes O''Neil; a null name stays null, which String.join then
        // writes as the text null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

}
