/*
 * Request naming a security client id and a user type to add; @Data supplies accessors.
 */
package com.talrovex.security.bus.ao.admin;

import lombok.Data;

@Data
public class AddSsoClientReq {

    private Long securityClientId;

    private String userType;

    public AddSsoClientReq(Long securityClientId, String userType) {
        this.securityClientId = securityClientId;
        this.userType = userType;
    }

    public AddSsoClientReq() {
    }
}
