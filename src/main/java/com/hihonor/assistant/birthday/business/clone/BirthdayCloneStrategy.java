/*
 * Tells the clone framework which store to back up and restore for birthday. Both methods build
 * the same single URI, for the shared preferences file of type "sp". The arguments are only
 * logged.
 */
package com.hihonor.assistant.birthday.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * BirthdayCloneStrategy
 */
public class BirthdayCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "BirthdayCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // Business "birthday", type "sp", the assistant's preferences file name.
        uris.add(new CloneUriUtil().setBusiness("birthday")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // The same URI as in backup, so the data is restored into the store it was read from.
        uris.add(new CloneUriUtil().setBusiness("birthday")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return uris;
    }
}
