/*
 * Gives the clone framework the URIs to back up and restore for the scene business. Both methods
 * build one shared-preferences URI for the same preferences file, so restore reads exactly what
 * backup wrote.
 */
package com.hihonor.assistant.scene.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * clone strategy
 */
public class SceneCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "SceneCloneStrategy";
    private static final String BUSINESS = "scene";

    @Override
    public ArrayList<String> getBackupUris(String business, Bundle bundle) {
        // The business and bundle arguments are only logged; the URI always uses the "scene"
        // constant.
        LogUtil.info(TAG, "getBackupUris arg: " + business + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> spUri = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences");
        spUri.add(cloneUriUtil.build());
        return spUri;
    }

    @Override
    public ArrayList<String> getRecoverUris(String business, Bundle bundle) {
        // Same as getBackupUris: the arguments are only logged, and a single URI is returned for
        // the same preferences file.
        LogUtil.info(TAG, "getRecoverUris arg: " + business + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> spUri = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences");
        spUri.add(cloneUriUtil.build());
        return spUri;
    }

}
