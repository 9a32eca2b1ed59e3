/*
 * Update for the Security Client picked by id; an applicationId that names no known application is
 * refused, as the admin test shows.
 */
package com.talrovex.security.bus.ao.admin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 更新Security Client; null fields stay as they are.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateSecurityClientReq {

    private Long id;

    private String name;

    private String nodeId;

    private String host;

    private Integer port;

    private Integer loadBalanced;

    private String applicationId;
}
