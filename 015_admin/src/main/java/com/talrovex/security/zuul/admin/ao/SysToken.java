/*
 * Admin login token with its user name and creation time.
 */
package com.talrovex.security.zuul.admin.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.Objects;

/**
 * 系统管理员token
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SysToken {

    private String token;

    private String userName;

    private Date createTime;

    /**
     * Identity rests on the token string alone, so two instances with the same token but a
     * different user or time are equal; hashCode below agrees with that.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SysToken sysToken = (SysToken) o;
        return Objects.equals(token, sysToken.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token);
    }
}
