package com.talrovex.security.bus.ao.admin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Security Client 分页请求; page counts from 1.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetSecurityClientReq {

    private Integer page;

    /**
     * Rows per page; the admin tests ask with page=1 and limit=5.
     */
    private Integer limit;
}
