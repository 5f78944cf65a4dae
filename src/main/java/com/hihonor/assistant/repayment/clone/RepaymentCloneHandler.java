/*
 * Backs up and restores the repayment business's settings when the device is cloned. On backup,
 * handleQuerySp collects the business switches and the stored click-jump string. For each entry
 * parsed from that string it also collects one integer setting keyed by name and type. On restore,
 * handleInsertSp writes the same items back into global settings. Both sides build keys with the
 * same pattern, so a change to the key format must be made in both places. Both entry points
 * return early when RepaymentHelper.isDeviceSupport() is false.
 */
package com.hihonor.assistant.repayment.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.repayment.setting.RepaymentBusinessHelper;
import com.hihonor.assistant.repayment.utils.RepaymentDataHelper;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class RepaymentCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "RepaymentCloneHandler";

    private Context mContext = ContextUtils.getContext();

    /**
     * Creates the business switches at construction, so they exist before any backup or restore
     * reads them through getAllSwitch().
     */
    public RepaymentCloneHandler() {
        // 初始化开关
        RepaymentBusinessHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        if (!RepaymentHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        // 恢复开关信息
        recoverSwitch(contentValues, RepaymentBusinessHelper.getAllSwitch());

        // Switch recovery has already run here, so a restore without saveRepayInfo still restores
        // the switches and only skips the click-jump data.
        if (contentValues == null || !contentValues.containsKey("saveRepayInfo")) {
            return;
        }
        LogUtil.info(TAG, contentValues.getAsString("saveRepayInfo"));
        getInfoFromClone(contentValues);
    }

    private void getInfoFromClone (ContentValues contentValues) {
        // The raw string is written back before parsing, so the global setting is restored even
        // when it cannot be parsed into a map.
        String repayInfo = contentValues.getAsString("saveRepayInfo");
        // 还款点击跳转信息
        Settings.Global.putString(mContext.getContentResolver(),
                "com.hihonor.assistant.REPAYMENT_CLICK_SET",
                repayInfo);
        // Only the keys of each inner map are used below; the Long values are ignored.
        Map<String, Map<String, Long>> map = RepaymentDataHelper.getMap(repayInfo);
        if (map == null) {
            LogUtil.info(TAG, "clone map is null");
            return;
        }
        // 遍历map
        map.forEach((repaymentType, repaymentMap) -> {
            if (repaymentMap == null) {
                return;
            }
            for (String name : repaymentMap.keySet()) {
                StringBuilder key = new StringBuilder();
                // Name comes before type: name "abc" under type "credit" gives the key
                // default_repay_app_abc_credit, the same format saveInfoToCloneData backs up.
                key.append("default_repay_app_").append(name).append("_").append(
                        repaymentType);
                // Only keys present in the restore data with a non-null integer are written; other
                // settings on this device are left as they are.
                if (contentValues.containsKey(key.toString()) &&
                        contentValues.getAsInteger(key.toString()) != null) {
                    // 恢复key的对应值
                    Settings.Global.putInt(mContext.getContentResolver(),
                            key.toString(),
                            contentValues.getAsInteger(key.toString()));
                }
            }
        });
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // A new strategy is returned on every call; it holds no state.
        return new RepaymentCloneStrategy();
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        if (!RepaymentHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            return null;
        }
        // 备份目标开关信息
        HashMap<String, Object> backMap = backupSwitch(uri, RepaymentBusinessHelper.getAllSwitch());
        // 备份还款点击跳转信息
        String repayInfo = Settings.Global.getString(mContext.getContentResolver(),
                "com.hihonor.assistant.REPAYMENT_CLICK_SET");
        // backMap comes from backupSwitch and is only extended here, so an empty setting yields
        // just the switch entries; an unsupported device yields null instead.
        if (!TextUtils.isEmpty(repayInfo)) {
            backMap.put("saveRepayInfo", repayInfo);
            backMap = saveInfoToCloneData (backMap, repayInfo);
        }
        return backMap;
    }

    /**
     * Adds one integer per parsed entry to backMap in place and returns the same map. A setting
     * that does not exist is backed up as 0, and the restore side then writes that 0 as a real
     * value.
     */
    private HashMap saveInfoToCloneData (HashMap<String, Object> backMap, String repayInfo) {
        Map<String, Map<String, Long>> map = RepaymentDataHelper.getMap(repayInfo);
        if (map == null) {
            LogUtil.info(TAG, "save clone map is null");
            return backMap;
        }
        // 遍历map
        map.forEach((repaymentType, repaymentMap) -> {
            if (repaymentMap == null) {
                return;
            }
            for (String name : repaymentMap.keySet()) {
                StringBuilder key = new StringBuilder();
                key.append("default_repay_app_").append(name).append("_").append(
                        repaymentType);
                // 备份key的对应值
                backMap.put(key.toString(), Settings.Global.getInt(mContext.getContentResolver(),
                        key.toString(),
                        0));
            }
        });
        return backMap;
    }

    @Override
    public String getBusiness() {
        // Same business name that RepaymentCloneStrategy passes to CloneUriUtil.
        return "repayment";
    }
}
