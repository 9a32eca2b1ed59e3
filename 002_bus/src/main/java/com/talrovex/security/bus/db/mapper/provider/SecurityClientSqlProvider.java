/*
 * Supplies SQL for the t_security_client table and for counts on related tables. updateNotNullById
 * turns a domain object's non-null properties into a set clause keyed on id, and deleteByIdList
 * builds a delete over numeric ids. The two count methods build in-lists, one over numeric client
 * ids and one over quoted application ids. The map-based methods each read their list from a fixed
 * key, and that key differs between methods.
 */
package com.talrovex.security.bus.db.mapper.provider;

import com.talrovex.security.bus.db.mapper.provider.builder.DeleteSqlBuilder;
import com.talrovex.security.bus.db.mapper.provider.builder.IdListBuilder;
import com.talrovex.security.bus.db.mapper.provider.builder.UpdateSqlBuilder;
import com.talrovex.security.bus.db.mapper.provider.type.DeleteByIdListProvider;
import com.talrovex.security.bus.db.mapper.provider.type.UpdateNotNullByIdProvider;
import com.talrovex.security.component.common.util.Reflections;

import java.util.List;
import java.util.Map;

public class SecurityClientSqlProvider implements UpdateNotNullByIdProvider, DeleteByIdListProvider {

    @Override
    public String updateNotNullById(Object domain) {
        UpdateSqlBuilder updateSqlBuilder = new UpdateSqlBuilder("t_security_client", "id", "where id=#{id}");
        // Each bean property is passed to appendSetter, which skips class, id and null values. If
        // none remain, finalSql sets id to itself.
        Reflections.consumeBeanField(domain, updateSqlBuilder::appendSetter);
        return updateSqlBuilder.finalSql();
    }

    @Override
    public String deleteByIdList(Map<String, Object> params) {
        List<Long> idList = (List<Long>) params.get("idList");
        return new DeleteSqlBuilder("t_security_client", "id", idList).finalSql();
    }

    public String countOfNoPermControlUrls(Map<String, Object> params) {
        // Reads the key list, not idList as deleteByIdList does.
        List<Long> idList = (List<Long>) params.get("list");
        IdListBuilder idListBuilder = new IdListBuilder(idList);
        StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from t_no_perm_control_url where security_client_id in ")
                .append(idListBuilder.finalSql());
        return sql.toString();
    }

    public String countOfApplication(Map<String, Object> params) {
        List<String> list = (List<String>) params.get("list");
        // An empty list returns select 1 instead of building an in-list.
        if (list.size() == 0)
            return "select 1";
        else {
            StringBuilder sql = new StringBuilder();
            sql.append("select count(*) from t_security_client where application_id in (");
            for (String id : list) {
                // escape backslashes and quotes so the value stays inside the string literal
                sql.append("'").append(String.valueOf(id).replace("\\", "\\\\").replace("'", "''")).append("',");
            }
            // Removes the trailing comma, so [a, b] gives in ('a','b').
            sql.deleteCharAt(sql.length() - 1);
            sql.append(')');
            return sql.toString();
        }
    }

}
