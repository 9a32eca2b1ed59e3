/*
 * MyBatis mapper for t_security_client, the table of clients with name, node id, host, port and a
 * load-balanced flag. An insert writes the generated key back into the object.
 * SecurityClientSqlProvider assembles the bulk update, delete and count statements. Several
 * lookups join t_security_client_app to reach a client through an application id or to list
 * clients on a node.
 */
package com.talrovex.security.bus.db.mapper;

import com.talrovex.security.bus.db.domain.SecurityClient;
import com.talrovex.security.bus.db.mapper.provider.SecurityClientSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

@Mapper
public interface SecurityClientMapper {


    @Select("select * from t_security_client where id=#{id}")
    SecurityClient getById(Long id);

    @Insert("insert into t_security_client(`name`, node_id, `host`, port, load_balanced) values(#{name}, #{nodeId}, #{host}, #{port}, #{loadBalanced})")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    void save(SecurityClient securityClient);

    /**
     * Excludes the given id, so the row being edited never matches itself. It returns null when no
     * other client has that name, and it throws if two others do.
     */
    @Select("select * from t_security_client where id<>#{id} and `name`=#{name}")
    SecurityClient getByNameExpect(@Param("name") String name,@Param("id") Long id);


    /**
     * The statement is generated at call time by SecurityClientSqlProvider.updateNotNullById from
     * the passed SecurityClient.
     */
    @UpdateProvider(type = SecurityClientSqlProvider.class,method = "updateNotNullById")
    void updateNotNullById(SecurityClient securityClient);

    @DeleteProvider(type = SecurityClientSqlProvider.class,method = "deleteByIdList")
    void deleteByIdList(@Param("idList")List<Long> idList);

    @Select("select * from t_security_client")
    @Options
    List<SecurityClient> findAll();

    /**
     * The query selects no id column, so the returned object's id is not filled. It throws if
     * several clients are linked to the same app.
     */
    @Select("select `name`, node_id, `host`, `port`, load_balanced from t_security_client sc, t_security_client_app sca where sc.id=sca.security_client_id and sca.application_id=#{appId}")
    SecurityClient getByAppId(String appId);

    @SelectProvider(type = SecurityClientSqlProvider.class,method = "countOfNoPermControlUrls")
    int countOfNoPermControlUrls(List<Long> idList);

    /**
     * Returns one element per client-app link, so a client with two applications is listed twice.
     * As in getByAppId, the id is left unfilled.
     */
    @Select("select `name`, node_id, `host`, `port`, load_balanced from t_security_client sc, t_security_client_app sca where sc.node_id=#{nodeId} and sca.security_client_id=sc.id")
    List<SecurityClient> findByNodeId(String nodeId);

    /**
     * Unlike getByAppId, this selects sc.*, so ids are populated, and every linked client comes
     * back as a list.
     */
    @Select("select sc.* from t_security_client sc, t_security_client_app sca where sc.id=sca.security_client_id and sca.application_id=#{applicationId}")
    List<SecurityClient> findByApplicationId(String applicationId);
}
