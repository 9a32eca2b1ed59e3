/*
 * MyBatis mapper for s_role, where each role belongs to one app_id. Lookups by name and keyword
 * are scoped to an app, while counts and batch deletes over id lists use SRoleSqlProvider.
 */
package com.talrovex.security.node.db.mapper;

import com.talrovex.security.node.db.domain.SRole;
import com.talrovex.security.node.db.mapper.provider.SRoleSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface SRoleMapper {

    @Select("select * from s_role where id=#{id}")
    SRole getById(Long id);

    /**
     * The generated id is copied back into role.id after the insert.
     */
    @Insert("insert into s_role(`name`, create_time, remark, app_id) values(#{name}, #{createTime}, #{remark}, #{appId})")
    @Options(useGeneratedKeys = true,keyColumn = "id",keyProperty = "id")
    void save(SRole role);

    /**
     * Writes both name and remark, so a null remark in the argument clears the stored one.
     */
    @Update("update s_role set `name`=#{name}, remark=#{remark} where id=#{id}")
    void updateById(SRole role);

    @Select("select * from s_role where app_id=#{appId}")
    List<SRole> findByAppId(String appId);

    /**
     * Prefix match: keyword adm finds admin and admins, and any % or _ inside the keyword acts as
     * a LIKE wildcard.
     */
    @Select("select * from s_role where `name` like concat(#{keyword}, '%') and app_id=#{appId}")
    List<SRole> findByKeywordAndAppId(@Param("keyword")String keyword,@Param("appId")String appId);

    @SelectProvider(type = SRoleSqlProvider.class,method = "countOfRoleIdList")
    int countOfRoleIdList(@Param("idList") List<Long> idList);

    /**
     * The SQL comes from the provider method rolesInApp, whose name differs from this method's.
     */
    @SelectProvider(type = SRoleSqlProvider.class,method = "rolesInApp")
    int countOfCondition(@Param("roleIds") List<Long> roleIds, @Param("appId")String appId);

    @DeleteProvider(type = SRoleSqlProvider.class,method = "deleteByIdList")
    void deleteByIdList(@Param("idList")List<Long> idList);

    /**
     * Single-row result: MyBatis throws TooManyResultsException if several roles in the app share
     * the name.
     */
    @Select("select * from s_role where `name`=#{name} and app_id=#{appId}")
    SRole getByName(@Param("name")String name,@Param("appId")String appId);

    @SelectProvider(type = SRoleSqlProvider.class,method = "findIdsByNames")
    List<SRole> findIdsByNames(@Param("roles")List<String> roles,@Param("appId")String appId);
}
