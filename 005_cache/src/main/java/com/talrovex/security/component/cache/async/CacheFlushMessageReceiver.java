/*
 * Handles a cache flush message on one instance by looking up the component's flusher bean and
 * running it. Lookup and flush failures become failed results instead of thrown exceptions.
 */
package com.talrovex.security.component.cache.async;

import com.talrovex.security.component.cache.CacheComponentConstants;
import com.talrovex.security.component.cache.base.CacheFlushException;
import com.talrovex.security.component.cache.base.CacheFlushLogic;
import com.talrovex.security.component.message.bus.MessageReceiver;
import com.talrovex.security.component.message.bus.ao.Message;
import com.talrovex.security.component.message.bus.ao.ReceiveMessageResult;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component("cache.flush.message.receiver")
public class CacheFlushMessageReceiver implements MessageReceiver {

    private final ApplicationContext applicationContext;

    public CacheFlushMessageReceiver(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public ReceiveMessageResult receive(Message message) {
        try {
            // The bean name is the prefix plus the message content, so content "user" resolves
            // bean "component.cache.user", which must implement CacheFlushLogic.
            CacheFlushLogic cacheFlushLogic = applicationContext.getBean(CacheComponentConstants.COMPONENT_FLAG + message.getContent(), CacheFlushLogic.class);
            cacheFlushLogic.flush();
        }catch (NoSuchBeanDefinitionException e){
            // No bean under that name yields a fixed failure text instead of an exception.
            return  ReceiveMessageResult.fail("该组件不存在或不存在缓存刷新器");
        } catch (CacheFlushException e) {
            return ReceiveMessageResult.fail(e.getMessage());
        }
        return ReceiveMessageResult.ok();
    }
}
