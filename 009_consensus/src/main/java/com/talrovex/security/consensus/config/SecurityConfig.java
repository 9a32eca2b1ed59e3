package com.talrovex.security.consensus.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 安全配置
 */
@ConfigurationProperties("talrovex.security.service-id")
@Configuration
@Data
public class SecurityConfig {

    /**
     * Default service ids, overridable under the talrovex.security.service-id prefix; each must
     * match the name the target service registers with.
     */
    private String application= "SecurityApplicationCenter";

    private String ssoBus = "SecuritySsoBusApplication";

    private String securityBus = "SecurityBusApplication";

    private String captcha = "SecurityCheckCodeApplication";

    private String gateway = "GatewayCommonApplication";

}
