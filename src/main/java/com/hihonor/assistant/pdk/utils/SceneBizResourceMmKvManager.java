/*
 * Provides one shared data manager bound to the store id in MMKV_ID, separate from the
 * CommMmKvManager store. The nested holder class builds it on the first getInstance call.
 */
package com.hihonor.assistant.pdk.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * SceneSP管理类
 *
 */
public class SceneBizResourceMmKvManager extends AbstractDataManager {

    public static final String MMKV_ID = "SCENE_BIZ_MMKV_NAME";

    private SceneBizResourceMmKvManager() {
        super(MMKV_ID);
    }

    public static SceneBizResourceMmKvManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public static final class InstanceHolder {
        private static final SceneBizResourceMmKvManager HOLDER = new SceneBizResourceMmKvManager();

        private InstanceHolder() {
        }
    }
}
