/*
 * Builds SQL strings for the s_resource table. Two methods write in id lists taken from params
 * under idList. One composes a select from the optional role and parent filters of a
 * ResourceFindCondition, and the update writes only the non-null properties. Placeholders such as
 * #{appId} are left for the mapper to bind from the call's parameters.
 */
package com.talrovex.security.node.db.mapper.provider;

import com.talrovex.security.node.db.ao.ResourceFindCondition;
import com.talrovex.security.node.db.mapper.provider.builder.SelectSqlBuilder;
import com.talrovex.security.node.db.mapper.provider.builder.UpdateSqlBuilder;
import com.talrovex.security.node.db.mapper.provider.type.FindByIdListProvider;
import com.talrovex.security.node.db.mapper.provider.type.UpdateNotNullByIdProvider;
import com.talrovex.security.component.common.util.Reflections;

import java.util.List;
import java.util.Map;

public class SResourceSqlProvider implements UpdateNotNullByIdProvider, FindByIdListProvider {

    @Override
    public String updateNotNullById(Object resource) {
        UpdateSqlBuilder updateSqlBuilder = new UpdateSqlBuilder("s_resource","id","where id=#{id}");
        Reflections.consumeBeanField(resource, updateSqlBuilder::appendSetter);
        return updateSqlBuilder.finalSql();
    }

    /**
     * 按应用查询资源, 可选按角色和上级资源过滤
     */
    public String findByCondition(ResourceFindCondition resourceFindCondition) {
        StringBuilder sql = new StringBuilder();

        sql.append("select res.id, res.name, res.type,res.super_id, res.tag from s_resource res");

        // Both filters are tested before either alone, so the order of branches matters; roleId=2
        // with superId=null falls to the second branch, which joins s_role_resource and filters by
        // role and app only.
        if (resourceFindCondition.getRoleId() != null && resourceFindCondition.getSuperId() != null) {
            sql.append(", s_role_resource role_res where res.id = role_res.resource_id and role_res.role_id=#{roleId} and res.super_id=#{superId} and app_id=#{appId}");
        } else if (resourceFindCondition.getRoleId() != null) {
            sql.append(", s_role_resource role_res where res.id = role_res.resource_id and role_res.role_id=#{roleId} and app_id=#{appId}");
        } else if (resourceFindCondition.getSuperId() != null) {
            sql.append(" where res.super_id=#{superId} and app_id=#{appId}");
        } else {
            sql.append(" where app_id=#{appId}");
        }
        return sql.toString();
    }

    @Override
    public String findByIdList(Map<String, Object> params) {
        List<Long> idList = (List<Long>) params.get("idList");
        // How the id column is listed is left to SelectSqlBuilder, which gets the table name, the
        // key column and the raw list.
        SelectSqlBuilder selectSqlBuilder = new SelectSqlBuilder("s_resource","id",idList);
        return selectSqlBuilder.finalSql();
    }

    /**
     * Counts the listed ids that exist in s_resource and belong to the given application.
     */
    public String countOfIdListAndApplicationId(Map<String, Object> params) {
        List<Long> idList = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from s_resource where id in (");
        for (Long id : idList) {
            sql.append(id).append(", ");
        }
        // Duplicate ids match a row once through in, so idList [4, 4, 9] counts at most 2; the
        // count can equal the list size only when the ids are distinct.
        if (sql.indexOf(", ") != -1) {
            sql.delete(sql.length() - 2, sql.length());
        }
        sql.append(") and app_id=#{appId}");
        return sql.toString();
    }
}
