/*
 * Rebuilds a local cache that maps each application id to the host, port and load-balancing flag
 * of its security client. All client-application rows are read through SecurityClientAppMapper,
 * turned into ServerInfo objects and stored. The cache to fill is handed in by flush(LocalCache),
 * which must run before the no-argument flush because that method works on the stored field.
 */
package com.talrovex.security.bus.cache;

import com.talrovex.security.bus.db.ao.SecurityClientAndApp;
import com.talrovex.security.bus.db.mapper.SecurityClientAppMapper;
import com.talrovex.security.bus.discovery.ServerInfo;
import com.talrovex.security.component.cache.base.CacheFlushLogic;
import com.talrovex.security.component.cache.base.LocalCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("component.cache.node")
public class SecurityNodeCacheFlushLogic implements CacheFlushLogic {

    private final static Logger LOG = LoggerFactory.getLogger(SecurityNodeCacheFlushLogic.class);

    private final SecurityClientAppMapper securityClientAppMapper;
    /**
     * Set only by flush(LocalCache) and kept for later no-argument calls; it is null until then.
     */
    private LocalCache localCache;

    public SecurityNodeCacheFlushLogic(SecurityClientAppMapper securityClientAppMapper) {
        this.securityClientAppMapper = securityClientAppMapper;
    }

    @Override
    public void flush() {
        localCache.clear();
        List<SecurityClientAndApp> securityClientAndApps = securityClientAppMapper.findAll();
        for (SecurityClientAndApp securityClientAndApp : securityClientAndApps) {
            if (securityClientAndApp.getNodeId() != null && securityClientAndApp.getLoadBalanced() != null) {
                ServerInfo serverInfo = new ServerInfo();
                // Only the value 1 counts as load balanced; 0 or any other number gives false.
                serverInfo.setLoadBalanced(securityClientAndApp.getLoadBalanced().equals(1));
                serverInfo.setHost(securityClientAndApp.getHost());
                serverInfo.setPort(securityClientAndApp.getPort());
                localCache.cache(securityClientAndApp.getApplicationId(), serverInfo);
                LOG.info("Cached SecurityClient: {}", securityClientAndApp);
            } else {
                // The cache was cleared first, so a row missing nodeId or loadBalanced aborts the
                // refresh and leaves only the rows before it cached.
                throw new IllegalStateException("无效的数据在：t_security_client， id: " + securityClientAndApp.getSecurityClientId());
            }
        }
    }

    public void flush(LocalCache localCache) {
        this.localCache = localCache;
        flush();
    }

}
