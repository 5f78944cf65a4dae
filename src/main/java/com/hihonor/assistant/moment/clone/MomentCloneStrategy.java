/*
 * Tells the clone framework which store to back up and restore for the moment business. That store
 * is a single shared-preferences URI built by CloneUriUtil from the business, the store type and
 * the preferences file name. Both directions return the same URI, so restored values go back to
 * the file they were read from.
 */
package com.hihonor.assistant.moment.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class MomentCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "MomentCloneStrategy";
    private static final String BUSINESS = "moment";

    public MomentCloneStrategy() {
        super();
    }

    @Override
    public ArrayList<String> getBackupUris(String s, Bundle bundle) {
        // The argument and extras are only logged and do not change the URI.
        LogUtil.info(TAG, "getBackupUris arg: " + s + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> list = new ArrayList<>();
        String spUri = new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        list.add(spUri);
        return list;
    }

    @Override
    public ArrayList<String> getRecoverUris(String s, Bundle bundle) {
        LogUtil.info(TAG, "getRecoverUris arg: " + s + " ,extras:" + (bundle == null ? "NULL" : bundle.toString()));
        ArrayList<String> list = new ArrayList<>();
        String spUri = new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        list.add(spUri);
        return list;
    }
}
