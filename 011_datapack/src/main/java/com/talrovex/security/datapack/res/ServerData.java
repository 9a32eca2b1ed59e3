package com.talrovex.security.datapack.res;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The outcome of the call inside the gateway's envelope: code 40000 is success.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerData {

    private int code;

    private String msg;

    /**
     * Any payload; read it only when code is 40000.
     */
    private Object data;
}
