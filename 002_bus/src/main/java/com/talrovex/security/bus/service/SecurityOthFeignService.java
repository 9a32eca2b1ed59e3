package com.talrovex.security.bus.service;

import com.talrovex.security.consensus.message.ApplicationInfo;

import java.util.List;

/**
 * Remote-facing application lookups used when handing applications to a security client node.
 */
public interface SecurityOthFeignService {

    /**
     * 判定是否是无管理的应用
     * @param applicationId applicationId
     * @return 是否无管理
     */
    boolean unengagedApplication(String applicationId);

    /**
     * 为Security Client allocate
     * @param node node
     * @return 应用信息列表
     */
    List<ApplicationInfo> listApplications(String node);
}
