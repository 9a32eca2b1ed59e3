/*
 * Answers user questions for this security node by calling the security bus and the SSO user
 * service, and joins their answers with local role links from SRoleUserMapper. User types and
 * applications are fetched from the bus client with the configured node id. User deletion and
 * listing go through SsoUserApi, with a role check before deletion and role names attached after
 * listing.
 */
package com.talrovex.security.node.service.impl;

import com.talrovex.security.bus.client.SecurityBusClient;
import com.talrovex.security.bus.client.ato.vo.SecurityClientSsoInfo;
import com.talrovex.security.consensus.message.ApplicationInfo;
import com.talrovex.security.node.SecurityNodeConfig;
import com.talrovex.security.node.SecurityServerException;
import com.talrovex.security.node.db.mapper.SRoleUserMapper;
import com.talrovex.security.node.service.UserService;
import com.talrovex.security.sso.bus.client.SsoUserApi;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserReq;
import com.talrovex.security.sso.bus.client.ao.user.DeleteSsoUserRes;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersReq;
import com.talrovex.security.sso.bus.client.ao.user.ListSsoUsersRes;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class UserServiceImpl implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired
    private SecurityNodeConfig securityNodeConfig;
    @Autowired
    private SecurityBusClient securityBusClient;

    @Autowired
    private SsoUserApi ssoUserApi;

    @Autowired
    private SRoleUserMapper sRoleUserMapper;

    @Override
    public List<String> userTypes() {
        // A missing node id only logs a warning; the bus is still queried with that value.
        if(StringUtils.isEmpty(securityNodeConfig.getNodeId())){
            log.warn("请配置`talrovex.security.node-id`");
        }
        List<SecurityClientSsoInfo> securityClientSsoInfoList = securityBusClient.listSecurityClientSsoInfo(securityNodeConfig.getNodeId());
        // One user type is added per SSO info entry, in the bus client's order, with duplicates
        // kept.
        List<String> userTypes = new ArrayList<>(securityClientSsoInfoList.size());
        for (SecurityClientSsoInfo securityClientSsoInfo : securityClientSsoInfoList) {
            userTypes.add(securityClientSsoInfo.getUserType());
        }
        return userTypes;
    }

    @Override
    public List<ApplicationInfo> itsApplications() {
        return securityBusClient.listApplications(securityNodeConfig.getNodeId());
    }

    @Override
    public DeleteSsoUserRes deleteUser(DeleteSsoUserReq deleteSsoUserReq) throws SecurityServerException {
        // Every user is checked before deleteSsoUser is called, so a single user who still holds a
        // role of the given type rejects the whole batch.
        for(String userId:deleteSsoUserReq.getUserIds()){
            if(sRoleUserMapper.findRolesByUserIdAndType(userId,deleteSsoUserReq.getUserType()).size()>0){
                SecurityServerException.raiseDefault("请先移除要删除用户的角色");
            }
        }
        return ssoUserApi.deleteSsoUser(deleteSsoUserReq);
    }

    @Override
    public ListSsoUsersRes listUser(ListSsoUsersReq listSsoUsersReq) {
        ListSsoUsersRes listSsoUsersRes = ssoUserApi.listSsoUsers(listSsoUsersReq);
        // Each returned user gets a roles entry holding its role names for the request's user
        // type, fetched with one mapper query per user.
        listSsoUsersRes.getUsers().forEach(user->{
            String userId = user.userId();
            user.put("roles",sRoleUserMapper.findRoleNamesByUser(userId,listSsoUsersReq.getUserType()));
        });
        return listSsoUsersRes;
    }
}
