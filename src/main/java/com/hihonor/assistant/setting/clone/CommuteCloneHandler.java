/*
 * Backs up and restores the commute settings through the clone framework. For a backup query it
 * reads the plain autoSwitch flag from the preferences file named in the clone URI and reads the
 * address, time, type and map values through CommuteFragmentHelper, which decrypts them. On
 * restore it writes autoSwitch back as a boolean and re-encrypts every other key through the same
 * helper. CommuteCloneStrategy supplies the URIs, and once recovery finishes the handler tells
 * brain so the commute assembler reloads the restored data.
 */
package com.hihonor.assistant.setting.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.setting.commute.CommuteFragmentHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;

/**
 * <p>CommuteCloneHandler
 * <p> 出行业务备份恢复handler，负责备份和恢复出行业务所有数据
 */
public class CommuteCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "CommuteCloneHandler";

    private static final String BUSINESS = "commute";

    /**
     * Resolved once when the handler is created and shared by the query and insert paths.
     */
    private Context mContext = ContextUtils.getContext();

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new CommuteCloneStrategy();
    }

    /**
     * 从sp中查询待备份的数据
     * @param uri 查询路径
     * @return 返回查询得到的数据
     */
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
        String[] selectionArgs, String sortOrder) {
        String dbName = new CloneUriUtil(uri).getDbName();
        HashMap<String, Object> result = new HashMap<>();

        // A stored value is used only when the key exists. A missing key and the getBoolean
        // default both give true, so every backup carries an autoSwitch entry.
        if (SharePreferenceUtil.contains(mContext, dbName,
            "autoSwitch", "main_process")) {
            result.put("autoSwitch",
                SharePreferenceUtil.getBoolean(mContext, dbName,
                "autoSwitch", "main_process", true));
        } else {
            result.put("autoSwitch", true);
        }

        // getSecretSp returns decrypted text and turns a missing or undecryptable entry into "".
        // The backup map therefore holds plaintext values that are never null.
        result.put("homeAddress",
            CommuteFragmentHelper.getSecretSp("homeAddress"));
        result.put("companyAddress",
            CommuteFragmentHelper.getSecretSp("companyAddress"));
        result.put("startCommuteTime",
            CommuteFragmentHelper.getSecretSp("startCommuteTime"));
        result.put("endCommuteTime",
            CommuteFragmentHelper.getSecretSp("endCommuteTime"));
        result.put("commuteType",
            CommuteFragmentHelper.getSecretSp("commuteType"));
        result.put("commuteMap",
            CommuteFragmentHelper.getSecretSp("commuteMap"));
        return result;
    }

    /**
     * 将备份的数据恢复到sp中
     * @param uri 插入路径
     * @param values 待插入的数据
     */
    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        String dbName = new CloneUriUtil(uri).getDbName();

        // Each key is restored on its own, in whatever order the ContentValues yields. Only
        // autoSwitch is kept as a plain boolean (defaulting to true), and every other key,
        // including ones the query never produced, is stored encrypted.
        values.keySet().forEach(
            key -> {
                LogUtil.info(TAG, "handleInsertSp key:" + key);
                if ("autoSwitch".equals(key)) {
                    SharePreferenceUtil.putBoolean(mContext, dbName, key,
                        getBoolean(values, key, true), "main_process");
                } else if ("commuteMap".equals(key)) {
                    // 加密地图值
                    CommuteFragmentHelper.saveSecretSp(key, values.getAsString(key));
                } else {
                    // 加密备份的数据
                    CommuteFragmentHelper.saveSecretSp(key, values.getAsString(key));
                }
            }
        );
    }

    @Override
    public Bundle onRecoverComplete(String arg, Bundle extras) {
        // The base class runs its completion step first and its Bundle is returned unchanged. The
        // brain notification is added after it.
        Bundle bundle = super.onRecoverComplete(arg, extras);
        // 恢复完成后，通知brain更新数据
        notifyBrainUpdate(BUSINESS, CommuteFragmentHelper.COMMUTE_BUSINESS);
        return bundle;
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }
}
