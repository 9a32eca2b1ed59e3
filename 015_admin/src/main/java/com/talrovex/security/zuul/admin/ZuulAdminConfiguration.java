package com.talrovex.security.zuul.admin;

import com.talrovex.security.component.sauth.SAuthConfiguration;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans this package and below, so the controller, filter and message receivers are registered
 * once this class is imported. Loaded before SAuthConfiguration, so the s-auth logic and token
 * storage scanned here stand in place of its defaults.
 */
@Configuration
@AutoConfigureBefore(SAuthConfiguration.class)
@ComponentScan
public class ZuulAdminConfiguration {

}
