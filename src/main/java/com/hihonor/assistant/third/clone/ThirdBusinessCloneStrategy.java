/*
 * Supplies the clone URIs for the third business. Backup and restore each return a one-element
 * list pointing at the same shared-preferences file. The URI is built through CloneUriUtil from
 * the business name, storage type and file name. The arg and extras are only logged.
 */
package com.hihonor.assistant.third.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.third.utils.LogUtil;

import java.util.ArrayList;

public class ThirdBusinessCloneStrategy implements BusinessCloneStrategy {

    private static final String TAG = "ThirdBusinessCloneStrategy";

    /**
     * Same value the clone handler returns as its business name.
     */
    private static final String BUSINESS = "thirdBusiness";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extra) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:"
            + ((extra == null) ? "NULL" : extra.toString()));
        ArrayList<String> urls = new ArrayList<>();
        CloneUriUtil builder = new CloneUriUtil();
        // This is identical to the restore URI, so backup and restore address the same preferences
        // file.
        String url = builder.setBusiness(BUSINESS)
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences").build();
        urls.add(url);
        return urls;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extra) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:"
            + ((extra == null) ? "NULL" : extra.toString()));
        ArrayList<String> urls = new ArrayList<>();
        CloneUriUtil builder = new CloneUriUtil();
        String url = builder.setBusiness(BUSINESS)
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences").build();
        urls.add(url);
        return urls;
    }
}
