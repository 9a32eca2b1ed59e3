/*
 * Answers from the client-application rows whether any client guards an application id, and which
 * applications the clients of a node guard.
 */
package com.talrovex.security.bus.service.impl;

import com.talrovex.security.bus.db.domain.SecurityClientApp;
import com.talrovex.security.bus.db.mapper.SecurityClientAppMapper;
import com.talrovex.security.bus.service.SecurityOthFeignService;
import com.talrovex.security.consensus.message.ApplicationInfo;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * Application lookups for the nodes, answered from t_security_client_app.
 */
@Service
public class SecurityOthFeignServiceImpl implements SecurityOthFeignService {

    private final SecurityClientAppMapper securityClientAppMapper;

    public SecurityOthFeignServiceImpl(SecurityClientAppMapper securityClientAppMapper) {
        this.securityClientAppMapper = securityClientAppMapper;
    }

    @Override
    public boolean unengagedApplication(String applicationId) {
        // True only when no row holds the id; the count takes a list, so the single id is wrapped
        // in one.
        return securityClientAppMapper.countOfApps(Collections.singletonList(applicationId)) == 0;
    }

    @Override
    public List<ApplicationInfo> listApplications(String node) {
        // An application held by more than one client of the node is listed once, in the order it
        // is first met.
        return securityClientAppMapper.findByNodeId(node).stream().map(SecurityClientApp::getApplicationId)
                .distinct().map(ApplicationInfo::new).collect(Collectors.toList());
    }
}
