package com.talrovex.security.bus.client.ato.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Asks whether a url of the application is under permission control.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CheckPermControlUrlReq {

    private String appId;

    private String url;
}
