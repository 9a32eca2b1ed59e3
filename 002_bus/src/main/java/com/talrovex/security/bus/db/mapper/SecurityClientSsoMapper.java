/*
 * MyBatis mapper for t_security_client_sso, rows pairing a security client id with a user type
 * string. Rows are saved, read and deleted either for a whole client or for one client and user
 * type pair. Reads can also reach rows through an application link or a node.
 */
package com.talrovex.security.bus.db.mapper;

import com.talrovex.security.bus.db.domain.SecurityClientSso;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface SecurityClientSsoMapper {


    /**
     * Counts SSO rows whose client is linked to the app with the given user type, so zero means no
     * such pairing. An app reached through two clients that both list the type counts 2.
     */
    @Select("select count(*) from t_security_client_sso scs, t_security_client_app sca where sca.security_client_id=scs.security_client_id and sca.application_id=#{appId} and scs.user_type=#{userType}")
    int countOfAppAndSsoRelation(@Param("appId") String appId, @Param("userType") String userType);

    @Insert("insert into t_security_client_sso(security_client_id, user_type) values(#{securityClientId}, #{userType})")
    void save(SecurityClientSso securityClientSso);

    @Delete("delete from t_security_client_sso where security_client_id=#{id}")
    void deleteBySecurityClientId(Long id);

    @Select("select * from t_security_client_sso where security_client_id=#{id}")
    List<SecurityClientSso> findBySecurityClientId(Long id);

    /**
     * Joins on node_id, so the SSO rows of every client on that node come back in one list.
     */
    @Select("select * from t_security_client_sso scs, t_security_client sc where scs.security_client_id = sc.id and sc.node_id=#{nodeId}")
    List<SecurityClientSso> findByNodeId(String nodeId);

    /**
     * Looks up one client and user type pair and returns null when it is absent.
     */
    @Select("select * from t_security_client_sso where security_client_id=#{sid} and user_type=#{userType}")
    SecurityClientSso getByRid(@Param("sid") Long sid, @Param("userType") String userType);

    /**
     * Removes only the given pair and keeps the client's other user types, unlike
     * deleteBySecurityClientId, which clears them all.
     */
    @Delete("delete from t_security_client_sso where security_client_id=#{sid} and user_type=#{userType}")
    void deleteByRid(@Param("sid") Long sid,@Param("userType") String userType);
}
