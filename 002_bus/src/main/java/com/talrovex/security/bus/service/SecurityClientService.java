package com.talrovex.security.bus.service;

import com.talrovex.application.client.ao.ApplicationProperties;
import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.admin.AddSecurityClientReq;
import com.talrovex.security.bus.ao.admin.AddSsoClientReq;
import com.talrovex.security.bus.ao.admin.DeleteSecurityClientReq;
import com.talrovex.security.bus.ao.admin.DeleteSsoClientReq;
import com.talrovex.security.bus.ao.admin.GetSecurityClientReq;
import com.talrovex.security.bus.ao.admin.GetSecurityClientRes;
import com.talrovex.security.bus.ao.admin.SecurityClientDetail;
import com.talrovex.security.bus.ao.admin.UpdateSecurityClientReq;
import com.talrovex.security.consensus.net.ServerFeignException;

import java.util.List;

/**
 * Administration of security client nodes: the nodes themselves, their bound applications and
 * bound user types, plus lookups of what is still free to bind.
 */
public interface SecurityClientService {

    /**
     * 新增Security Client
     * @param addSecurityClientReq 数据
     */
    void addSecurityClient(AddSecurityClientReq addSecurityClientReq) throws SecurityBusException;

    /**
     * 更新Security Client
     * @param updateSecurityClientReq 数据
     */
    void updateSecurityClient(UpdateSecurityClientReq updateSecurityClientReq) throws SecurityBusException;

    /**
     * 删除 security Client
     * @param deleteSecurityClientReq ids
     */
    void deleteSecurityClient(DeleteSecurityClientReq deleteSecurityClientReq) throws SecurityBusException;

    /**
     * 分页获取SecurityClient的信息
     * @param getSecurityClientReq 获取数据
     * @return 数据
     */
    GetSecurityClientRes getSecurityClient(GetSecurityClientReq getSecurityClientReq);

    /**
     * 通过负载均衡的位置
     * @param id id
     * @return 位置
     * @throws SecurityBusException SecurityBusException
     */
    String loadBalancedLocation(Long id) throws SecurityBusException;

    /**
     * 获取对应Security Client的管理Sso Types
     * @param securityClientId id
     * @return userType集合
     */
    List<String> securityClientSsoClients(Long securityClientId);

    /**
     * 将Security Client绑定某一个userType
     * @param addSsoClientReq 配置数据
     * @throws SecurityBusException SecurityBusException
     */
    void addSsoClient(AddSsoClientReq addSsoClientReq) throws SecurityBusException;

    /**
     * 解绑userType
     * @param deleteSsoClientReq 配置数据
     * @throws SecurityBusException SecurityBusException
     */
    void deleteSsoClient(DeleteSsoClientReq deleteSsoClientReq) throws SecurityBusException;

    /**
     * 获取security client的详情
     * @param securityClientId id
     * @return 详情
     */
    SecurityClientDetail securityClientDetail(Long securityClientId);

    /**
     * 查询可使用的应用
     * @return 可使用的应用列表
     * @throws ServerFeignException ServerFeignException
     */
    List<ApplicationProperties> applications() throws ServerFeignException;

    /**
     * 查询可以使用的SsoTypes
     * @return types
     */
    List<String> ssoTypes();
}
