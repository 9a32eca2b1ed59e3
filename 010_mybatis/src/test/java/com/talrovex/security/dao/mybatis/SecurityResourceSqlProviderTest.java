/*
 * Checks the SQL text built from a SecurityResource that holds one userName column, stored in
 * t_user under the condition dept_id=3.
 */
package com.talrovex.security.dao.mybatis;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.talrovex.security.consensus.SecurityResource;

import org.junit.jupiter.api.Test;

class SecurityResourceSqlProviderTest {

    private final SecurityResourceSqlProvider provider = new SecurityResourceSqlProvider();

    private SecurityResource resource() {
        SecurityResource resource = new SecurityResource(true);
        resource.put("userName", "");
        // The property userName is expected to become the back-quoted column user_name, as
        // humpToUnderline would give.
        resource.applyStorage("t_user").setCondition("dept_id=3");
        return resource;
    }

    @Test
    void selectNamesUnderscoredColumnsOfTheStorageUnderTheCondition() {
        assertThat(provider.select(resource())).isEqualTo("select `user_name` from t_user where dept_id=3");
    }

    @Test
    void insertAndUpdateBindEachColumnByItsPropertyName() {
        // Insert and update bind each value as a MyBatis #{...} placeholder named after the
        // property, not the column.
        assertThat(provider.insert(resource())).isEqualTo("insert into t_user(`user_name`) values (#{userName})");
        assertThat(provider.update(resource())).isEqualTo("update t_user set `user_name`=#{userName} where dept_id=3");
        SecurityResource empty = new SecurityResource();
        // Once clear() has emptied the resource, building an insert is expected to throw.
        empty.clear();
        assertThatThrownBy(() -> provider.insert(empty)).isInstanceOf(RuntimeException.class);
    }
}
