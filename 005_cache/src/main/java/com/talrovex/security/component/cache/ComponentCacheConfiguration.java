package com.talrovex.security.component.cache;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 缓存刷新组件
 */
@ComponentScan
@Configuration
public class ComponentCacheConfiguration {
}
