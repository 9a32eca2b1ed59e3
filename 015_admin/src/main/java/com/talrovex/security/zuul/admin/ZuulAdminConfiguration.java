package com.talrovex.security.zuul.admin;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans this package and below, so the controller, filter and message receivers are registered
 * once this class is imported.
 */
@Configuration
@ComponentScan
public class ZuulAdminConfiguration {

}
