/*
 * Gives the permission business one shared AbstractDataManager bound to the map id
 * PERMISSION_MANAGER_MMKV. The nested Singleton class creates it on the first getInstance call.
 */
package com.hihonor.assistant.permission.utils;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * 存储工具类
 *
 */
public class PermissionMkTool extends AbstractDataManager {

    private static final String MAP_ID = "PERMISSION_MANAGER_MMKV";

    private PermissionMkTool() {
        super(MAP_ID);
    }

    public static PermissionMkTool getInstance() {
        return Singleton.INSTANCE;
    }

    public static class Singleton {
        private static final PermissionMkTool INSTANCE = new PermissionMkTool();

        private Singleton() {
        }
    }
}
