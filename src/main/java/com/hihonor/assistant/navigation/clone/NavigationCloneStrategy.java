/*
 * Gives the clone framework the uris to back up and to recover for navigation. Both methods log
 * their arguments and return a one-element list holding the same shared-preferences uri. So backup
 * and restore always name the same store.
 */
package com.hihonor.assistant.navigation.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * Supplies the preference uris of the navigation switches for clone.
 */
public class NavigationCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "NavigationCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String callerPkg, Bundle extra) {
        // A null bundle is logged as NULL instead of calling toString on it.
        LogUtil.info(TAG, "getBackupUris arg: " + callerPkg + " ,extras:" + (extra == null ? "NULL" : extra.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // Keep this chain equal to the one in getRecoverUris, or restore would read a different
        // uri than backup produced.
        String baseUri = new CloneUriUtil().setBusiness("navigation")
                .setDbType("sp").setDbName("com.hihonor.assistant_preferences").build();
        uris.add(baseUri);
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String callerPkg, Bundle extra) {
        LogUtil.info(TAG, "getRecoverUris arg: " + callerPkg + " ,extras:" + (extra == null ? "NULL" : extra.toString()));
        ArrayList<String> uris = new ArrayList<>();
        String baseUri = new CloneUriUtil().setBusiness("navigation")
                .setDbType("sp").setDbName("com.hihonor.assistant_preferences").build();
        uris.add(baseUri);
        return uris;
    }
}
