/*
 * Tells the clone framework which storage the commute business backs up and restores. Both methods
 * log their arguments and return a one-element list holding the same URI, built by CloneUriUtil
 * from the business name, the "sp" storage type and the preferences file name. CommuteCloneHandler
 * later reads that file name back out of the URI.
 */
package com.hihonor.assistant.setting.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * The type Commute clone strategy.
 */
public class CommuteCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "CommuteCloneHandler";
    private static final String BUSINESS = "commute";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        // extras may be null and is then logged as "NULL" instead of calling toString on it.
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:"
                + ((extras == null) ? "NULL" : extras.toString()));

        ArrayList<String> uris = new ArrayList<>();
        // The file name here is the same one CommuteFragmentHelper uses for its encrypted values.
        // The handler reads and writes autoSwitch in the file this URI names.
        String uri =
                new CloneUriUtil()
                        .setBusiness(BUSINESS)
                        .setDbType("sp")
                        .setDbName("com.hihonor.assistant_preferences")
                        .build();
        uris.add(uri);
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:"
                + ((extras == null) ? "NULL" : extras.toString()));

        ArrayList<String> uris = new ArrayList<>();

        String uri =
                new CloneUriUtil()
                        .setBusiness(BUSINESS)
                        .setDbType("sp")
                        .setDbName("com.hihonor.assistant_preferences")
                        .build();
        uris.add(uri);
        return uris;
    }
}
