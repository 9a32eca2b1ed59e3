package com.talrovex.security.datapack.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A service's answer as the gateway read it. Type: 0 html, 1 map, 2 array, 3 unknown, 4 file, 5
 * number, 6 xml.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResponseData<T> {

    /**
     * Chosen per response; nothing here checks that data matches the type.
     */
    private int type;

    private T data;
}
