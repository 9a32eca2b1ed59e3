package com.talrovex.security.component.sauth.token;

/**
 * @description 数据存储器
 */
public interface TokenStorage {

    /**
     * @param token 判断token是否存在
     * @return 是否存在
     */
    boolean exist(String token);

    /**
     * @param token 添加token
     */
    void add(String token);

    /**
     * @param token 移除token
     */
    void remove(String token);

    /**
     * 重置数据
     */
    void clear();
}
