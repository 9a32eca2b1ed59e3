/*
 * Builds a query that counts t_security_client_app rows whose application_id is in the given list,
 * with each value written as a quoted string literal.
 */
package com.talrovex.security.bus.db.mapper.provider;

import java.util.List;

import org.springframework.util.Assert;

public class SecurityClientAppSqlProvider{

    public String countOfApps(List<String> appIds) {
        Assert.notNull(appIds, "请制定AppIds");
        Assert.notEmpty(appIds, "请制定AppIds");
        StringBuilder sql = new StringBuilder("select count(*) from t_security_client_app where application_id in (");
        appIds.forEach(app -> {
            sql.append("'");
            // escape backslashes and quotes so the value stays inside the string literal
            sql.append(String.valueOf(app).replace("\\", "\\\\").replace("'", "''"));
            sql.append("'");
            sql.append(',');
        });
        // Drops the final comma before closing, so [a, b] yields in ('a','b'). The asserts above
        // guarantee at least one value.
        return sql.deleteCharAt(sql.length() - 1).append(')').toString();
    }
}
