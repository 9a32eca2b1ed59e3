package com.talrovex.security.datapack;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * zuul 包装结果数据
 */
@Configuration
@ComponentScan
public class DataPackConfiguration {
}
