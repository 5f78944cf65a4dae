/*
 * Backs up and restores the payment switch states for the clone framework under the business name
 * "payment". It does this only when PaymentCodeUtil reports device support; otherwise insert and
 * query log an error and do nothing. Restores write switch values back through recoverSwitch and
 * mirror two of them into PaymentCodeUtil's custom keys. After recovery, the payment code switch
 * state is pushed to the brain trigger.
 */
package com.hihonor.assistant.recommend.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.recommend.activity.PaymentSwitchHelper;
import com.hihonor.assistant.recommend.utils.PaymentCodeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 付款码clone处理类
 *
 */
public class PaymentCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "PaymentCloneHandler";

    /**
     * Creates the business switches at construction on supported devices, so the later
     * getAllSwitch calls can find them.
     */
    public PaymentCloneHandler() {
        if ((boolean) PaymentCodeUtil.isDeviceSupport().first) {
            PaymentSwitchHelper.createBusinessSwitch();
        }
    }

    @Override
    public String getBusiness() {
        return "payment";
    }

    @Override
    public void handleInsertSp(final Uri uri, final ContentValues values) {
        if (!((boolean) PaymentCodeUtil.isDeviceSupport().first)) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        List<ListTypeItem> items = PaymentSwitchHelper.getAllSwitch();
        recoverSwitch(values, PaymentSwitchHelper.getAllSwitch());
        saveAppSuggestionSwitchState(values, items);
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs, final String sortOrder) {
        if (!((boolean) PaymentCodeUtil.isDeviceSupport().first)) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            return null;
        }
        // Returns null on unsupported devices; otherwise returns the map that backupSwitch builds
        // from all payment switches.
        return backupSwitch(uri, PaymentSwitchHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new PaymentCloneStrategy();
    }

    @Override
    public Bundle onRecoverComplete(String arg, Bundle extras) {
        // Only the yoyo_paymentCode item fires the trigger, passing its current switch state so
        // the restored value takes effect; the base class then finishes recovery.
        PaymentSwitchHelper.getAllSwitch().forEach(item -> {
            if ("yoyo_paymentCode".equals(item.getKey())) {
                SwitchAbilityUtils.callBrainTrigger(
                        "com.hihonor.assistant.reguQrcode",
                        SwitchAbilityUtils.getSwitchStates(item.getKey()),
                        "ReguPaymentAsm");
            }
        });
        return super.onRecoverComplete(arg, extras);
    }

    /**
     * Copies the restored values of two switches into their custom keys, with false given to
     * getBoolean as the default. Null values, or a null or empty list, return without saving
     * anything.
     */
    private void saveAppSuggestionSwitchState(ContentValues values, List<ListTypeItem> items) {
        LogUtil.info(TAG, "call saveAppSuggestionSwitchState");
        if (values == null || items == null || items.size() == 0) {
            LogUtil.info(TAG, "values is null or switches is null");
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            ListTypeItem item = items.get(i);
            if (TextUtils.equals(item.getKey(), "app_suggestion_recommend_payment")) {
                PaymentCodeUtil.saveSwitchState("custom_app_suggestion_paymentCode",
                        getBoolean(values, item.getKey(), false));
            } else if (TextUtils.equals(item.getKey(), "multi_device_card_set_payment")) {
                PaymentCodeUtil.saveSwitchState("custom_watch_payment",
                        getBoolean(values, item.getKey(), false));
            }
        }
    }
}
