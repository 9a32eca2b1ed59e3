package com.talrovex.security.bus.service;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.admin.AddNoPermControlUrlReq;
import com.talrovex.security.bus.ao.admin.ChangeNoPermControlUrlState;
import com.talrovex.security.bus.ao.admin.DeleteNoPermControlUrlReq;
import com.talrovex.security.bus.db.domain.NoPermControlUrl;

import java.util.List;

/**
 * 安全检查
 */
public interface SecurityManagerService {

    /**
     * 新增免权限url
     * @param addNoPermControlUrlReq 数据
     */
    void addNoPermControlUrl(AddNoPermControlUrlReq addNoPermControlUrlReq) throws SecurityBusException;

    /**
     * 删除免拦截url
     * @param deleteNoPermControlUrlReq id
     */
    void deleteNoPermControlUrl(DeleteNoPermControlUrlReq deleteNoPermControlUrlReq) throws SecurityBusException;

    /**
     * 改变免权限url的状态
     * @param changeNoPermControlUrlState 状态
     */
    void changeNoPermControlUrlState(ChangeNoPermControlUrlState changeNoPermControlUrlState);

    /**
     * 获取免权限控制的url请求列表
     * @param applicationId applicationId
     * @return 列表
     */
    List<NoPermControlUrl> getNoPermControlUrlList(Long applicationId);
}
