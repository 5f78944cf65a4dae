/*
 * Exports and restores copy-recommend preference switches for the clone framework. The constructor
 * fetches the context and has the helper create the business switch set before any query runs.
 * handleQuerySp builds a key-to-value map for whichever strategy URI is asked for. handleInsertSp
 * passes the incoming values to the base class's restore together with the full switch list, and
 * getCloneStrategy supplies the URIs being compared.
 */
package com.hihonor.assistant.copypush.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.hihonor.assistant.copypush.setting.CopyPushBusinessHelper;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;

/**
 * 复制推荐业务设置项迁移处理类
 *
 */
public class CopyPushCloneHandler extends AbstractBusinessCloneHandler {
    private static final String BUSINESS = "copyrecommend";
    private Context mContext;

    public CopyPushCloneHandler() {
        mContext = ContextUtils.getContext();
        CopyPushBusinessHelper.createBusinessSwitch();
    }

    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection,
                                                     String selection, String[] selectionArgs,
                                                     String sortOrder) {
        // The preference file name comes from the URI and is used for the two single-key reads
        // below.
        String dbName = new CloneUriUtil(uri).getDbName();
        // The three checks are separate ifs, so each URI adds only its own keys, and a URI that
        // matches none of them returns an empty map.
        HashMap<String, Object> map = new HashMap<>();
        String uriString = uri.toString();
        // 备份复制推荐全部开关
        if (CopyPushCloneStrategy.copyPushSpUri.equals(uriString)) {
            // The whole switch set goes through the base class's backup, unlike the network-disk
            // and translation URIs, which each export one key.
            map.putAll(this.backupSwitch(uri, CopyPushBusinessHelper.getAllSwitch()));
        }
        // 备份网盘推荐开关
        if (CopyPushCloneStrategy.magicTextSpUri.equals(uriString)) {
            map.put("floatwindow_copyRecommend_networkDisk", SharePreferenceUtil.
                    getBoolean(mContext, dbName, "floatwindow_copyRecommend_networkDisk", "main_process"));
        }
        // 备份译文展示开关
        if (CopyPushCloneStrategy.translatorSpUri.equals(uri.toString())) {
            map.put("floatwindow_translation", SharePreferenceUtil.
                    getBoolean(mContext, dbName, "floatwindow_translation", "main_process"));
        }
        return map;
    }

    /**
     * The URI is not looked at here. Every insert is restored against the full copy-recommend
     * switch list, whichever of the three URIs it came from.
     */
    @Override
    public void handleInsertSp(Uri uri, ContentValues value) {
        // 调用通用设置恢复
        this.recoverSwitch(value, CopyPushBusinessHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new CopyPushCloneStrategy();
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }
}
