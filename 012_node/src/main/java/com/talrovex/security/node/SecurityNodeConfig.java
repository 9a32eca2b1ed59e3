package com.talrovex.security.node;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Bound from properties under the talrovex.security prefix; nodeName keeps its default when
 * unset.
 */
@Data
@Component
@ConfigurationProperties(value = "talrovex.security")
public class SecurityNodeConfig {


    //节点名
    private String nodeName = "权限校验节点";

    //节点ID
    private String nodeId;

    //secure认证中心
    private String sauthStorage;

}
