/*
 * MyBatis mapper for s_role_user, which assigns roles to users identified by a user id plus a user
 * type. It counts, creates, lists and deletes assignments and resolves role names for a user,
 * optionally within one app.
 */
package com.talrovex.security.node.db.mapper;

import com.talrovex.security.consensus.message.SsoUserInfo;
import com.talrovex.security.node.db.domain.SRole;
import com.talrovex.security.node.db.domain.SRoleUser;
import com.talrovex.security.node.db.mapper.provider.SRoleUserSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;

@Mapper
public interface SRoleUserMapper {

    /**
     * Counts by role and user id only, ignoring user_type, and takes userId as Long while the
     * other methods here use String.
     */
    @Select("select count(*) from s_role_user where role_id=#{roleId} and user_id=#{userId}")
    int countOfUserAndRole(@Param("roleId")Long roleId, @Param("userId")Long userId);

    /**
     * All three columns must match, so the same id under a different user type is left alone.
     */
    @Delete("delete from s_role_user where role_id=#{roleId} and user_id=#{userId} and user_type=#{userType}")
    void deleteByUserAndRole(@Param("roleId")Long roleId,@Param("userId")String userId,@Param("userType")String userType);

    @Insert("insert into s_role_user(role_id, user_id, user_type) values(#{roleId}, #{userId}, #{userType})")
    @Options(useGeneratedKeys = true,keyColumn = "id",keyProperty = "id")
    void save(SRoleUser roleUser);

    /**
     * Only id and name of each role are filled in; the other SRole fields stay unset.
     */
    @Select("select s_role.id, s_role.name from s_role, s_role_user where s_role.id = s_role_user.role_id and user_id=#{userId} and user_type=#{userType}")
    List<SRole> findRolesByUserIdAndType(@Param("userId")String userId,@Param("userType")String userType);

    /**
     * Drops every role assignment of that user across all apps.
     */
    @Delete("delete from s_role_user where user_id=#{userId} and user_type=#{userType}")
    void deleteByUserIdAndType(@Param("userId")String userId,@Param("userType")String userType);

    @Delete("delete from s_role_user where role_id in (select id from s_role where app_id=#{appId} and user_type=#{userType} and user_id=#{userId})")
    void deleteByUserAndAppId(@Param("userId")String userId,@Param("userType")String userType,@Param("appId")String appId);

    @SelectProvider(type = SRoleUserSqlProvider.class,method = "countOfCanNotDelete")
    int countOfCanNotDelete(@Param("idList")List<Long> idList);

    /**
     * Both methods fetch the user's row with role_id -1. This one binds userId and userType from
     * the SsoUserInfo properties, while getRootRoleUser takes them as separate parameters; each
     * returns null when no such row exists.
     */
    @Select("select * from s_role_user where user_id=#{userId} and user_type=#{userType} and role_id=-1")
    SRoleUser getByUserAndRootRole(SsoUserInfo ssoUserInfo);

    @Select("select * from s_role_user where user_id=#{userId} and user_type=#{userType} and role_id=-1")
    SRoleUser getRootRoleUser(@Param("userId")String userId,@Param("userType")String userType);

    /**
     * Returns one name per assignment, from any app.
     */
    @Select("select r.name from s_role r, s_role_user ru where ru.role_id=r.id and ru.user_id=#{userId} and ru.user_type=#{userType}")
    List<String> findRoleNamesByUser(@Param("userId")String userId,@Param("userType")String userType);

    @Select("select r.name from s_role r, s_role_user ru where ru.role_id=r.id and ru.user_id=#{userId} and ru.user_type=#{userType} and r.app_id=#{appId}")
    List<String> findRoleNamesByUserAndAppId(@Param("userId")String userId,@Param("userType")String userType,@Param("appId")String appId);

}
