/*
 * MyBatis mapper for s_resource_api, the rows that bind an HTTP method and URL to a resource.
 * Plain statements live in the annotations, while the update and batch delete SQL comes from
 * SResourceApiSqlProvider.
 */
package com.talrovex.security.node.db.mapper;

import com.talrovex.security.node.db.ao.ResourceApiAO;
import com.talrovex.security.node.db.domain.SResourceApi;
import com.talrovex.security.node.db.mapper.provider.SResourceApiSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.UpdateProvider;

@Mapper
public interface SResourceApiMapper {

    /**
     * The generated key is written back into the argument's id property, so callers read the new
     * id from the object after save.
     */
    @Insert("insert into s_resource_api(resource_id, method, url) values(#{resourceId}, #{method}, #{url})")
    @Options(useGeneratedKeys = true,keyColumn = "id",keyProperty = "id")
    void save(SResourceApi resourceApi);

    @Select("select * from s_resource_api where id=#{id}")
    SResourceApi getById(Long id);

    @UpdateProvider(type = SResourceApiSqlProvider.class,method = "updateNotNullById")
    void updateById(SResourceApi resourceApi);

    @Select("select * from s_resource_api where resource_id=#{resourceId} and method=#{method} and url=#{url}")
    SResourceApi getByResourceIdAndApi(@Param("resourceId")Long resourceId,@Param("method")String method,@Param("url")String url);

    /**
     * Inner join with s_resource, so an API whose resource row is gone is left out of the list.
     */
    @Select("select ra.id, r.name resourceName, resource_id, url, method from s_resource_api ra, s_resource r where ra.resource_id=r.id")
    List<ResourceApiAO> findAll();

    @Select("select count(*) from s_resource_api where resource_id=#{id}")
    int apiCountByResourceId(Long id);

    @DeleteProvider(type = SResourceApiSqlProvider.class,method = "deleteByIdList")
    void deleteByIdList(@Param("idList")List<Long> idList);

    /**
     * Covers three levels: the resource, its children and its grandchildren. With resources 1 → 2
     * → 3, the subquery yields {1, 2}, so resources 2 and 3 match by super_id and 1 matches by id;
     * a child of 3 is not returned.
     */
    @Select("select ra.id, r.name resourceName, resource_id, url, method from s_resource_api ra, s_resource r where ra.resource_id=r.id and (r.id=#{resourceId} or r.super_id in (select id from s_resource ir where ir.super_id=#{resourceId} or id=#{resourceId}))")
    List<ResourceApiAO> findByResourceTree(@Param("resourceId")Long resourceId);
}
