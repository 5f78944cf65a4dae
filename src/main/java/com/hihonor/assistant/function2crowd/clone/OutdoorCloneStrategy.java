/*
 * Supplies the URIs that the clone framework uses for the function2crowd business. Backup and
 * recover each return a one-element list built by CloneUriUtil for the "sp" type and the
 * com.hihonor.assistant_preferences store, so both directions address the same data. The arg and
 * extras parameters do not affect the result; recover only logs them.
 */
package com.hihonor.assistant.function2crowd.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class OutdoorCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "OutdoorCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        ArrayList<String> arrayList = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil()
                .setBusiness("function2crowd").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences");
        arrayList.add(cloneUriUtil.build());
        return arrayList;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> arrayList = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil()
                .setBusiness("function2crowd").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences");
        arrayList.add(cloneUriUtil.build());
        return arrayList;
    }
}
