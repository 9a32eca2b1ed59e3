/*
 * Request body naming one user type and the ids of that type's users to delete.
 */
package com.talrovex.security.sso.bus.client.ao.user;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeleteSsoUserReq {

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 用户id列表
     */
    private List<String> userIds;


}
