/*
 * One row of the paged Security Client list, with the client's node, address and load-balanced
 * flag.
 */
package com.talrovex.security.bus.ao.admin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Security Client 列表项
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SecurityClientVO {

    private Long id;

    private String name;

    private String nodeId;

    private String host;

    private Integer port;

    private Integer loadBalanced;
}
