/*
 * Tells the clone framework which data to copy for the flight business. Backup and restore each
 * return a one-element list holding the same shared-preferences URI, so restore reads from the
 * same place that backup wrote to. The arg and bundle are only logged.
 */
package com.hihonor.assistant.flight.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * 航旅 克隆策略
 *
 */
public class FlightCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "FlightCloneHandler";
    private static final String BUSINESS = "flight";
    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle bundle) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> uriList = new ArrayList<>();
        // The URI is built from the business name, the sp type and the app's default preferences
        // file name. Changing it here without changing getRecoverUris would make restore look in a
        // different place than backup.
        uriList.add(new CloneUriUtil().setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());

        return uriList;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle bundle) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(new CloneUriUtil().setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return uriList;
    }
}
