/*
 * Holds the SSO user identity returned by an interface, with helpers that check whether both id
 * and type are present, parse the id as a Long, compare the type, and return the attachment cast
 * to the caller's type.
 */
package com.talrovex.security.consensus.message;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.util.Assert;

/**
 * sso的user的接口返回对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SsoUserInfo {

    private String userId;
    private String userType;
    private Object attachment;
    private String userLevel;

    public Boolean hasUserIdAndType() {
        // An empty string counts as absent, so userId "" gives false.
        return Objects.nonNull(userId) && userId.length() > 0
                && Objects.nonNull(userType) && userType.length() > 0;
    }

    public Long longUserId(){
        Assert.notNull(userId,"空的userId属性");
        // Long.valueOf throws NumberFormatException for a non-numeric id such as "12a".
        return Long.valueOf(userId);
    }

    public boolean userIsType(String type){
        return userType != null && userType.equals(type);
    }

    public <T> T attachment(){
        Assert.notNull(attachment,"当前登录用户没有附加属性！");
        try {
            return (T)attachment;
        }catch (Exception e){
            throw new RuntimeException("不适配的类型："+e.getMessage());
        }

    }
}
