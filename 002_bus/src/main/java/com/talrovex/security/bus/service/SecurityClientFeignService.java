package com.talrovex.security.bus.service;

import com.talrovex.security.bus.client.ato.vo.SecurityClientSsoInfo;
import com.talrovex.security.bus.client.ato.vo.security.ExistsUserReq;

import java.util.List;

/**
 * Remote-facing queries about which user types a security client node handles and whether a user
 * may be resolved for an application.
 */
public interface SecurityClientFeignService {

    /**
     * 查询Security对应的Sso信息
     * @param node node
     * @return List SecurityClientSsoInfo
     */
    List<SecurityClientSsoInfo> listSecurityClientSsoInfo(String node);

    /**
     * 判定用户是否存在
     * @param existsUserReq client端远程请求读取POJO
     * @return 是否存在
     */
    boolean existsUser(ExistsUserReq existsUserReq);
}
