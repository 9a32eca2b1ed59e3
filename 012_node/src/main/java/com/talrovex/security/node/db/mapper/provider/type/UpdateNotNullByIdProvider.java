/*
 * Contract for a provider returning update SQL built from a domain object; the constant equals the
 * method's name.
 */
package com.talrovex.security.node.db.mapper.provider.type;

/**
 * 更新非空字段抽象接口
 */
public interface UpdateNotNullByIdProvider {

    String UPDATE_NOT_NULL_BY_ID = "updateNotNullById";

    String updateNotNullById(Object domain);
}
