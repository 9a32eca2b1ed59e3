package com.talrovex.security.sso.bus.client.ao;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 检查登录路径返回类
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CheckLoginUrlRes {

    /**
     * 是否为登录路径
     */
    private boolean loginUrl;

}
