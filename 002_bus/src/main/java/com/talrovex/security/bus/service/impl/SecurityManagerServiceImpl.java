/*
 * Adds, lists, switches and deletes the urls free of permission control, checking the client and
 * the url before each change. Adding refuses a null or unknown client id and a url the client
 * already has. Deleting refuses an empty id list and any id the mapper counts as not deletable.
 * Switching state hands the request to the mapper as it stands, with no check.
 */
package com.talrovex.security.bus.service.impl;

import com.talrovex.security.bus.SecurityBusException;
import com.talrovex.security.bus.ao.admin.AddNoPermControlUrlReq;
import com.talrovex.security.bus.ao.admin.ChangeNoPermControlUrlState;
import com.talrovex.security.bus.ao.admin.DeleteNoPermControlUrlReq;
import com.talrovex.security.bus.db.domain.NoPermControlUrl;
import com.talrovex.security.bus.db.mapper.NoPermControlUrlMapper;
import com.talrovex.security.bus.db.mapper.SecurityClientMapper;
import com.talrovex.security.bus.service.SecurityManagerService;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Service;

/**
 * Keeps the urls free of permission control of each security client; a new url is in force (state
 * 1) and must be taken out of force before it is deleted.
 */
@Service
public class SecurityManagerServiceImpl implements SecurityManagerService {

    private final NoPermControlUrlMapper noPermControlUrlMapper;
    private final SecurityClientMapper securityClientMapper;

    public SecurityManagerServiceImpl(NoPermControlUrlMapper noPermControlUrlMapper, SecurityClientMapper securityClientMapper) {
        this.noPermControlUrlMapper = noPermControlUrlMapper;
        this.securityClientMapper = securityClientMapper;
    }

    @Override
    public void addNoPermControlUrl(AddNoPermControlUrlReq addNoPermControlUrlReq) throws SecurityBusException {
        // The null check comes first, so the mapper is never asked about a null id; an id such as
        // 999 with no client row is refused as well.
        if (Objects.isNull(addNoPermControlUrlReq.getSecurityClientId()) || securityClientMapper.getById(addNoPermControlUrlReq.getSecurityClientId()) == null) {
            SecurityBusException.raise("不存在的SecurityNode");
        }
        // Duplicates are judged per url and client, so this check alone does not stop the same url
        // being free for two different clients.
        if (noPermControlUrlMapper.getByUrlAndSecurityClientId(addNoPermControlUrlReq.getUrl(), addNoPermControlUrlReq.getSecurityClientId()) != null) {
            SecurityBusException.raise("已存在的放行地址");
        }
        // The id is left null and the last argument is the state, so a new url is in force at
        // once.
        noPermControlUrlMapper.save(new NoPermControlUrl(null, addNoPermControlUrlReq.getUrl(), addNoPermControlUrlReq.getSecurityClientId(), 1));
    }

    @Override
    public void deleteNoPermControlUrl(DeleteNoPermControlUrlReq deleteNoPermControlUrlReq) throws SecurityBusException {
        if (Objects.isNull(deleteNoPermControlUrlReq.getNoPermControlUrlIds()) || deleteNoPermControlUrlReq.getNoPermControlUrlIds().isEmpty()) {
            SecurityBusException.raise("请指定要删除的放行地址");
        }
        // A single id counted as not deletable blocks the whole list, so nothing is deleted until
        // every listed url has been switched off.
        if (noPermControlUrlMapper.countOfCanNotDelete(deleteNoPermControlUrlReq.getNoPermControlUrlIds()) > 0) {
            SecurityBusException.raise("请先停用要删除的放行地址");
        }
        noPermControlUrlMapper.deleteByIdList(deleteNoPermControlUrlReq.getNoPermControlUrlIds());
    }

    @Override
    public void changeNoPermControlUrlState(ChangeNoPermControlUrlState changeNoPermControlUrlState) {
        noPermControlUrlMapper.changeStateByIdList(changeNoPermControlUrlState);
    }

    @Override
    public List<NoPermControlUrl> getNoPermControlUrlList(Long applicationId) {
        // The given id is handed to the lookup by security client id.
        return noPermControlUrlMapper.findBySecurityClientId(applicationId);
    }
}
