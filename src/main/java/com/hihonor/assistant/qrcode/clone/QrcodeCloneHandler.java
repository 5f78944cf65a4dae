/*
 * Carries the QR code metro switches and the chosen QR provider through a device clone. On backup,
 * handleQuerySp collects the switch values through backupSwitch and adds the stored provider
 * serviceId and serviceIndex. On restore, handleInsertSp reads the same keys back: it recovers the
 * switches, applies a few cross-switch rules, writes the provider to shared preferences and calls
 * saveSwitchStates last. Both directions stop early when MetroHelper.isDeviceSupport is false, and
 * getBusiness returns the same "qrcode" business name that QrcodeCloneStrategy puts in its URIs.
 */
package com.hihonor.assistant.qrcode.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.qrcode.constant.MetroConstants;
import com.hihonor.assistant.qrcode.setting.SubwaySwitchHelper;
import com.hihonor.assistant.qrcode.utils.MetroHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;

/**
 * QrcodeCloneHandler: backs up and restores the QR code switches and provider settings
 */
public class QrcodeCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "QrcodeCloneHandler";

    private static final String BUSINESS = "qrcode";

    private Context mContext;

    /**
     * Creates the business switches before the context is taken, so the switch set exists before
     * either clone direction asks getAllSwitch for it.
     */
    public QrcodeCloneHandler() {
        SubwaySwitchHelper.createBusinessSwitch();
        mContext = ContextUtils.getContext();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        if (!MetroHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        //恢复开关数据
        recoverSwitch(values, SubwaySwitchHelper.getAllSwitch());

        // The restored float window value is written to the notification switch, not to a float
        // window key; a missing or null value leaves the notification switch as recoverSwitch set
        // it.
        if (values != null && values.containsKey(MetroConstants.FLOATWINDOW_SUBWAY_SWICTH)
                && values.getAsBoolean(MetroConstants.FLOATWINDOW_SUBWAY_SWICTH) != null) {
            SubwaySwitchHelper.changeSwitchStates(MetroConstants.NOTIFICATION_SUBWAY_SWITCH, values.getAsBoolean(MetroConstants.FLOATWINDOW_SUBWAY_SWICTH));
        }
        // Three cases: a non-null AI tip value is pushed through syncSwitchToBrain; an absent key
        // falls back to getSmartSwitchStates; a key that is present with a null value does
        // neither.
        if (values != null && values.containsKey(MetroConstants.SUBWAY_AI_TIP_KEY)
                && values.getAsBoolean(MetroConstants.SUBWAY_AI_TIP_KEY) != null) {
            MetroHelper.syncSwitchToBrain(values.getAsBoolean(MetroConstants.SUBWAY_AI_TIP_KEY));
        } else if (values != null && !values.containsKey(MetroConstants.SUBWAY_AI_TIP_KEY)) {
            SubwaySwitchHelper.getSmartSwitchStates();
        }
        // Provider info is restored only when both keys exist and the index is non-null, which
        // matches the pair that handleQuerySp writes.
        if (values != null && values.containsKey("serviceId")
                && values.containsKey("serviceIndex")
                && values.getAsInteger("serviceIndex") != null) {
            LogUtil.info(TAG,
                    values.getAsString("serviceId") + " " + values.getAsInteger("serviceIndex"));
            getInfoFromClone(values);
        }
        // Runs after every switch change above, so the notification and AI updates are included in
        // what gets saved.
        SubwaySwitchHelper.saveSwitchStates();
    }

    /**
     * Writes the id and index to the same preference file and keys that handleQuerySp reads, in
     * the main_process scope; the null check keeps a null Integer from being unboxed into putInt.
     */
    private void getInfoFromClone(ContentValues values) {
        String serviceId = values.getAsString("serviceId");
        Integer newSubway = values.getAsInteger("serviceIndex");
        SharePreferenceUtil.putString(mContext, "com.hihonor.assistant_preferences", "key_qr_provider_service_id", serviceId, "main_process");
        if (newSubway != null) {
            SharePreferenceUtil.putInt(ContextUtils.getContext(), "com.hihonor.assistant_preferences", "key_qr_provider_index", newSubway, "main_process");
        }
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new QrcodeCloneStrategy();
    }

    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Returns null rather than an empty map on unsupported devices, so nothing is backed up.
        if (!MetroHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            return null;
        }
        SubwaySwitchHelper.createBusinessSwitch();
        HashMap<String, Object> map = backupSwitch(uri, SubwaySwitchHelper.getAllSwitch());
        String serviceId = SharePreferenceUtil.getString(mContext, "com.hihonor.assistant_preferences", "key_qr_provider_service_id", "main_process", "");
        int newSubway = SharePreferenceUtil.getInt(mContext, "com.hihonor.assistant_preferences", "key_qr_provider_index", "main_process",0);
        // Provider keys are added only when a service id is stored, and the index defaults to 0.
        // Example: id "abc" with index 2 adds serviceId=abc and serviceIndex=2, which
        // handleInsertSp later writes back.
        if (!TextUtils.isEmpty(serviceId)) {
            map.put("serviceId", serviceId);
            map.put("serviceIndex", newSubway);
            LogUtil.info(TAG, map.toString());
        }
        return map;
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }
}
