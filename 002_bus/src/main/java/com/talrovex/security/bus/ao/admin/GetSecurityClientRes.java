/*
 * Response of the admin security-client query: a total count plus a list of SecurityClientVO
 * entries.
 */
package com.talrovex.security.bus.ao.admin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetSecurityClientRes {
    private Long total;
    private List<SecurityClientVO> securityClients;
}
