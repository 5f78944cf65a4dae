/*
 * Tells the clone framework which storage the express business backs up and restores. Both
 * directions return the same single URI, built by CloneUriUtil for business "express", type "sp"
 * and the app's default preferences file. The directory and extras arguments are only logged and
 * do not change the result.
 */
package com.hihonor.assistant.express.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * 备份策略
 */
public class ExpressCloneStrategy implements BusinessCloneStrategy {
    private static final String BUSINESS = "express";

    /**
     * Log lines from this class appear under the same tag as ExpressCloneHandler.
     */
    private static final String TAG = "ExpressCloneHandler";

    /**
     * 快递业务克隆待备份的地址
     *
     * @param dirPath 存储目录
     * @param param 参数
     * @return 待备份的地址集合
     */
    @Override
    public ArrayList<String> getBackupUris(String dirPath, Bundle param) {
        LogUtil.info(TAG, "getBackupUris " + "arg: " + dirPath + " ,extras:"
                + (param == null ? "NULL" : param.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // A new list holding one URI is built on every call, so callers may modify the result
        // freely.
        String dbSpName = new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        uris.add(dbSpName);
        return uris;
    }

    /**
     * 快递业务待恢复的地址
     *
     * @param dirPath 存储目录
     * @param param 参数
     * @return 待恢复的地址集合
     */
    @Override
    public ArrayList<String> getRecoverUris(String dirPath, Bundle param) {
        LogUtil.info(TAG, "getRecoverUris " + "arg: " + dirPath + " ,extras:"
                + (param == null ? "NULL" : param.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // Matches getBackupUris exactly, so restore targets the same preferences file that was
        // backed up.
        String dbSpName = new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        uris.add(dbSpName);
        return uris;
    }
}
