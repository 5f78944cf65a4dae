/*
 * Builds the payment-code shortcut widget. Each call reads the personalize switch through
 * queryPersonalizeSwitch, using a key-value store key chosen by the calling package, and forces it
 * on in retail mode. A widget already in mServices only has its properties copied. A new widget
 * needs a package with a bundled icon, and one package also needs mSdkVersion of at least 2. On
 * first use, queryMixResult can move an enabled old switch onto the new switch once and notify the
 * switch-state provider.
 */
package com.hihonor.assistant.recommend.business.widgetservices.serviceimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.recommend.business.widgetservices.AbsShortcutService;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

public class PaymentCodeServiceImpl extends AbsShortcutService {
    public static final String TAG = "PaymentCodeServiceImpl";
    /**
     * Set once the old switch state has been copied to the new key, so the sync in queryMixResult
     * happens at most once.
     */
    public static final String SYNC_SWITCH_STATE_FLAG = "sync_payment_switch_state_flag";
    /**
     * Key of the older switch read by queryMixResult.
     */
    public static final String OLD_APP_SUGGESTION_KEY = "recommend_payment";

    @Override
    public WidgetInfo getServiceInfo(WidgetInfo widgetInfo) {
        boolean paymentStatus = queryPersonalizeSwitch();
        if (RomUtil.isRetailMode()) {
            paymentStatus = true;
        }
        // Uses the private overload below, which shares the sticky mIsRemove flag.
        boolean needRemove = isNeedRemove(widgetInfo, paymentStatus);
        LogUtil.info(TAG, " paymentCode statue:" + paymentStatus + " needRemove:" + needRemove);
        if (needRemove) {
            return widgetInfo;
        }
        String serviceId = widgetInfo.getServiceId();
        WidgetInfo oldWidget = mServices.get(serviceId);
        if (oldWidget != null) {
            copyProperties(widgetInfo);
            LogUtil.info(TAG, "copyProperties serviceId:" + widgetInfo.getServiceId());
            return widgetInfo;
        }
        widgetInfo.setWidgetPackage(getWidgetPackageName(
                JsonUtil.jsonToBean(widgetInfo.getJumpInfo(), JumpInfo.class)));
        // This package is dropped when mSdkVersion is below 2; other packages continue.
        if ("com.tencent.mm".equals(widgetInfo.getWidgetPackage()) && mSdkVersion < 2) {
            mIsRemove = true;
            return widgetInfo;
        }
        String packageName = widgetInfo.getWidgetPackage();
        int resIcon = getPaymentIconResId(packageName);
        // An unknown package gives -1 and removes the widget; in retail mode a drawable is always
        // returned, so this never triggers there.
        if (resIcon == -1) {
            LogUtil.info(TAG, "not find res pkg:" + packageName);
            mIsRemove = true;
            return widgetInfo;
        }
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        // 以服务类型和包名为缓存键获取本地图标
        byte[] paymentIconBytes = mLocalCache.getIconBytesByKey(mContext.getResources(),
                serviceInfo.getServiceType() + "_" + packageName, resIcon);
        if (paymentIconBytes == null || paymentIconBytes.length == 0) {
            LogUtil.info(TAG, "paymentIconBytes is null");
            mIsRemove = true;
            return widgetInfo;
        }
        mResult.putByteArray(serviceId, paymentIconBytes);
        // The display name comes from a string resource, not from serviceInfo.
        widgetInfo.setAppName(mContext.getString(R.string.payment_watch_card));
        widgetInfo.setRemoveReasons(mRemoveReasons);
        mServices.put(serviceId, widgetInfo);

        return widgetInfo;
    }

    @Override
    @NonNull
    public String getSwitchKey() {
        return "";
    }

    private boolean isNeedRemove(WidgetInfo widgetInfo, boolean paymentStatus) {
        // Sets the flag when the service id is null or empty or the payment switch is off; it
        // never clears the flag.
        if (TextUtils.isEmpty(widgetInfo.getServiceId()) || !paymentStatus) {
            mIsRemove = true;
            LogUtil.info(TAG, "serviceId is null or empty  or paymentStatus is false");
        }
        return mIsRemove;
    }

    public final int getPaymentIconResId(String packageName) {
        // Retail mode returns the same icon whatever the package.
        if (RomUtil.isRetailMode()) {
            return R.drawable.fmf_share_payment_code_ic_wechat;
        }
        switch (packageName) {
            case "com.tencent.mm":
                return R.drawable.fmf_share_payment_code_ic_wechat;
            case "com.eg.android.AlipayGphone":
                return R.drawable.fmf_share_payment_code_ic_alipay;
            default:
                return -1;
        }
    }

    public final boolean queryPersonalizeSwitch() {
        String key;
        LogUtil.info(TAG, "mCallingPackage: " + mCallingPackage);
        // The assistant itself and other callers use separate cached keys, so each keeps its own
        // switch value.
        if (TextUtils.equals(mCallingPackage, "com.hihonor.assistant")) {
            key = "custom_watch_payment";
        } else {
            key = "custom_app_suggestion_paymentCode";
        }
        AbstractDataManager kvManager = CommMmKvManager.getInstance();
        boolean result;
        // A stored value is returned as is; the slower switch lookup runs only while the key is
        // absent.
        if (kvManager.containsKey(key)) {
            result = kvManager.decodeBoolean(key);
        } else {
            LogUtil.info(TAG, "call init, querySwitchState");
            result = callPersonalizeSwitch();
            kvManager.encode(key, result);
        }

        LogUtil.debug(TAG, "result is " + result);
        return result;
    }

    public final boolean callPersonalizeSwitch() {
        if (mContext == null) {
            LogUtil.info(TAG, "mContext is null");
            return false;
        }
        boolean result;
        // Calls from the assistant itself read the multi-device payment switch; other callers go
        // through the old/new switch merge.
        if ("com.hihonor.assistant".equals(mCallingPackage)) {
            result = SwitchDataManager.getInstance().querySwitchState(
                    "multi_device_card_set_payment");
        } else {
            result = queryMixResult(mContext);
        }
        LogUtil.info(TAG, "switch state is " + result);
        return result;
    }

    /**
     * changeBusinessSwitch recommend payment business switch
     *
     * @param context Context
     * @param switchState String
     */
    public static void changeBusinessSwitch(Context context, String switchState) {
        if (context == null) {
            LogUtil.info(TAG, "closeBusinessSwitch context is null");
            return;
        }
        Bundle switchBundle = new Bundle();
        // Only this key is changed, to whatever state string the caller passes.
        switchBundle.putString("key", "app_suggestion_recommend_payment");
        switchBundle.putString("state", switchState);
        context.getContentResolver()
                .call(Uri.parse("content://com.hihonor.assistant.switchstate"), "changeSwitchStateEvent", "",
                        switchBundle);
    }

    /**
     * queryMixResult synchronization of old and new status
     *
     * @param context Context
     * @return boolean
     */
    public static boolean queryMixResult(Context context) {
        SwitchDataManager instance = SwitchDataManager.getInstance();
        boolean oldState = instance.querySwitchState(OLD_APP_SUGGESTION_KEY);
        boolean newState = instance.querySwitchState("app_suggestion_recommend_payment");
        AbstractDataManager manager = CommMmKvManager.getInstance();
        // Trace: old true, new false, flag not yet set gives newState true, sets the flag, and
        // tells the provider "1". With old false, or new already true, newState is returned
        // unchanged.
        if (oldState && !newState && !manager.decodeBoolean(SYNC_SWITCH_STATE_FLAG)) {
            LogUtil.info(TAG, "sync payment switch now");
            newState = true;
            manager.encode(SYNC_SWITCH_STATE_FLAG, true);
            changeBusinessSwitch(context, "1");
        }
        return newState;
    }
}
