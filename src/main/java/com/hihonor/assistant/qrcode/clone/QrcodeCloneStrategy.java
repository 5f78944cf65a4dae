/*
 * Supplies the URI lists that a clone run uses for the QR code business. Backup and recovery each
 * get exactly one URI, built the same way, pointing at the "sp" store
 * com.hihonor.assistant_preferences under business "qrcode", the same preference file that
 * QrcodeCloneHandler reads and writes.
 */
package com.hihonor.assistant.qrcode.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * QR Code sp 备份与恢复的克隆策略
 */
public class QrcodeCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "QrcodeCloneHandler";

    private static final String BUSINESS = "qrcode";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        // Null extras are logged as the text NULL instead of calling toString on them.
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" +
                (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        uris.add(new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp").setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" +
                (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        uris.add(new CloneUriUtil().setBusiness(BUSINESS).setDbType("sp").setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }
}
