/*
 * MyBatis mapper for t_security_client_app, the link rows assigning application ids to security
 * clients. One client can carry several applications. Queries join t_security_client to filter
 * links by node, or to return client connection fields next to each application.
 */
package com.talrovex.security.bus.db.mapper;

import com.talrovex.security.bus.db.ao.SecurityClientAndApp;
import com.talrovex.security.bus.db.domain.SecurityClientApp;
import com.talrovex.security.bus.db.mapper.provider.SecurityClientAppSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;

@Mapper
public interface SecurityClientAppMapper {

    @Insert("insert into t_security_client_app(security_client_id, application_id) values(#{securityClientId}, #{applicationId})")
    void save(SecurityClientApp securityClientApp);

    /**
     * The node filter comes from the join with t_security_client. The single parameter binds to
     * #{nodeId} even though it is named id.
     */
    @Select("select sca.id, application_id,security_client_id from t_security_client sc, t_security_client_app sca where sc.id=sca.security_client_id and sc.node_id=#{nodeId}")
    List<SecurityClientApp> findByNodeId(String id);

    /**
     * Returns one row per link, so a client serving three applications appears three times with
     * its host, port and load_balanced repeated.
     */
    @Select("select security_client_id, node_id,host, port, load_balanced, application_id from t_security_client sc, t_security_client_app sca where sca.security_client_id=sc.id")
    List<SecurityClientAndApp> findAll();

    @Delete("delete from t_security_client_app where security_client_id=#{id}")
    void deleteBySecurityClientId(Long id);

    @Select("select * from t_security_client_app where security_client_id=#{id}")
    List<SecurityClientApp> findBySecurityClientId(Long securityClientId);

    /**
     * distinct collapses an application linked to several clients into one entry.
     */
    @Select("select distinct application_id from t_security_client_app")
    List<String> findAllApps();

    /**
     * The SQL text comes from SecurityClientAppSqlProvider.countOfApps, which sees the list under
     * the name appIds.
     */
    @SelectProvider(type = SecurityClientAppSqlProvider.class,method = "countOfApps")
    int countOfApps(@Param("appIds") List<String> appIds);
}
