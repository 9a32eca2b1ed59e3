/*
 * Fallback for SecurityBusClient that answers each call with a fixed result instead of reaching
 * the service. Permission checks return an unpass result, and control-url checks report that
 * control is needed. Lookups return empty collections or false, and role acquisition throws. Some
 * methods first log the failure at error level.
 */
package com.talrovex.security.bus.client.fallback;

import com.talrovex.security.bus.client.SecurityBusClient;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermControlUrlRes;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionReq;
import com.talrovex.security.bus.client.ato.vo.CheckPermissionRes;
import com.talrovex.security.bus.client.ato.vo.GetCheckPermControlUrlsRes;
import com.talrovex.security.bus.client.ato.vo.SecurityClientSsoInfo;
import com.talrovex.security.bus.client.ato.vo.security.ExistsUserReq;
import com.talrovex.security.client.api.ao.AcquireRolesReq;
import com.talrovex.security.consensus.message.ApplicationInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * SecurityBusClient FeignClient  降级
 */
@Component
public class SecurityBusClientHystrix implements SecurityBusClient {

    private final static Logger LOG = LoggerFactory.getLogger(SecurityBusClientHystrix.class);


    /**
     * 验证授权
     *
     * @param checkPermissionReq 请求数据
     * @return 返回验证结果
     */
    @Override
    public CheckPermissionRes checkPermission(CheckPermissionReq checkPermissionReq) {
        // Returns an unpass result that carries the reason text, so callers get a failing result
        // object.
        return CheckPermissionRes.unpass("Feign Error.");
    }

    /**
     * 按url验证授权 - 是否需要授权
     *
     * @param checkPermControlUrlReq 请求数据
     * @return 是否需要授权验证
     */
    @Override
    public CheckPermControlUrlRes checkPermControlUrl(CheckPermControlUrlReq checkPermControlUrlReq) {
        // Sets permControl to true, so callers treat the URL as still needing a permission check
        // when the service cannot be reached.
        return new CheckPermControlUrlRes(true);
    }

    /**
     * 获取申请系统给需要权限验证的url
     *
     * @return 需要权限验证的url
     */
    @Override
    public GetCheckPermControlUrlsRes getCheckPermControlUrls() {
        LOG.error("FeignError. getCheckPermControlUrls");
        // An empty map with zero initial capacity means no URLs are listed as controlled.
        return new GetCheckPermControlUrlsRes(new HashMap<>(0));
    }

    /**
     * @param nodeId 服务唯一标志
     * @return 返回当前客户端集成的系统的 SecurityClientSsoInfo
     */
    @Override
    public List<SecurityClientSsoInfo> listSecurityClientSsoInfo(String nodeId) {
        LOG.error("Feign Error: listSecurityClientSsoInfo ");
        // Collections.emptyList is immutable, so a caller that adds to the result gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * 验证用户账户是否存在
     *
     * @param existsUserReq 验证参数
     * @return 是否存在
     */
    @Override
    public boolean existsUser(ExistsUserReq existsUserReq) {
        LOG.error("Feign Error: existsUser. use default false.");
        // A failed lookup is reported as the user not existing.
        return false;
    }

    /**
     * @param nodeId 服务唯一标志
     * @return 应用信息列表
     */
    @Override
    public List<ApplicationInfo> listApplications(String nodeId) {
        // Returns an empty immutable list without logging.
        return Collections.emptyList();
    }

    /**
     * security 角色模型申请
     *
     * @param acquireRolesReq 角色请求参数
     */
    @Override
    public void acquireRoles(AcquireRolesReq acquireRolesReq) {
        // There is no return value to signal failure, so this throws and the caller sees that the
        // roles were not acquired.
        throw new IllegalStateException("feign error");
    }
}
