package com.hihonor.assistant.scene.setting.flow;

import java.util.AbstractMap;
import java.util.Map;

public final class SceneFlowMaps {
    private SceneFlowMaps() {
    }

    /**
     * 生成map对象工具方法
     *
     * @param key   key值
     * @param value 对应value结果
     * @return 返回获取到的map结果
     */
    public static Map entryMap(Object key, Object value) {
        // The returned map is immutable and rejects a null key or value with NullPointerException.
        return Map.ofEntries(new AbstractMap.SimpleEntry<>(key, value));
    }
}
