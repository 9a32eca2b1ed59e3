/*
 * Holds user attributes as a map. It is built from any object through Jsons.toMap, and to converts
 * it back to a given class by serialising to JSON and parsing the result.
 */
package com.talrovex.security.consensus;

import com.talrovex.security.component.common.util.Jsons;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.Assert;

public class UniversalUser extends HashMap<String,Object> {

    public static UniversalUser create(Object source){
        Map<String,Object> map = Jsons.toMap(source);
        UniversalUser universalUser = new UniversalUser();
        map.forEach(universalUser::put);
        return universalUser;
    }

    public UniversalUser setUserId(String userId){
        this.put("userId",userId);
        return this;
    }

    public String json(){
        return Jsons.toJsonString(this);
    }

    public <T> T to(Class<T> type){
        try {
            // Any parse failure becomes a RuntimeException with a fixed message and no cause.
            return  (T) Jsons.parse(json(), type);
        }catch (Exception e){
            throw new RuntimeException("通用用户字段类型不匹配");
        }
    }

    public String userId(){
        // Spring's Assert throws IllegalArgumentException when no userId entry exists.
        Assert.notNull(get("userId"),"用户ID不能为NULL");
        return (String)get("userId");
    }
}
