/*
 * Gives the clone framework the storage locations for travel reminder data. Backup and recover
 * each return a one-element list holding the same URI. That URI is built for the travelReminder
 * business from shared-preferences storage and the com.hihonor.assistant_preferences file, so
 * restored data lands in the file it was read from. The arg and extras inputs are only logged.
 */
package com.hihonor.assistant.travel.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * 出行业务的克隆目录与恢复目录配置，使用业务存储的 SharedPreferences 作为克隆与恢复目录
 *
 */
public class TravelCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "TravelCloneHandler";

    private static final String BUSINESS = "travelReminder";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg);
        ArrayList<String> list = new ArrayList<>();
        list.add(new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp").setDbName("com.hihonor.assistant_preferences").build());
        return list;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg);
        ArrayList<String> list = new ArrayList<>();
        list.add(new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp").setDbName("com.hihonor.assistant_preferences").build());
        return list;
    }
}
