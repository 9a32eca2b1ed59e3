/*
 * Request listing security client ids to delete; @Data adds accessors, equals, hashCode and
 * toString.
 */
package com.talrovex.security.bus.ao.admin;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@EqualsAndHashCode
@ToString
public class DeleteSecurityClientReq {

    public DeleteSecurityClientReq(List<Long> clientIds) {
        this.clientIds = clientIds;
    }

    public DeleteSecurityClientReq() {
    }

    private List<Long> clientIds;

}
