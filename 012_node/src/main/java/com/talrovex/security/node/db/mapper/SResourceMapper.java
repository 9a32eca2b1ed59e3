/*
 * MyBatis mapper for s_resource, a tree of resources linked through super_id and tagged with an
 * app_id. Besides basic CRUD it answers tree questions such as children, parent and child counts.
 * It also joins s_role_user and s_role_resource to find what a user's roles grant. Dynamic SQL for
 * partial updates, condition search and id-list queries comes from SResourceSqlProvider.
 */
package com.talrovex.security.node.db.mapper;

import com.talrovex.security.node.db.ao.ResourceDigest;
import com.talrovex.security.node.db.ao.ResourceFindCondition;
import com.talrovex.security.node.db.ao.SsoUserAO;
import com.talrovex.security.node.db.domain.SResource;
import com.talrovex.security.node.db.mapper.provider.SResourceSqlProvider;
import com.talrovex.security.node.vo.resource.ResourceVO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

@Mapper
public interface SResourceMapper {

    /**
     * name is quoted with backticks as a MySQL identifier, and the generated id is copied back
     * into resource.id.
     */
    @Insert("insert into s_resource(`name`, type, super_id, tag, app_id) values(#{name}, #{type}, #{superId}, #{tag}, #{appId})")
    @Options(useGeneratedKeys = true,keyColumn = "id",keyProperty = "id")
    void save(SResource resource);

    @Select("select * from s_resource where id=#{id}")
    SResource getById(Long id);

    @UpdateProvider(type = SResourceSqlProvider.class,method = "updateNotNullById")
    void updateNotNullById(SResource resource);

    @Delete("delete from s_resource where id=#{id}")
    void deleteById(Long id);

    /**
     * Filters on super_id alone, returning every direct child of that resource from any app_id.
     */
    @Select("select * from s_resource where super_id=#{superId}")
    List<SResource> findBySuperIdAndApplicationId(@Param("superId")Long superId);

    @SelectProvider(type = SResourceSqlProvider.class,method = "findByCondition")
    List<ResourceVO> findByCondition(ResourceFindCondition condition);

    /**
     * Reads the whole table with no argument or filter applied.
     */
    @Select("select * from s_resource")
    List<SResource> findByApplicationId();

    @Select("select count(*) from s_resource where super_id=#{id}")
    int countOfChildResource(Long id);

    /**
     * Returns one row per granting role, so a resource reached through two of the user's roles
     * appears twice; user_type is not checked here.
     */
    @Select("select s_resource.* from s_role_user,s_role_resource,s_resource where s_role_user.role_id=s_role_resource.role_id and s_role_resource.resource_id=s_resource.id and s_role_user.user_id=#{userId}")
    List<SResource> findByUserId(Long userId);

    @SelectProvider(type = SResourceSqlProvider.class, method = "findByIdList")
    List<SResource> findByIdList(@Param("idList") List<Long> idList);

    @SelectProvider(type = SResourceSqlProvider.class, method = "countOfIdListAndApplicationId")
    int countOfIdList(@Param("idList") List<Long> idList, @Param("appId") String appId);

    /**
     * Limited to resources of appId reached through roles held by that user id and type. Each row
     * keeps the granting role_id, so a resource shared by two roles yields two digests.
     */
    @Select("select s_resource.id, s_role_user.role_id, s_resource.tag, s_resource.super_id from s_role_user,s_role_resource,s_resource where s_role_user.role_id=s_role_resource.role_id and s_role_resource.resource_id=s_resource.id and s_role_user.user_id=#{user.userId} and s_role_user.user_type=#{user.userType} and s_resource.app_id=#{appId}")
    List<ResourceDigest> findResourceIdAndTagListBySsoUser(@Param("user")SsoUserAO user,@Param("appId")String appId);

    @Select("select id,super_id,tag from s_resource where app_id=#{appId}")
    List<ResourceDigest> findResourceIdAndTagListByAppId(String appId);

    /**
     * Returns null when the resource has no parent or does not exist, because the scalar subquery
     * then matches nothing.
     */
    @Select("select * from s_resource where id=(select super_id from s_resource where id=#{id})")
    SResource getSuperById(Long id);
}
