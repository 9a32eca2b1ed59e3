/*
 * Administers security client nodes, which are stored across three mappers: the client row, its
 * bound SSO user types and its bound application ids. Creating a client validates the whole
 * request first and then writes the client row before its binding rows, because those rows take
 * the client's id. Deleting removes the client rows and then each client's bindings. Other methods
 * read these tables for paging, detail and the list of applications not yet bound.
 * loadBalancedLocation builds the node's admin page URL, either from the stored host and port or
 * through the Spring Cloud load balancer.
 */
package com.talrovex.security.bus.service.impl;

import com.talrovex.application.client.SecurityApplicationClient;
import com.talrovex.application.client.ao.ApplicationProperties;
import com.talrovex.application.client.ao.ExistApp;
import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.admin.AddSecurityClientReq;
import com.talrovex.security.bus.ao.admin.AddSsoClientReq;
import com.talrovex.security.bus.ao.admin.DeleteSecurityClientReq;
import com.talrovex.security.bus.ao.admin.DeleteSsoClientReq;
import com.talrovex.security.bus.ao.admin.GetSecurityClientReq;
import com.talrovex.security.bus.ao.admin.GetSecurityClientRes;
import com.talrovex.security.bus.ao.admin.SecurityClientDetail;
import com.talrovex.security.bus.ao.admin.SecurityClientVO;
import com.talrovex.security.bus.ao.admin.UpdateSecurityClientReq;
import com.talrovex.security.bus.db.domain.SecurityClient;
import com.talrovex.security.bus.db.domain.SecurityClientApp;
import com.talrovex.security.bus.db.domain.SecurityClientSso;
import com.talrovex.security.bus.db.mapper.SecurityClientAppMapper;
import com.talrovex.security.bus.db.mapper.SecurityClientMapper;
import com.talrovex.security.bus.db.mapper.SecurityClientSsoMapper;
import com.talrovex.security.bus.service.SecurityClientService;
import com.talrovex.security.component.common.util.BeanUtils;
import com.talrovex.security.consensus.net.ServerFeignException;
import com.talrovex.security.sso.bus.client.SsoBusClient;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SecurityClientServiceImpl implements SecurityClientService {

    private final SecurityClientMapper securityClientMapper;
    private final SecurityClientSsoMapper securityClientSsoMapper;
    private final SecurityClientAppMapper securityClientAppMapper;
    /**
     * Used only by loadBalancedLocation, and only for clients whose loadBalanced value is 1.
     */
    private final LoadBalancerClient loadBalancer;
    private final SecurityApplicationClient securityApplicationClient;
    private final SsoBusClient ssoBusClient;

    public SecurityClientServiceImpl(SecurityClientMapper securityClientMapper, SecurityClientSsoMapper securityClientSsoMapper, SecurityClientAppMapper securityClientAppMapper, LoadBalancerClient loadBalancer, SecurityApplicationClient securityApplicationClient, SsoBusClient securityBusClient) {
        this.securityClientMapper = securityClientMapper;
        this.securityClientSsoMapper = securityClientSsoMapper;
        this.securityClientAppMapper = securityClientAppMapper;
        this.loadBalancer = loadBalancer;
        this.securityApplicationClient = securityApplicationClient;
        this.ssoBusClient = securityBusClient;
    }

    /**
     * Rolls back on any Exception, so a failing binding insert also undoes the client row saved
     * earlier in the same call. Checks run in order: apps present, user types present, name free,
     * loadBalanced in range, apps unbound.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addSecurityClient(AddSecurityClientReq addSecurityClientReq) throws SecurityBusException {
        if (Objects.isNull(addSecurityClientReq.getAppIds()) || addSecurityClientReq.getAppIds().isEmpty()) {
            SecurityBusException.raise("请指定应用");
        }
        if (Objects.isNull(addSecurityClientReq.getSsoClients()) || addSecurityClientReq.getSsoClients().isEmpty()) {
            SecurityBusException.raise("请指定相关用户类型");
        }
        // -1L is passed as the id to exclude, while update passes the client's own id so that a
        // client may keep its current name.
        if (securityClientMapper.getByNameExpect(addSecurityClientReq.getName(), -1L) != null) {
            SecurityBusException.raise("已存在的SecurityNode");
        }
        // Only 0 and 1 are accepted, and null is rejected here, whereas update lets null through.
        if (addSecurityClientReq.getLoadBalanced() == null || addSecurityClientReq.getLoadBalanced() < 0 || addSecurityClientReq.getLoadBalanced() > 1) {
            SecurityBusException.raise("LoadBalanced 取值0 不负载 1 负载");
        }
        // The count covers the whole list, so one already bound application refuses the request:
        // for appIds [a, b] with b bound, the count is 1 and nothing is written.
        if (securityClientAppMapper.countOfApps(addSecurityClientReq.getAppIds()) != 0) {
            SecurityBusException.raise("已受检的应用");
        }
        // The loops below read securityClient.getId() after save, so they depend on save setting
        // the id on this same object.
        SecurityClient securityClient = BeanUtils.copyPropertiesAndNew(addSecurityClientReq, SecurityClient.class);
        securityClientMapper.save(securityClient);

        // Each listed user type becomes its own row, and the list is not deduplicated here.
        for (String userType : addSecurityClientReq.getSsoClients()) {
            SecurityClientSso securityClientSso = new SecurityClientSso();
            securityClientSso.setSecurityClientId(securityClient.getId());
            securityClientSso.setUserType(userType);
            securityClientSsoMapper.save(securityClientSso);
        }

        for (String appId : addSecurityClientReq.getAppIds()) {
            SecurityClientApp securityClientApp = new SecurityClientApp();
            securityClientApp.setApplicationId(appId);
            securityClientApp.setSecurityClientId(securityClient.getId());
            securityClientAppMapper.save(securityClientApp);
        }

    }

    /**
     * All checks come before the single write, so a rejected request changes nothing.
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void updateSecurityClient(UpdateSecurityClientReq updateSecurityClientReq) throws SecurityBusException {
        // Application existence is checked through the application service only when an
        // application id is given.
        if (updateSecurityClientReq.getApplicationId() != null && !securityApplicationClient.isExistApp(new ExistApp(updateSecurityClientReq.getApplicationId()))) {
            SecurityBusException.raise("不存在的应用");
        }
        // The name lookup runs even for a null name, but the next check counts it only when a name
        // is given.
        boolean hasClient = securityClientMapper.getByNameExpect(updateSecurityClientReq.getName(), updateSecurityClientReq.getId()) != null;
        if (updateSecurityClientReq.getName() != null && hasClient) {
            SecurityBusException.raise("已存在的Security Client， 请更换名称");
        }
        // A null loadBalanced skips the range check; a value outside 0 to 1 is refused.
        if (updateSecurityClientReq.getLoadBalanced() != null && (updateSecurityClientReq.getLoadBalanced() < 0 || updateSecurityClientReq.getLoadBalanced() > 1)) {
            SecurityBusException.raise("LoadBalanced 取值0 不负载 1 负载");
        }
        // The request is copied into a SecurityClient and written by id through updateNotNullById.
        SecurityClient securityClient = BeanUtils.copyPropertiesAndNew(updateSecurityClientReq, SecurityClient.class);
        securityClientMapper.updateNotNullById(securityClient);
    }

    /**
     * Refuses if any listed client still has rows counted by countOfNoPermControlUrls, so those
     * must be cleared first; bindings are then removed per id. Rolls back only on runtime
     * exceptions.
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void deleteSecurityClient(DeleteSecurityClientReq deleteSecurityClientReq) throws SecurityBusException {
        // A null or empty id list is refused before anything is read or deleted.
        if (deleteSecurityClientReq.getClientIds() == null || deleteSecurityClientReq.getClientIds().size() < 1) {
            SecurityBusException.raise("请指定要删除的Security Client");
        }
        if (securityClientMapper.countOfNoPermControlUrls(deleteSecurityClientReq.getClientIds()) > 0) {
            SecurityBusException.raise("请先清理此SecurityNode的放行地址");
        }
        // Client rows go in one call, and the bindings are then removed one client id at a time.
        securityClientMapper.deleteByIdList(deleteSecurityClientReq.getClientIds());
        for (Long id : deleteSecurityClientReq.getClientIds()) {
            securityClientSsoMapper.deleteBySecurityClientId(id);
            securityClientAppMapper.deleteBySecurityClientId(id);
        }
    }

    @Override
    public GetSecurityClientRes getSecurityClient(GetSecurityClientReq getSecurityClientReq) {
        // Page and limit fall back to 1 and 10 when missing or below 1: page 0 with no limit gives
        // page 1 of size 10.
        int cPage = (!Objects.isNull(getSecurityClientReq.getPage()) && getSecurityClientReq.getPage() >= 1) ? getSecurityClientReq.getPage() : 1;
        int limit = (!Objects.isNull(getSecurityClientReq.getLimit()) && getSecurityClientReq.getLimit() >= 1) ? getSecurityClientReq.getLimit() : 10;
        // PageHelper applies the paging to the next query, so startPage must stay directly before
        // findAll; with counting on, page.getTotal() gives the row count across all pages.
        Page page = PageHelper.startPage(cPage, limit, true);
        List<SecurityClient> securityClients = securityClientMapper.findAll();
        List<SecurityClientVO> securityClientVOS = new ArrayList<>(securityClients.size());
        for (SecurityClient securityClient : securityClients) {
            SecurityClientVO securityClientVO = BeanUtils.copyPropertiesAndNew(securityClient, SecurityClientVO.class);
            securityClientVOS.add(securityClientVO);
        }
        GetSecurityClientRes getSecurityClientRes = new GetSecurityClientRes();
        getSecurityClientRes.setTotal(page.getTotal());
        getSecurityClientRes.setSecurityClients(securityClientVOS);
        return getSecurityClientRes;
    }

    @Override
    public String loadBalancedLocation(Long id) throws SecurityBusException {
        SecurityClient securityClient = securityClientMapper.getById(id);
        if (securityClient == null) {
            SecurityBusException.raise("不存在的Security Client");
        }
        String protocol = "http://";
        if (securityClient.getLoadBalanced() == 1) {
            ServiceInstance serviceInstance = loadBalancer.choose(securityClient.getHost());
            // A null instance means the registry has no live instance under that service id.
            if (Objects.isNull(serviceInstance)) {
                SecurityBusException.raise("注册中心未发现该Security Client Node： " + securityClient.getHost());
            }
            return protocol + serviceInstance.getHost() + ":" + serviceInstance.getPort() + "/admin/index.html";
        } else {
            return protocol + securityClient.getHost() + ":" + securityClient.getPort() + "/admin/index.html";
        }
    }

    @Override
    public List<String> securityClientSsoClients(Long securityClientId) {
        List<SecurityClientSso> securityClientSsoList = securityClientSsoMapper.findBySecurityClientId(securityClientId);
        List<String> ssoTypes = new ArrayList<>(securityClientSsoList.size());
        for (SecurityClientSso securityClientSso : securityClientSsoList) {
            ssoTypes.add(securityClientSso.getUserType());
        }
        return ssoTypes;
    }

    @Override
    public void addSsoClient(AddSsoClientReq addSsoClientReq) throws SecurityBusException {
        // A null request and an unknown client id both report the same message.
        if (Objects.isNull(addSsoClientReq) || securityClientMapper.getById(addSsoClientReq.getSecurityClientId()) == null) {
            SecurityBusException.raise("不存在的SecurityNode");
        }
        // An existing client and user type pair is refused, so each binding is stored once.
        if (securityClientSsoMapper.getByRid(addSsoClientReq.getSecurityClientId(), addSsoClientReq.getUserType()) != null) {
            SecurityBusException.raise("此SecurityNode已管理此用户集");
        }
        SecurityClientSso securityClientSso = BeanUtils.copyPropertiesAndNew(addSsoClientReq, SecurityClientSso.class);
        securityClientSsoMapper.save(securityClientSso);
    }

    @Override
    public void deleteSsoClient(DeleteSsoClientReq deleteSsoClientReq) throws SecurityBusException {
        // Only a null client id is refused; the delete runs by the pair of client id and user
        // type.
        if (Objects.isNull(deleteSsoClientReq.getSecurityClientId())) {
            SecurityBusException.raise("不存在的SecurityNode");
        }
        securityClientSsoMapper.deleteByRid(deleteSsoClientReq.getSecurityClientId(), deleteSsoClientReq.getUserType());
    }

    @Override
    public SecurityClientDetail securityClientDetail(Long securityClientId) {
        List<SecurityClientSso> securityClientSsoList = securityClientSsoMapper.findBySecurityClientId(securityClientId);
        List<SecurityClientApp> securityClientAppList = securityClientAppMapper.findBySecurityClientId(securityClientId);
        // Application ids are passed first and user types second, each in the order the mappers
        // return them.
        return new SecurityClientDetail(securityClientAppList.stream().map(SecurityClientApp::getApplicationId).collect(Collectors.toList()),
                securityClientSsoList.stream().map(SecurityClientSso::getUserType).collect(Collectors.toList()));
    }

    @Override
    public List<ApplicationProperties> applications() throws ServerFeignException {
        // Lists every application id bound to any client.
        List<String> boundApps = securityClientAppMapper.findAllApps();
        // Keeps only applications not bound to any client: all apps [a, b, c] with b bound give
        // [a, c].
        return  securityApplicationClient.queryAllAppList().stream().filter(app->!boundApps.contains(app.getAppId())).collect(Collectors.toList());
    }

    @Override
    public List<String> ssoTypes() {
        // User types come straight from the SSO bus client's token types.
        return ssoBusClient.tokenTypes();
    }
}
