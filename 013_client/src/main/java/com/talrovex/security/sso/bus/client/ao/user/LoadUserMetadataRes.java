/*
 * Pairs one user type's UserMetadata with a status message, so a failure is reported in the same
 * shape as a success.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import com.talrovex.security.sso.user.api.ao.UserMetadata;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户类型的数据属性; message is ok on success.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoadUserMetadataRes {

    private UserMetadata userMetadata;

    private String message;
}
