/*
 * Request body holding the single URL that is to be checked as a login path.
 */
package com.talrovex.security.sso.bus.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 检查登录路径请求
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CheckLoginUrlReq {

    private String url;
}
