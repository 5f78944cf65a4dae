/*
 * Caches a detail string and a description string for each package in a key-value store identified
 * by MMKV_ID, through one lazily created shared instance. Each value's key is a fixed prefix
 * joined to the package name, and the getters rebuild the same key to read it back.
 */
package com.hihonor.assistant.flashback.util;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * 快捷面板的缓存工具类
 */
public class FlashbackMmkvUtil extends AbstractDataManager {

    public static final String MMKV_ID = "ASSISTANT_FLASHBACK_CACHE_MANAGER";
    public static volatile FlashbackMmkvUtil flashbackMmkvUtil;

    public FlashbackMmkvUtil() {
        super(MMKV_ID);
    }

    /**
     * 获取类的实例化对象
     *
     * @return 类的对象
     */
    public static FlashbackMmkvUtil getInstance() {
        // Double-checked creation: the unlocked check skips the lock once the volatile field is
        // set, and the second check under the class lock stops two threads that both saw null from
        // each building an instance.
        if (flashbackMmkvUtil == null) {
            synchronized (FlashbackMmkvUtil.class) {
                if (flashbackMmkvUtil == null) {
                    flashbackMmkvUtil = new FlashbackMmkvUtil();
                }
            }
        }
        return flashbackMmkvUtil;
    }

    /**
     * 保存游戏详情信息
     *
     * @param packageName 包名
     * @param autoDetail 详情
     * @param description 简介信息
     */
    public void saveGameDetailInfo(String packageName, String autoDetail, String description) {
        // The prefix is joined directly to the package name, e.g. "settingGameDetail" +
        // "com.example.game", so the getters must use exactly the same prefixes to find these
        // entries.
        encode("settingGameDetail" + packageName, autoDetail);
        encode("settingGameDescription" + packageName, description);
    }

    /**
     * 缓存的详情信息
     *
     * @param packageName 包名
     * @return 游戏详情
     */
    public String getGameDetail(String packageName) {
        return decodeString("settingGameDetail" + packageName);
    }

    /**
     * 缓存的简介信息
     *
     * @param packageName 包名
     * @return 游戏简介信息
     */
    public String getGameDescription(String packageName) {
        return decodeString("settingGameDescription" + packageName);
    }
}
