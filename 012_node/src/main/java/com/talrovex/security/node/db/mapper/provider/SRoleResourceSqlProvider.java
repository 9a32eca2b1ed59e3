/*
 * Builds a count of s_role_resource rows whose role_id is among the ids given under idList; a
 * nonzero result means rows still reference some of those roles.
 */
package com.talrovex.security.node.db.mapper.provider;

import com.talrovex.security.node.db.mapper.provider.builder.IdListBuilder;

import java.util.List;
import java.util.Map;

public class SRoleResourceSqlProvider {

    public String countOfCanNotDelete(Map<String, Object> params){
        List<Long> roleIds = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        String ids = new IdListBuilder(roleIds).finalSql();
        sql.append("select count(*) from s_role_resource where s_role_resource.role_id in ").append(ids);
        return  sql.toString();
    }
}
