/*
 * Lets a device backup and restore carry the smart-home switch settings, which the existing
 * comments say are kept in SharedPreferences. The query (backup) hook and the insert (restore)
 * hook each return early unless CommonLibTools.isSimDevice() is true. After that check, each
 * passes the full list from SmartHomeBusinessHelper.getAllSwitch() to the inherited backupSwitch
 * or recoverSwitch. getCloneStrategy supplies the URIs, which are the same for both directions.
 */
package com.hihonor.assistant.smarthome.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.smarthome.setting.SmartHomeBusinessHelper;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class SmartHomeCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "SmartHomeCloneHandler";
    private Context mContext;

    public SmartHomeCloneHandler() {
        this.mContext = ContextUtils.getContext();
    }

    @Override
    public String getBusiness() {
        // The same "smartHome" literal is the business set in SmartHomeCloneStrategy's URIs and
        // the id of SmartHomePlugin's switch restorer.
        return "smartHome";
    }

    /**
     * 智能家居用sp保存配置,所以覆写sp相关动作
     */
    @Override
    public void handleInsertSp(Uri arg, ContentValues data) {
        // The device check runs before the null check, so on an unsupported device a null payload
        // is only logged as unsupported.
        if (!CommonLibTools.isSimDevice()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        if (data == null) {
            LogUtil.error(TAG, "handleInsertSp contentValues is null");
            return;
        }
        recoverSwitch(data, SmartHomeBusinessHelper.getAllSwitch());
    }

    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(Uri arg, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        if (!CommonLibTools.isSimDevice()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return null;
        }
        // On an unsupported device the method returns null rather than an empty map, which the
        // @Nullable annotation tells callers to expect.
        return backupSwitch(arg, SmartHomeBusinessHelper.getAllSwitch());
    }

    /**
     * 获取clone策略.因为智能家居用sp保存配置,所以备份与恢复使用同一uri
     */
    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // A new strategy is created on each call; it keeps no fields, so instances are
        // interchangeable.
        return new SmartHomeCloneStrategy();
    }

}
