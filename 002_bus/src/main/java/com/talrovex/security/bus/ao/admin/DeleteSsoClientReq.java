/*
 * Request naming a security client id and a user type to remove; @Data supplies accessors.
 */
package com.talrovex.security.bus.ao.admin;

import lombok.Data;

@Data
public class DeleteSsoClientReq {

    private Long securityClientId;

    private String userType;

    public DeleteSsoClientReq(Long securityClientId, String userType) {
        this.securityClientId = securityClientId;
        this.userType = userType;
    }

    public DeleteSsoClientReq() {
    }
}
