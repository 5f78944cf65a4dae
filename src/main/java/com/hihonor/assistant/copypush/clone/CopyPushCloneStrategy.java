/*
 * Defines three clone URIs, for the copyrecommend, magictext and translator businesses. All three
 * point at the "sp" type and the same "com.hihonor.assistant_preferences" file. Backup and
 * recovery both get the same three URIs in the same order. The clone handler matches request URIs
 * against these fields by string equality to choose which keys to export.
 */
package com.hihonor.assistant.copypush.clone;

import android.os.Bundle;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;

import java.util.ArrayList;

/**
 * 复制推荐迁移文件信息类
 *
 */
public class CopyPushCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "CopyPushCloneStrategy";
    private static final String BUSINESS = "copyrecommend";

    private static final String TRAN_BUSINESS = "translator";
    /**
     * 需要备份/恢复的Uri
     *
     */
    public static String copyPushSpUri = new CloneUriUtil().setBusiness(BUSINESS)
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences").build();
    /**
     * The only thing that differs from copyPushSpUri is the business name. The handler relies on
     * that difference to tell the URIs apart.
     */
    public static String magicTextSpUri = new CloneUriUtil().setBusiness("magictext")
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences").build();

    public static String translatorSpUri = new CloneUriUtil().setBusiness(TRAN_BUSINESS)
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences").build();

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        // arg and extras are only logged, and null extras are printed as "NULL". The returned list
        // is the same whatever is passed.
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null
                ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        uris.add(copyPushSpUri);
        uris.add(magicTextSpUri);
        uris.add(translatorSpUri);
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null
                ? "NULL" : extras.toString()));
        // The recovery list matches the backup list, so every URI that was exported is offered
        // again for restore.
        ArrayList<String> uris = new ArrayList<>();
        uris.add(copyPushSpUri);
        uris.add(magicTextSpUri);
        uris.add(translatorSpUri);
        return uris;
    }
}
