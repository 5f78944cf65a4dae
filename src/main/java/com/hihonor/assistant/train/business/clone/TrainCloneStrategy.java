/*
 * Tells the clone framework which data the train business backs up and restores. Both methods
 * build the same single shared-preferences URI with CloneUriUtil, using business "train", type
 * "sp" and the preferences store name. Restore therefore targets exactly the store that was backed
 * up. The string argument and the extras are only logged.
 */
package com.hihonor.assistant.train.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.train.utils.LogUtil;

import java.util.ArrayList;

/**
 * TrainCloneStrategy
 */
public class TrainCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "TrainCloneStrategy";
    public static final String BUSINESS = "train";
    /**
     * Returns a new one-element list on each call. The bundle may be null, and it is logged as
     * "NULL" in that case.
     */
    @Override
    public ArrayList<String> getBackupUris(String s, Bundle bundle) {
        LogUtil.info(TAG,
                "getBackupUris arg: " + s + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> uris = new ArrayList<>();
        String spUri =
                new CloneUriUtil()
                        .setBusiness(BUSINESS)
                        .setDbType("sp")
                        .setDbName("com.hihonor.assistant_preferences")
                        .build();
        uris.add(spUri);
        return uris;
    }

    /**
     * Builds the same URI as getBackupUris. If the two ever differed, restored data would land in
     * a store other than the one backed up.
     */
    @Override
    public ArrayList<String> getRecoverUris(String s, Bundle bundle) {
        LogUtil.info(TAG,
                "getRecoverUris arg: " + s + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> uris = new ArrayList<>();
        String spUri =
                new CloneUriUtil()
                        .setBusiness(BUSINESS)
                        .setDbType("sp")
                        .setDbName("com.hihonor.assistant_preferences")
                        .build();
        uris.add(spUri);
        return uris;
    }
}
