/*
 * Keeps logged-in system admin tokens in memory in a queue capped at PrepareSysAdminAuth's maximum
 * login count, evicting the oldest login when a new one arrives at capacity.
 */
package com.talrovex.security.zuul.admin.storage;

import com.talrovex.security.zuul.admin.PrepareSysAdminAuth;
import com.talrovex.security.zuul.admin.ao.SysToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LocalSysTokenStorage {

    /**
     * 存储系统管理员的TOKEN信息
     */
    private LinkedBlockingQueue<SysToken> tokens;


    @Autowired
    public LocalSysTokenStorage(PrepareSysAdminAuth prepareSysAdminAuth){
        // LinkedBlockingQueue rejects a capacity below 1 with IllegalArgumentException.
        this.tokens = new LinkedBlockingQueue<>(prepareSysAdminAuth.getMaxLogin());
    }


    /**
     * 保存系统管理员的登录信息
     */
    public synchronized SysToken saveToken(SysToken sysToken){
        // With capacity 2 holding A and B, saving C fails the offer, polls A, then holds B and C;
        // synchronized keeps two saves from interleaving between poll and offer.
        boolean result = tokens.offer(sysToken);
        if(!result){
            tokens.poll();
            tokens.offer(sysToken);
        }
        return sysToken;
    }


    /**
     *  判断token是否存在
     */
    public boolean existToken(String token) {
        // Matches with a probe SysToken holding only the token, so the result depends on how
        // SysToken defines equality.
        return tokens.contains(new SysToken(token,null, null));
    }


    /**
     * 管理中存储的TOKEN值
     */
    public List<String> tokenStorage() {
        List<String> tokens = new ArrayList<>();
        // Returns a copy of the token strings, oldest first.
        this.tokens.forEach(sysToken->tokens.add(sysToken.getToken()));
        return tokens;
    }

    /**
     * 移除某个token
     * @param token 移除token
     */
    public void removeToken(String token){
        tokens.remove(new SysToken(token,null, null));
    }


}
