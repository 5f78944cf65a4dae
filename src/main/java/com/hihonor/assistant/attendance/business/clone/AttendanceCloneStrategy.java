/*
 * Gives the clone framework one URI for both backup and restore, built from business attendance,
 * storage type sp and the app's preferences file name. Because both methods build the same URI,
 * data is restored into the store it was backed up from; packageName and extras are only logged.
 */
package com.hihonor.assistant.attendance.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
* 备份和恢复数据时，需要返回uri信息，具体内容即区别于业务的唯一id
*
*/
public class AttendanceCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "AttendanceCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String packageName, Bundle extras) {
        LogUtil.info(TAG,
                "getBackupUris arg: " + packageName + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> backupUris = new ArrayList<>();
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        backupUris.add(new CloneUriUtil().setBusiness("attendance").setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences").build());
        return backupUris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String packageName, Bundle extras) {
        LogUtil.info(TAG,
                "getRecoverUris arg: " + packageName + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> recoverUris = new ArrayList<>();
        // Must stay identical to the backup URI, or restore would read from a different store.
        recoverUris.add(new CloneUriUtil().setBusiness("attendance").setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences").build());
        return recoverUris;
    }

}
