/*
 * Answers two queries that security client nodes make over the bus. listSecurityClientSsoInfo
 * reads the SSO bindings stored for a node id and returns one SecurityClientSsoInfo per row,
 * carrying only its user type. existsUser first checks the local table for exactly one binding
 * between the application and the user's type, and only then asks the SSO service, through
 * SsoUserApi, whether the user exists.
 */
package com.talrovex.security.bus.service.impl;

import com.talrovex.security.bus.client.ato.vo.SecurityClientSsoInfo;
import com.talrovex.security.bus.client.ato.vo.security.ExistsUserReq;
import com.talrovex.security.bus.db.domain.SecurityClientSso;
import com.talrovex.security.bus.db.mapper.SecurityClientSsoMapper;
import com.talrovex.security.bus.service.SecurityClientFeignService;
import com.talrovex.security.sso.bus.client.SsoUserApi;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SecurityClientFeignServiceImpl implements SecurityClientFeignService {

    private final static Logger log = LoggerFactory.getLogger(SecurityClientFeignServiceImpl.class);

    private final SecurityClientSsoMapper securityClientSsoMapper;
    private final SsoUserApi ssoUserApi;

    public SecurityClientFeignServiceImpl(SecurityClientSsoMapper securityClientSsoMapper,SsoUserApi ssoUserApi) {
        this.securityClientSsoMapper = securityClientSsoMapper;
        this.ssoUserApi = ssoUserApi;
    }

    @Override
    public List<SecurityClientSsoInfo> listSecurityClientSsoInfo(String nodeId) {
        List<SecurityClientSso> securityClientSsoList= securityClientSsoMapper.findByNodeId(nodeId);
        // The output list is sized to the row count and keeps the mapper's order; with no rows the
        // result is an empty list.
        List<SecurityClientSsoInfo> securityClientSsoInfoList = new ArrayList<>(securityClientSsoList.size());
        for (SecurityClientSso securityClientSso: securityClientSsoList){
            SecurityClientSsoInfo securityClientSsoInfo = new SecurityClientSsoInfo();
            securityClientSsoInfo.setUserType(securityClientSso.getUserType());
            securityClientSsoInfoList.add(securityClientSsoInfo);
        }
        return securityClientSsoInfoList;
    }

    @Override
    public boolean existsUser(ExistsUserReq existsUserReq) {
        // Counts stored relations between the requested application and the SSO user's type.
        int count = securityClientSsoMapper.countOfAppAndSsoRelation(existsUserReq.getApplicationId(),existsUserReq.getSsoUser().getUserType());
        // Only a count of exactly 1 is accepted: 0 means the application does not serve this user
        // type, and 2 or more means duplicate bindings. Both return false with the count logged,
        // and the remote SSO lookup is skipped.
        if (count!=1){
            log.warn("不存在的App -> UserType 映射。 count is: {}",count);
            return false;
        }
        // The final answer comes from the SSO service, so a bound user type still yields false for
        // a user it does not know.
        return ssoUserApi.existsUser(existsUserReq.getSsoUser());
    }
}
