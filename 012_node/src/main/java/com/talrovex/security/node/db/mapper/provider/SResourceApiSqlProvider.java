/*
 * Builds MyBatis SQL strings for the s_resource_api table. One is a bulk delete that writes in the
 * ids found in params under idList. The other is an update that sets only the non-null properties
 * of the passed object and matches the row by id.
 */
package com.talrovex.security.node.db.mapper.provider;

import com.talrovex.security.node.db.mapper.provider.builder.UpdateSqlBuilder;
import com.talrovex.security.node.db.mapper.provider.type.UpdateNotNullByIdProvider;
import com.talrovex.security.component.common.util.Reflections;

import java.util.List;
import java.util.Map;


/**
 * SResourceApi方法的SQL增强
 */
public class SResourceApiSqlProvider implements UpdateNotNullByIdProvider {

    public String deleteByIdList(Map<String, Object> params) {
        List<Long> idList = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        sql.append("delete from s_resource_api where id in (");
        for (Long id : idList) {
            sql.append(id).append(", ");
        }
        // The fixed prefix holds no ", ", so a trailing separator exists only once an id was
        // added; "(7, 8, " is trimmed to "(7, 8", while an empty list leaves "in ()".
        if (sql.indexOf(", ") != -1) {
            sql.delete(sql.length() - 2, sql.length());
        }
        sql.append(")");
        return sql.toString();
    }

    @Override
    public String updateNotNullById(Object domain) {
        UpdateSqlBuilder updateSqlBuilder = new UpdateSqlBuilder("s_resource_api", "id", "where id=#{id}");
        Reflections.consumeBeanField(domain, updateSqlBuilder::appendSetter);
        return updateSqlBuilder.finalSql();
    }

    // 未实现, 始终返回null
    public String findByResourceTree(Long id) {
        return null;
    }

}
