package com.talrovex.security.dao.mybatis;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Mybatis的自动配置
 */
@ComponentScan
@Configuration
public class AppDaoMybatisConfig {

}
