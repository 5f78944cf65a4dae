/*
 * Tells the clone framework which store to back up and restore for the repayment business. Both
 * methods log their arguments and return a one-element list. The list holds the same URI, built
 * from the business name, the storage type "sp" and the preferences name, so backup and restore
 * always point at the same store.
 */
package com.hihonor.assistant.repayment.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class RepaymentCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "RepaymentCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        // extras may be null; it is then logged as NULL and never dereferenced.
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> listUri = new ArrayList<>();
        // Each call uses a fresh builder, so the two methods share no builder state.
        CloneUriUtil cloneUriUtil = new CloneUriUtil();
        String backUpUri = cloneUriUtil.setBusiness("repayment")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build();
        listUri.add(backUpUri);
        return listUri;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> listUri = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil();
        String recoverUri = cloneUriUtil.setBusiness("repayment")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build();
        listUri.add(recoverUri);
        return listUri;
    }
}
