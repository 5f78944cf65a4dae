/*
 * Opens the shared data store under the map id its caller passes; MAP_ID names a default id.
 */
package com.hihonor.assistant.fence;

import com.hihonor.assistant.utils.AbstractDataManager;

class MkTool extends AbstractDataManager {
    /**
     * 默认map id
     */
    public static final String MAP_ID = "FENCE_MANAGE_MMKV";

    /**
     * 构造方法
     */
    public MkTool(String mapId) {
        super(mapId);
    }
}
