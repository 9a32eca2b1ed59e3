/*
 * MyBatis mapper for t_no_perm_control_url, rows tying a URL to a security client along with an
 * int state. Single-row lookups and the insert use inline SQL. NoPermControlUrlSqlProvider builds
 * the bulk count, delete and state-change statements from an id list. Two queries join through
 * t_security_client and t_security_client_app, so a URL can be matched against an application id
 * instead of a client id.
 */
package com.talrovex.security.bus.db.mapper;

import com.talrovex.security.bus.ao.admin.ChangeNoPermControlUrlState;
import com.talrovex.security.bus.db.ao.ApplicationNoPermUrlAO;
import com.talrovex.security.bus.db.domain.NoPermControlUrl;
import com.talrovex.security.bus.db.mapper.provider.NoPermControlUrlSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

@Mapper
public interface NoPermControlUrlMapper {

    /**
     * Returns a single object, so MyBatis throws if the join yields more than one row. That
     * happens, for example, when two clients linked to the same app both hold the URL in that
     * state. The method returns null when nothing matches.
     */
    @Select("select * from t_no_perm_control_url npcu, t_security_client sc, t_security_client_app sca where npcu.security_client_id=sc.id and sc.id=sca.security_client_id and `url`=#{url} and sca.application_id=#{appId} and state=#{state}")
    NoPermControlUrl getByUrlAndApplicationIdAndState(@Param("url") String url, @Param("appId") String appId, @Param("state") int state);

    /**
     * Matches on the URL within one client and returns null when no row has that pair.
     */
    @Select("select * from t_no_perm_control_url where url=#{url} and security_client_id=#{id}")
    NoPermControlUrl getByUrlAndSecurityClientId(@Param("url") String url, @Param("id") Long id);

    @Insert("insert into t_no_perm_control_url(url, security_client_id, state) values(#{url}, #{securityClientId}, #{state})")
    void save(NoPermControlUrl noPermControlUrl);

    @SelectProvider(type = NoPermControlUrlSqlProvider.class,method = "countOfCanNotDelete")
    int countOfCanNotDelete(@Param("idList")List<Long> idList);

    @DeleteProvider(type = NoPermControlUrlSqlProvider.class,method = "deleteByIdList")
    void deleteByIdList(@Param("idList")List<Long> idList);

    @UpdateProvider(type = NoPermControlUrlSqlProvider.class,method = "changeStateByIdList")
    void changeStateByIdList(ChangeNoPermControlUrlState changeNoPermControlUrlState);

    /**
     * The placeholder is #{id} while the parameter is named securityClientId. With one unannotated
     * simple parameter, MyBatis binds it whatever the placeholder name.
     */
    @Select("select * from t_no_perm_control_url where security_client_id=#{id}")
    List<NoPermControlUrl> findBySecurityClientId(Long securityClientId);

    /**
     * Returns one (application_id, url) pair per client-app link. A URL whose client serves three
     * applications therefore appears three times.
     */
    @Select("select application_id, url from t_no_perm_control_url npcu, t_security_client sc, t_security_client_app sca where sc.id=npcu.security_client_id and sc.id=sca.security_client_id and npcu.state=#{state}")
    List<ApplicationNoPermUrlAO> findAllAppNoPermUrlInfoByState(int state);
}
