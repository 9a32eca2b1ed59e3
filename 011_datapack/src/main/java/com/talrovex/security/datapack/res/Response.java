/*
 * An envelope holding a state, a text and the call's ServerData; toJsonString serialises it
 * through the shared mapper in Jsons, writing the state by its enum name.
 */
package com.talrovex.security.datapack.res;

import com.talrovex.security.component.common.util.Jsons;
import com.talrovex.security.datapack.res.em.ServerStateEnum;

import lombok.Data;

/**
 * The envelope the gateway wraps every answer in.
 */
@Data
public class Response {

    private ServerStateEnum state;

    private String msg;

    private ServerData data;

    public String toJsonString() {
        return Jsons.toJsonString(this);
    }
}
