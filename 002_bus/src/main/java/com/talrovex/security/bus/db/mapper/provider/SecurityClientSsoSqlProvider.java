/*
 * Builds a query that counts t_security_client_sso rows whose user_type is in the given list. A
 * null or empty list fails Spring's Assert with IllegalArgumentException before any SQL is built.
 */
package com.talrovex.security.bus.db.mapper.provider;

import java.util.List;

import org.springframework.util.Assert;

public class SecurityClientSsoSqlProvider {

    public String countOfSsoClients(List<String> ssoClients) {
        Assert.notNull(ssoClients, "请指定SooClients");
        Assert.notEmpty(ssoClients, "请指定SooClients");
        StringBuilder sql = new StringBuilder("select count(*) from t_security_client_sso where user_type in (");
        ssoClients.forEach(type -> {
            sql.append("'");
            // escape backslashes and quotes so the value stays inside the string literal
            sql.append(String.valueOf(type).replace("\\", "\\\\").replace("'", "''"));
            sql.append("'");
            sql.append(',');
        });
        // Trims the last comma, so [x, y] yields in ('x','y').
        return sql.deleteCharAt(sql.length() - 1).append(')').toString();
    }
}
