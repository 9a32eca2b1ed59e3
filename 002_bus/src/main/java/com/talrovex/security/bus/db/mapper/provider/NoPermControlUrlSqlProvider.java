/*
 * Builds SQL strings for the t_no_perm_control_url table: deleting rows by id, counting rows with
 * state 1 among given ids, and setting state for given ids. Id lists become parenthesised number
 * literals through DeleteSqlBuilder and IdListBuilder. State stays a #{state} placeholder bound
 * from the argument.
 */
package com.talrovex.security.bus.db.mapper.provider;

import com.talrovex.security.bus.ao.admin.ChangeNoPermControlUrlState;
import com.talrovex.security.bus.db.mapper.provider.builder.DeleteSqlBuilder;
import com.talrovex.security.bus.db.mapper.provider.builder.IdListBuilder;
import com.talrovex.security.bus.db.mapper.provider.type.DeleteByIdListProvider;

import java.util.List;
import java.util.Map;

public class NoPermControlUrlSqlProvider implements DeleteByIdListProvider {

    @Override
    public String deleteByIdList(Map<String, Object> params) {
        // Expects the ids under the key idList, so [4, 9] gives delete from t_no_perm_control_url
        // where id in (4, 9).
        return new DeleteSqlBuilder("t_no_perm_control_url", "id",(List<Long>) params.get("idList")).finalSql();
    }

    public String countOfCanNotDelete(Map<String, Object> params) {
        @SuppressWarnings("unchecked")
        List<Long> idList = (List<Long>) params.get("idList");
        StringBuilder sql = new StringBuilder();
        sql.append("select count(*) from t_no_perm_control_url where `state`=1 and id in ");
        sql.append(new IdListBuilder(idList).finalSql());
        return sql.toString();
    }

    /**
     * Ids come from getNoPermControlUrlIds(), while the new value binds from the argument's state
     * property.
     */
    public String changeStateByIdList(ChangeNoPermControlUrlState changeNoPermControlUrlState) {
        StringBuilder sql = new StringBuilder();
        sql.append("update t_no_perm_control_url set `state`=#{state} where id in ");
        sql.append(new IdListBuilder(changeNoPermControlUrlState.getNoPermControlUrlIds()).finalSql());
        return sql.toString();
    }
}
