/*
 * Provides one shared data manager bound to the store id in MMKV_ID. The nested holder class
 * builds it on the first getInstance call, and the JVM initializes that holder class only once.
 */
package com.hihonor.assistant.pdk.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * CommMmKvManager -Encapsulate the general use of mmkv
 *
 */
public class CommMmKvManager extends AbstractDataManager {

    public static final String MMKV_ID = "DEFAULT_PREF_DATA_MANAGER";

    private CommMmKvManager() {
        super(MMKV_ID);
    }

    public static CommMmKvManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public static final class InstanceHolder {
        private static final CommMmKvManager HOLDER = new CommMmKvManager();

        private InstanceHolder() {
        }
    }
}
