/*
 * Builds the clone URI lists for the smart-home business. Backup and recovery each return a
 * one-element list built by CloneUriUtil from business "smartHome", type "sp" and name
 * "com.hihonor.assistant_preferences". Data is therefore restored into the same preference file it
 * was read from. The arg and extras parameters are only logged.
 */
package com.hihonor.assistant.smarthome.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * clone 备份策略，使用SharedPreference
 */
public class SmartHomeCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "SmartHomeCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // A new list is built on every call, so a caller that edits the returned list does not
        // change later results.
        uris.add(new CloneUriUtil().setBusiness("smartHome").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // This URI must stay identical to the one in getBackupUris, or restored data would not
        // reach the file that was backed up.
        uris.add(new CloneUriUtil().setBusiness("smartHome").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }
}
