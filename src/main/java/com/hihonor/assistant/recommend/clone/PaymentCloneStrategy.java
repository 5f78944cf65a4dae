/*
 * Points both backup and restore of the payment business at the same shared-preferences store, so
 * the clone framework gets one identical URI in each direction.
 */
package com.hihonor.assistant.recommend.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * 付款码备份恢复策略
 *
 */
public class PaymentCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "AttendanceCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null
                ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // Built from business "payment", type "sp" and the app's default preferences name;
        // getRecoverUris builds the same URI.
        String uri = new CloneUriUtil().setBusiness("payment").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        uris.add(uri);
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null
                ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        String uri = new CloneUriUtil().setBusiness("payment").
                setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        uris.add(uri);
        return uris;
    }
}
