package com.talrovex.security.zuul.component;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Description:
 * 缓存刷新工具
 *
 */
public class CacheFlushUtils {
    
    private static final Logger log = LoggerFactory.getLogger(CacheFlushUtils.class);
    
    /**
     * Runs flushLogic until it succeeds, waiting longer after each failure, and only logs the last
     * error if every attempt fails or the thread is interrupted while waiting. With the defaults
     * (18 tries, 3000 ms, 1500 ms step) the waits are 3000, 4500, 6000 ms and so on, about 283.5 s
     * in all.
     */
    public static void flush(ExceptionRunnable flushLogic, ZuulComponentConfig componentConfig, String errMsg) {
        // 每次重试的等待时间按固定步长递增
        int sleepTime = componentConfig.getCacheRetryTime();
        // This message is logged only if the retry count is zero or less, because then flushLogic
        // is never called.
        Exception ex = new Exception(errMsg);
        for (int i = 0; i < componentConfig.getCacheRetryCount(); i++) {
            try {
                flushLogic.run();
                return;
            } catch (Exception e) {
                // Keeps the newest failure, so the final warning shows the last cause.
                ex = e;
                log.info("暂时异常：" + e.getMessage());
                try {
                    TimeUnit.MILLISECONDS.sleep(sleepTime);
                    sleepTime += componentConfig.getCacheRetryTimeStep();
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        log.warn(ex.getMessage());
    }

    public interface ExceptionRunnable {
        void run() throws Exception;
    }
}
