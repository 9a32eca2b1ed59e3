package com.talrovex.security.component.message.bus.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Keeps the application context so the message bus can find a receiver bean by the message key.
 */
@Component
public class SpringUtils implements ApplicationContextAware {

    /**
     * Static so code outside Spring beans can reach it; it is null until Spring has created this
     * bean.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }
}
