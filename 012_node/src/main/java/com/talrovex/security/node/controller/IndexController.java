/*
 * Reports this node's identity at /security/node-info by copying the bound configuration values
 * into a fresh SecurityNodeInfo on each request.
 */
package com.talrovex.security.node.controller;

import com.talrovex.security.node.SecurityNodeConfig;
import com.talrovex.security.node.ato.vo.SecurityNodeInfo;
import com.talrovex.security.node.constant.PathPrefix;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(PathPrefix.CONTEXT)
public class IndexController {

    /**
     * Singleton configuration bean injected through the constructor, so each request reads
     * whatever values it currently holds.
     */
    private final SecurityNodeConfig securityNodeConfig;

    public IndexController(SecurityNodeConfig securityNodeConfig) {
        this.securityNodeConfig = securityNodeConfig;
    }

    /**
     * nodeId comes straight from configuration and is null when talrovex.security.nodeId is
     * unset.
     */
    @GetMapping("/node-info")
    public SecurityNodeInfo securityNodeInfo() {
        SecurityNodeInfo securityNodeInfo = new SecurityNodeInfo();
        securityNodeInfo.setNodeId(securityNodeConfig.getNodeId());
        // The title is nodeName, which falls back to the configuration class's default when the
        // property is unset.
        securityNodeInfo.setTitle(securityNodeConfig.getNodeName());
        // A fixed literal, so it stays the same even when nodeName is overridden in configuration.
        securityNodeInfo.setDescription("权限校验节点");
        return securityNodeInfo;
    }
}
