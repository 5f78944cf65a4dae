/*
 * Tells the clone framework where red envelope data lives: backup and recovery both point to one
 * shared preferences URI for the redEnvelope business, built by CloneUriUtil, and the arguments
 * are only logged.
 */
package com.hihonor.assistant.redenvelope.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class RedEnvelopeCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "RedEnvelopeCloneStrategy";
    @Override
    public ArrayList<String> getBackupUris(String s, Bundle bundle) {
        LogUtil.info(TAG, "getBackupUris arg: " + s + " ,extras:" + (bundle != null ? bundle.toString() : "NULL"));
        ArrayList<String> spList = new ArrayList<>();
        // Each call returns a new one-element list; getRecoverUris builds the identical URI, so
        // data is restored into the same preferences file it was backed up from.
        spList.add(new CloneUriUtil().setBusiness("redEnvelope")
                .setDbType("sp").setDbName("com.hihonor.assistant_preferences").build());
        return spList;
    }

    @Override
    public ArrayList<String> getRecoverUris(String s, Bundle bundle) {
        LogUtil.info(TAG, "getRecoverUris arg: " + s + " ,extras:" + (bundle != null ? bundle.toString() : "NULL"));
        ArrayList<String> spList = new ArrayList<>();
        spList.add(new CloneUriUtil().setBusiness("redEnvelope")
                .setDbType("sp").setDbName("com.hihonor.assistant_preferences").build());
        return spList;
    }
}
