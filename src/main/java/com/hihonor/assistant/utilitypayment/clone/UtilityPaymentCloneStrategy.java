/*
 * Tells the clone framework which data to back up and restore for the utility payment feature.
 * Both directions return a one-element list holding the same URI, built from the utilityPayment
 * business, an sp store type and the assistant's preferences database name. The session id and
 * extras only feed the log lines.
 */
package com.hihonor.assistant.utilitypayment.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class UtilityPaymentCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "UtilityPaymentCloneStrategy";
    public UtilityPaymentCloneStrategy() {}

    @Override
    public ArrayList<String> getBackupUris(String sessionId, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + sessionId + " ,extras:"
                + ((extras == null) ? "NULL" : extras.toString()));
        ArrayList<String> uriList = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil();
        // This builder chain matches the one in getRecoverUris, so restore targets the same
        // preferences store that backup read.
        uriList.add(cloneUriUtil.setBusiness("utilityPayment")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return uriList;
    }

    @Override
    public ArrayList<String> getRecoverUris(String sessionId, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + sessionId + " ,extras:"
                + ((extras == null) ? "NULL" : extras.toString()));
        ArrayList<String> uriList = new ArrayList<>();
        CloneUriUtil cloneUriUtil = new CloneUriUtil();
        uriList.add(cloneUriUtil.setBusiness("utilityPayment")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return uriList;
    }
}
