/*
 * Holds the single flag returned by the control-url check.
 */
package com.talrovex.security.bus.client.ato.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源请求返回
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CheckPermControlUrlRes {

    /**
     * True means the URL is under permission control.
     */
    private boolean permControl;
}
