/*
 * MyBatis mapper for s_role_resource_column, which stores, per role and resource, the columns
 * shown, each with a description and a sort order. column and order are reserved words in MySQL,
 * hence the backticks throughout.
 */
package com.talrovex.security.node.db.mapper;

import com.talrovex.security.client.api.ao.ResourceColumn;
import com.talrovex.security.node.db.domain.SRoleResourceColumn;
import com.talrovex.security.node.db.mapper.provider.SRoleResourceColumnSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.UpdateProvider;

@Mapper
public interface SRoleResourceColumnMapper {

    /**
     * Single-row lookup on role, resource and column together; MyBatis throws if the triple
     * matches several rows.
     */
    @Select("select * from s_role_resource_column where role_id = #{roleId} and resource_id=#{resourceId} and `column`=#{column}")
    SRoleResourceColumn getByRoleResourceIdAndColumn(@Param("roleId")Long roleId,@Param("resourceId")Long resourceId,@Param("column")String column);

    /**
     * The generated id is written back into roleResourceColumn.id.
     */
    @Insert("insert into s_role_resource_column(resource_id, role_id, `column`, description, `order`) values(#{resourceId}, #{roleId}, #{column}, #{description}, #{order})")
    @Options(useGeneratedKeys = true,keyColumn = "id",keyProperty = "id")
    void save(SRoleResourceColumn roleResourceColumn);

    @Select("select * from s_role_resource_column where id=#{id}")
    SRoleResourceColumn getById(Long id);

    @UpdateProvider(type = SRoleResourceColumnSqlProvider.class,method = "updateNotNullById")
    void updateNotNullById(SRoleResourceColumn roleResourceColumn);

    @Select("select count(*) from s_role_resource_column where resource_id=#{id}")
    int columnCountByResourceId(Long id);

    @DeleteProvider(type = SRoleResourceColumnSqlProvider.class,method = "deleteByIdList")
    void deleteByIdList(@Param("idList")List<Long> idList);

    /**
     * Maps into ResourceColumn by alias: description becomes column and the stored column becomes
     * tColumn, sorted ascending by order. The arguments here are resource id, then role id.
     */
    @Select("select t.description `column`, t.column tColumn, t.order `order` from s_role_resource_column t where resource_id=#{id} and role_id=#{roleId} order by `order`")
    List<ResourceColumn> findByResourceAndRoleId(@Param("id")Long id,@Param("roleId")Long roleId);

    /**
     * The argument order is role id, then resource id, the reverse of findByResourceAndRoleId,
     * though both filter the same way.
     */
    @Select("select * from s_role_resource_column where resource_id=#{id} and role_id=#{roleId}")
    List<SRoleResourceColumn> findByRoleResource(@Param("roleId")Long roleId,@Param("id")Long id);

    @Select("select count(*) from s_role_resource_column where role_id=#{id}")
    int countOfRoleId(Long id);
}
