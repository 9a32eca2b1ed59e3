package com.talrovex.security.node.vo.role;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 角色列表 of an application, optionally by a name prefix.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetRoleListReq {

    private String appId;

    /**
     * Matches names by prefix: 'cl' finds clerk but not manager.
     */
    private String searchKeyword;

    private Integer page;

    private Integer limit;
}
