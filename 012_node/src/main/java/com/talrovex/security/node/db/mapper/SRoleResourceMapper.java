/*
 * MyBatis mapper for s_role_resource, the grants that link a role to a resource with an expression
 * string. Its queries walk from role user to role resource to resource API to find which grants,
 * expressions or URLs a user has for an HTTP call, optionally narrowed by app_id. Inserts,
 * expression updates and per-role deletes maintain the grants themselves.
 */
package com.talrovex.security.node.db.mapper;

import com.talrovex.security.node.db.ao.ResourceAO;
import com.talrovex.security.node.db.ao.SsoUserAO;
import com.talrovex.security.node.db.domain.SRoleResource;
import com.talrovex.security.node.db.mapper.provider.SRoleResourceSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface SRoleResourceMapper {

    /**
     * The generated id is written back into roleResource.id.
     */
    @Insert("insert into s_role_resource(role_id, resource_id, expression) values(#{roleId}, #{resourceId}, #{expression})")
    @Options(useGeneratedKeys = true,keyColumn = "id",keyProperty = "id")
    void save(SRoleResource roleResource);

    /**
     * Single-row result: several grants for the same role and resource make MyBatis throw.
     */
    @Select("select * from s_role_resource where role_id=#{roleId} and resource_id=#{resourceId}")
    SRoleResource getByRelation(@Param("roleId")Long roleId,@Param("resourceId")Long resourceId);

    @Update("update s_role_resource set expression=#{expression} where id=#{id}")
    void updateExpressionById(SRoleResource roleResource);

    /**
     * Matches on user id and URL only, since neither method nor user type is part of this query;
     * one expression is returned per matching grant.
     */
    @Select("select rr.expression from s_role_user ru,s_role_resource rr,s_resource_api ra where ru.role_id=rr.role_id and rr.resource_id=ra.resource_id and ru.user_id=#{userId} and ra.url=#{url}")
    List<String> getExpressionByUserAndApi(@Param("userId")Long userId,@Param("url")String url);

    /**
     * Removes every grant of the role in one statement.
     */
    @Delete("delete from s_role_resource where role_id=#{roleId}")
    void deleteByRoleId(Long roleId);

    @Select("select r.id, r.name, r.super_id, r.type, r.tag, rr.expression from s_role_resource rr, s_resource r where r.id=rr.resource_id and rr.role_id=#{roleId}")
    List<ResourceAO> findByRoleId(Long roleId);

    /**
     * Same as findByRoleId but limited to resources whose parent is superId.
     */
    @Select("select r.id, r.name, r.super_id, r.type, r.tag, rr.expression from s_role_resource rr, s_resource r where r.id=rr.resource_id and r.super_id=#{superId} and rr.role_id=#{roleId}")
    List<ResourceAO> findByRoleIdAndSuperId(@Param("roleId")Long roleId,@Param("superId")Long superId);

    @SelectProvider(type = SRoleResourceSqlProvider.class,method = "countOfCanNotDelete")
    int countOfCanNotDelete(@Param("idList")List<Long> idList);

    @Select("select count(*) from s_role_resource where resource_id=#{id}")
    int countByResourceId(Long id);

    /**
     * Result columns are aliased to the camel-case properties of SRoleResource, including roleName
     * from s_role. The app filter is on the role's app_id, and findByApiAndUser is the same query
     * without it.
     */
    @Select("select ru.role_id roleId, rr.resource_id resourceId, rr.expression, r.name roleName from s_role_user ru, s_role_resource rr, s_resource_api ra, s_role r where ru.role_id=rr.role_id and ru.role_id=r.id and rr.resource_id=ra.resource_id and ru.user_id=#{ssoUser.userId} and ru.user_type=#{ssoUser.userType} and ra.url=#{url} and ra.method=#{method} and r.app_id=#{appId}")
    List<SRoleResource> findByApiAndUserAndAppId(@Param("method")String method,@Param("url")String url,@Param("ssoUser")SsoUserAO ssoUser,@Param("appId")String appId);

    @Select("select ru.role_id roleId, rr.resource_id resourceId, rr.expression, r.name roleName from s_role_user ru, s_role_resource rr, s_resource_api ra, s_role r where ru.role_id=rr.role_id and ru.role_id=r.id and rr.resource_id=ra.resource_id and ru.user_id=#{ssoUser.userId} and ru.user_type=#{ssoUser.userType} and ra.url=#{url} and ra.method=#{method}")
    List<SRoleResource> findByApiAndUser(@Param("method")String method,@Param("url")String url,@Param("ssoUser")SsoUserAO ssoUser);

    /**
     * Here the app filter applies to the resource's app_id rather than the role's, and a URL
     * granted through two roles is returned twice.
     */
    @Select("select ra.url from s_resource_api ra, s_role_user ru, s_role_resource rr, s_resource r where ra.resource_id=rr.resource_id and ra.resource_id=r.id and ru.role_id=rr.role_id and ru.user_id=#{ssoUser.userId} and ru.user_type=#{ssoUser.userType} and `method`=#{method} and r.app_id=#{appId}")
    List<String> findUrlByUserAndMethodAndAppId(@Param("ssoUser")SsoUserAO ssoUser,@Param("method")String method,@Param("appId")String appId);
}
