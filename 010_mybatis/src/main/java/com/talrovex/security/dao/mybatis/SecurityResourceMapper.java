/*
 * Declares a MyBatis mapper whose three statements are not written here but built at call time by
 * SecurityResourceSqlProvider, which receives the same SecurityResource argument and returns the
 * SQL text to run.
 */
package com.talrovex.security.dao.mybatis;

import com.talrovex.security.consensus.SecurityResource;

import java.util.List;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

@Mapper
public interface SecurityResourceMapper<T> {

    /**
     * The method attribute names the provider method through a string constant, so renaming a
     * provider method means changing that constant too.
     */
    @InsertProvider(type = SecurityResourceSqlProvider.class,method = SecurityResourceSqlProvider.INSERT_SECURITY_RESOURCE)
    void insert(SecurityResource securityResource);

    @UpdateProvider(type = SecurityResourceSqlProvider.class, method = SecurityResourceSqlProvider.UPDATE_SECURITY_RESOURCE)
    void update(SecurityResource securityResource);

    @SelectProvider(type = SecurityResourceSqlProvider.class,method = SecurityResourceSqlProvider.SELECT_SECURITY_RESOURCE)
    List<T> select(SecurityResource securityResource);

}
