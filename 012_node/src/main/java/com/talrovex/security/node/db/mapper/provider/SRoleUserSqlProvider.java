/*
 * Builds a count of s_role_user rows whose role_id is in the list given under idList, with the ids
 * rendered by IdListBuilder.
 */
package com.talrovex.security.node.db.mapper.provider;

import com.talrovex.security.node.db.mapper.provider.builder.IdListBuilder;

import java.util.List;
import java.util.Map;

public class SRoleUserSqlProvider {
    /**
     * 校验 s_role_user 是否使用角色项中
     * @param params ids
     * @return 返回使用了角色id的项数量 count
     */
    public String countOfCanNotDelete(Map<String, Object> params){
        List<Long > roleIds = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        String ids = new IdListBuilder(roleIds).finalSql();
        // Rows are counted, not roles, so one role held by three users adds 3 to the result.
        sql.append("select count(*) from s_role_user where s_role_user.role_id in ").append(ids);
        return  sql.toString();
    }
}
