package com.talrovex.security.bus.client.ato.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user type that a security client guards.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SecurityClientSsoInfo {

    /**
     * Lombok's equals compares only this field, so two infos with the same user type are equal.
     */
    private String userType;
}
