/*
 * Carries a token verification outcome: a pass flag with the SSO user and maybe a new token, or a
 * failure code and message.
 */
package com.talrovex.security.sso.bus.client.ao;

import com.talrovex.security.consensus.message.SsoUserInfo;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VerifyRes {

    /**
     * 是否验证通过
     */
    private boolean pass;

    /**
     * 当前SSO用户信息
     */
    private SsoUserInfo ssoUser;

    /**
     * 新的token
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String token;

    /**
     * 失败编码
     */
    private Integer bizCode;

    /**
     * 失败说明
     */
    private String message;

    /**
     * 构建失败的验证信息
     * @param bizCode 错误编码
     * @param message 错误说明
     * @return 验证结果
     */
    public static VerifyRes fail(int bizCode,String message){
        // Failures set neither user nor token; the token's annotation then drops it from the JSON.
        return new VerifyRes(false,null,null,bizCode,message);
    }


}
