package com.talrovex.security.client.api.ao;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 认领角色: the roles a user takes, by name, for each application id.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AcquireRolesReq {

    /**
     * Paired with userType below; the request carries no other key for the user.
     */
    private String userId;

    private String userType;

    private Map<String, List<String>> rolesMap;

}
