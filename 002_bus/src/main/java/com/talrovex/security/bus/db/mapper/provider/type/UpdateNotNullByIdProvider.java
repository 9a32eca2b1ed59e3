/*
 * UPDATE_NOT_NULL_BY_ID holds the method's name, for use as a string reference.
 */
package com.talrovex.security.bus.db.mapper.provider.type;

public interface UpdateNotNullByIdProvider {
    String UPDATE_NOT_NULL_BY_ID = "updateNotNullById";

    String updateNotNullById(Object domain);
}
