/*
 * Provides one shared key-value store for the red-envelope feature, opened under the fixed MMKV_ID
 * and created lazily by getInstance. RedEnvelopeUtil writes the chosen UI-agent task combination
 * through it.
 */
package com.hihonor.assistant.redenvelope.support;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * 红包mmkv工具类
 *
 */
public class RedEnvelopeMmkvManager extends AbstractDataManager {

    public static final String MMKV_ID = "ASSISTANT_RED_ENVELOPE_CACHE_MANAGER";
    public static volatile RedEnvelopeMmkvManager redEnvelopeMmkvManager = null;

    public RedEnvelopeMmkvManager() {
        super(MMKV_ID);
    }

    /**
     * 单例创建工具类
     *
     * @return RedEnvelopeMmkvManager工具类
     */
    public static RedEnvelopeMmkvManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads that both passed the first from each
        // creating one.
        if (redEnvelopeMmkvManager == null) {
            // 增加同步锁
            synchronized (RedEnvelopeMmkvManager.class) {
                if (redEnvelopeMmkvManager == null) {
                    redEnvelopeMmkvManager = new RedEnvelopeMmkvManager();
                }
            }
        }
        return redEnvelopeMmkvManager;
    }
}
