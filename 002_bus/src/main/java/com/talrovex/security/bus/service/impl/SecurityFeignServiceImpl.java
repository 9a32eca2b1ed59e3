/*
 * Hands permission and role requests to the security node that guards an application, and answers
 * which urls need no check. The node cache maps an application id to the ServerInfo of its node.
 * checkPermission and acquireRoles look that entry up, pass the request to the fetcher, and refuse
 * applications that have no entry. The free-url questions go straight to the mapper and only see
 * rows in force. A node is reached only while the cache holds an entry for its application, so a
 * newly added client is asked only after the cache is filled.
 */
package com.talrovex.security.bus.service.impl;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlRes;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionRes;
import com.talrovex.security.bus.client.ato.vo.GetCheckPermControlUrlsRes;
import com.talrovex.security.bus.db.ao.ApplicationNoPermUrlAO;
import com.talrovex.security.bus.db.mapper.NoPermControlUrlMapper;
import com.talrovex.security.bus.discovery.SecurityClientFetcher;
import com.talrovex.security.bus.discovery.ServerInfo;
import com.talrovex.security.bus.service.SecurityFeignService;
import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.client.api.ao.LoadPermissionReq;
import com.talrovex.security.client.api.ao.LoadPermissionRes;
import com.talrovex.security.component.cache.base.LocalCache;
import com.talrovex.security.component.common.util.BeanUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Answers permission questions by asking the node that guards the application, found in the
 * security.node.cache, and answers from t_no_perm_control_url which urls need no check.
 */
@Service
public class SecurityFeignServiceImpl implements SecurityFeignService {

    /**
     * State of a url free of permission control that is in force.
     */
    private static final int IN_FORCE = 1;

    /**
     * Keyed by application id, holding the ServerInfo of the node that guards it.
     */
    private final LocalCache securityNodeCache;
    private final SecurityClientFetcher securityClientFetcher;
    private final NoPermControlUrlMapper noPermControlUrlMapper;

    public SecurityFeignServiceImpl(@Qualifier("security.node.cache") LocalCache securityNodeCache,
                                    SecurityClientFetcher securityClientFetcher,
                                    NoPermControlUrlMapper noPermControlUrlMapper) {
        this.securityNodeCache = securityNodeCache;
        this.securityClientFetcher = securityClientFetcher;
        this.noPermControlUrlMapper = noPermControlUrlMapper;
    }

    @Override
    public CheckPermissionRes checkPermission(CheckPermissionReq req) {
        // A null entry means no node guards the appId, so the answer is a refusal with no call
        // out; the permission test sees only two node calls for three checks.
        ServerInfo serverInfo = securityNodeCache.get(req.getAppId(), ServerInfo.class);
        if (Objects.isNull(serverInfo)) {
            return CheckPermissionRes.unpass("不受检的应用: " + req.getAppId());
        }
        LoadPermissionRes res = securityClientFetcher.loadPermission(BeanUtils.copyPropertiesAndNew(req, LoadPermissionReq.class), serverInfo);
        // A null pass from the node counts as not passing, since only Boolean.TRUE equals TRUE.
        return new CheckPermissionRes(Boolean.TRUE.equals(res.getPass()), res.getSecurityResource(), res.getExpression(), res.getRoles(), res.getMessage());
    }

    @Override
    public CheckPermControlUrlRes checkPermControlUrl(CheckPermControlUrlReq checkPermControlUrlReq) {
        return new CheckPermControlUrlRes(Objects.isNull(noPermControlUrlMapper.getByUrlAndApplicationIdAndState(
                checkPermControlUrlReq.getUrl(), checkPermControlUrlReq.getAppId(), IN_FORCE)));
    }

    @Override
    public GetCheckPermControlUrlsRes getCheckPermControlUrls() {
        Map<String, List<String>> appUrls = noPermControlUrlMapper.findAllAppNoPermUrlInfoByState(IN_FORCE).stream()
                .collect(Collectors.groupingBy(ApplicationNoPermUrlAO::getApplicationId,
                        Collectors.mapping(ApplicationNoPermUrlAO::getUrl, Collectors.toList())));
        return new GetCheckPermControlUrlsRes(appUrls);
    }

    @Override
    public void acquireRoles(AcquireRolesReq acquireRolesReq) throws SecurityBusException {
        // Each application goes to its own node, in a request whose roles map holds only that
        // entry. Entries earlier in the map have already been sent by the time a later one is
        // found with no node.
        for (Map.Entry<String, List<String>> entry : acquireRolesReq.getRolesMap().entrySet()) {
            ServerInfo serverInfo = securityNodeCache.get(entry.getKey(), ServerInfo.class);
            if (Objects.isNull(serverInfo)) {
                SecurityBusException.raise("不受检的应用: " + entry.getKey());
            }
            securityClientFetcher.acquireRoles(new AcquireRolesReq(acquireRolesReq.getUserId(), acquireRolesReq.getUserType(),
                    Collections.singletonMap(entry.getKey(), entry.getValue())), serverInfo);
        }
    }
}
