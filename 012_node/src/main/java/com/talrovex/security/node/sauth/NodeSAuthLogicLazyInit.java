/*
 * Runs once after the Spring application has started and hands the SsoBusClient bean to
 * NodeSAuthLogic through its package-private setter. Until this runs, NodeSAuthLogic holds no
 * client and cannot verify Authorization headers.
 */
package com.talrovex.security.node.sauth;

import com.talrovex.security.sso.bus.client.SsoBusClient;

import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

@Component
public class NodeSAuthLogicLazyInit implements CommandLineRunner {

    private final NodeSAuthLogic nodeSAuthLogic;
    private final SsoBusClient ssoBusClient;

    public NodeSAuthLogicLazyInit(NodeSAuthLogic nodeSAuthLogic, SsoBusClient ssoBusClient) {
        this.nodeSAuthLogic = nodeSAuthLogic;
        this.ssoBusClient = ssoBusClient;
    }

    @Override
    public void run(String... args) {
        this.nodeSAuthLogic.setSsoBusClient(ssoBusClient);
    }
}
