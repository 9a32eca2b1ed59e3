/*
 * Generates SQL for s_role_resource_column. It has an update by id that sets only non-null
 * properties, and a bulk delete whose ids, read from params under idList, are written into the
 * statement as numbers.
 */
package com.talrovex.security.node.db.mapper.provider;

import com.talrovex.security.node.db.mapper.provider.builder.UpdateSqlBuilder;
import com.talrovex.security.node.db.mapper.provider.type.UpdateNotNullByIdProvider;
import com.talrovex.security.component.common.util.Reflections;

import java.util.List;
import java.util.Map;

public class SRoleResourceColumnSqlProvider implements UpdateNotNullByIdProvider {

    @Override
    public String updateNotNullById(Object domain) {
        UpdateSqlBuilder updateSqlBuilder = new UpdateSqlBuilder("s_role_resource_column","id","where id=#{id}");
        Reflections.consumeBeanField(domain, updateSqlBuilder::appendSetter);
        return updateSqlBuilder.finalSql();
    }

    public String deleteByIdList(Map<String, Object> params) {
        List<Long> parentIds = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        sql.append("delete from s_role_resource_column where id in (");
        for (Long id : parentIds) {
            sql.append(id).append(", ");
        }
        // The fixed prefix has no separator, so the last two chars are cut only when an id was
        // added, e.g. "(3, " becomes "(3".
        if (sql.indexOf(", ") != -1) {
            sql.delete(sql.length() - 2, sql.length());
        }
        sql.append(")");
        return sql.toString();
    }
}
