/*
 * Tells the clone framework which storage to back up and restore for the flashback business. Each
 * direction returns a one-element list holding a shared-preferences URI built by CloneUriUtil for
 * the same preference file. The business and bundle arguments are only logged, so every call
 * returns the same URI.
 */
package com.hihonor.assistant.flashback.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;

import java.util.ArrayList;

public class FlashbackCloneStrategy implements BusinessCloneStrategy{
    public static final String TAG = "FlashbackCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String business, Bundle bundle) {
        LogUtil.info(TAG, "getBackupUris arg: %s ,extras:%s", business, bundle == null ? "NULL" : bundle.toString());
        // A fresh list is built on every call, so nothing is shared between callers.
        ArrayList<String> spUris = new ArrayList<>();
        // 闪念晶核主业务开关，子业务开关
        spUris.add(new CloneUriUtil().setBusiness("flashback")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return spUris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String business, Bundle bundle) {
        LogUtil.info(TAG, "getRecoverUris arg: %s ,extras:%s", business, bundle == null ? "NULL" : bundle.toString());
        // Must stay identical to the backup URI so that restore reads back the same preference
        // file that backup wrote.
        ArrayList<String> spUris = new ArrayList<>();
        // 闪念晶核主业务开关，子业务开关
        spUris.add(new CloneUriUtil().setBusiness("flashback")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return spUris;
    }
}
