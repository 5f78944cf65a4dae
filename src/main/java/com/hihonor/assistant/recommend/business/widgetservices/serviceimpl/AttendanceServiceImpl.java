/*
 * Builds the attendance shortcut widget for the recommendation list and handles the attendance
 * switch that gates it. init caches the switch state in the shared key-value store the first time.
 * It gets that state by dispatching a route URI and blocking for up to five seconds for the
 * callback. getServiceInfo queries the switch again on each call and forces it on in retail mode.
 * It then either refreshes a widget already held in mServices or resolves the package, icon bytes
 * and display names, and records the widget in mResult and mServices. The static helpers push a
 * switch change through a content provider and send an ignore event through the plugin processor.
 */
package com.hihonor.assistant.recommend.business.widgetservices.serviceimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.recommend.business.widgetservices.AbsShortcutService;
import com.hihonor.assistant.recommend.model.JumpInfo;
import com.hihonor.assistant.recommend.model.bean.WidgetInfo;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AttendanceServiceImpl extends AbsShortcutService {
    /**
     * Key-value store key for the cached attendance switch; init reads it if present and writes it
     * only when absent.
     */
    public static final String CUSTOM_APP_SUGGESTION_ATTENDANCE =
            "custom_app_suggestion_attendance";
    public static final String TAG = "AttendanceServiceImpl";
    /**
     * The JSON request parameters are appended directly after the trailing '=' to form the full
     * route URI.
     */
    public static final String QUERY_SWITCH_URL =
            "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";
    public static final String BUSINESS_TYPE = "attendance";
    public static final String APP_SUGGESTION = "app_suggestion";
    /**
     * Only this exact result string from the dispatcher counts as switched on; any other success
     * result leaves the state false.
     */
    public static final String SWITCH_OPEN = "1";

    @Override
    public void init() {
        AbstractDataManager kyManager = CommMmKvManager.getInstance();
        // A stored value wins even when it is false, so the blocking query below runs only while
        // the key is absent.
        if (kyManager.containsKey(CUSTOM_APP_SUGGESTION_ATTENDANCE)) {
            mSwitchStatue = kyManager.decodeBoolean(CUSTOM_APP_SUGGESTION_ATTENDANCE, false);
        } else {
            LogUtil.debug(TAG, "call init, querySwitchState");
            // This call can block the caller for up to five seconds before the result is stored.
            mSwitchStatue = querySwitchState(APP_SUGGESTION);
            kyManager.encode(CUSTOM_APP_SUGGESTION_ATTENDANCE, mSwitchStatue);
        }
    }

    /**
     * 查询考勤个性化卡片开关 进程间通信
     *
     * @param key the switch type
     * @return result
     */
    public static boolean querySwitchState(String key) {
        LogUtil.info(TAG, "queryAttendancePositionSwitch: " + key);
        // A one-element array lets the anonymous callback write the result, because captured
        // locals must be effectively final; it starts as false.
        boolean[] stateArr = new boolean[1];
        JsonObject queryParams = new JsonObject();
        queryParams.addProperty("business", BUSINESS_TYPE);
        queryParams.addProperty("type", key);
        String requestParams = queryParams.toString();
        String uri = QUERY_SWITCH_URL + requestParams;
        // Either callback counts the latch down once, which releases the waiting caller.
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance()
                .dispatch(ContextUtils.getContext(), uri, new IModuleDispatcherCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (LogUtil.isDebuggable()) {
                            LogUtil.debug(TAG, "querySwitchByBusiness onSuccess result: " + result);
                        }
                        // For example, a result of "1" sets true, while "0" or null leaves the
                        // default false.
                        if (SWITCH_OPEN.equals(result)) {
                            stateArr[0] = true;
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onFail(String failJsonStr) {
                        stateArr[0] = false;
                        latch.countDown();
                    }
                });
        try {
            // The boolean returned by await is ignored, so if neither callback arrives within 5000
            // ms the method returns whatever was set, normally false.
            latch.await(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "queryFlightPositionSwitch wait Interrupted");
        }

        return stateArr[0];
    }

    @Override
    public WidgetInfo getServiceInfo(WidgetInfo widgetInfo) {
        // The switch is queried fresh here instead of being read from the value init cached, so
        // every call can wait up to five seconds.
        boolean personalizeStatue = querySwitchState(APP_SUGGESTION);
        if (RomUtil.isRetailMode()) {
            personalizeStatue = true;
        }
        // mIsRemove is inherited shared state; once set it makes this and later checks return
        // true.
        boolean needRemove = isNeedRemove(widgetInfo, personalizeStatue);
        LogUtil.info(TAG, "personalize state:" + personalizeStatue + " needRemove:" + needRemove);
        if (needRemove) {
            return widgetInfo;
        }
        String serviceId = widgetInfo.getServiceId();
        // A widget already built for this service id only has its properties copied, and icon and
        // name lookup is skipped.
        WidgetInfo oldWidget = mServices.get(serviceId);
        if (oldWidget != null) {
            copyProperties(widgetInfo);
            LogUtil.info(TAG, "copyProperties serviceId:" + widgetInfo.getServiceId());
            return widgetInfo;
        }
        // The widget package is derived from the jump info JSON parsed into a JumpInfo.
        widgetInfo.setWidgetPackage(getWidgetPackageName(
                JsonUtil.jsonToBean(widgetInfo.getJumpInfo(), JumpInfo.class)));
        String iconUrl = widgetInfo.getIconUrl();
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        String serviceType = serviceInfo.getServiceType();
        byte[] iconBytes;
        String uri = getIconUri(widgetInfo);
        // When the widget supports a URI icon and one is present, a one-byte array is stored
        // instead of cached bytes, and the local cache is not consulted.
        if (isSupportUri(widgetInfo) && !TextUtils.isEmpty(uri)) {
            iconBytes = new byte[1];
        } else {
            iconBytes = mLocalCache.getCachedIcon(serviceType, iconUrl);
            // With no cached icon, the icon URL is queued in mLoadIcons under the service type,
            // and the widget is marked for removal.
            if (iconBytes == null || iconBytes.length == 0) {
                mLoadIcons.put(serviceType, iconUrl);
                LogUtil.warn(TAG, " iconBytes is null remove data" + serviceType);
                mIsRemove = true;
                return widgetInfo;
            }
        }
        mResult.putByteArray(serviceId, iconBytes);
        // The plugin reply may overwrite serviceName, so this must run before setAppName reads it.
        queryAttendanceRecommendMessage(serviceId, serviceInfo);
        widgetInfo.setAppName(serviceInfo.getServiceName());
        widgetInfo.setRemoveReasons(mRemoveReasons);
        mServices.put(serviceId, widgetInfo);

        return widgetInfo;
    }

    @Override
    @NonNull
    public String getSwitchKey() {
        return "";
    }

    /**
     * Sets the flag when the service id is null or empty or when the switch is off; it never
     * clears the flag.
     */
    public final boolean isNeedRemove(WidgetInfo widgetInfo, boolean personalizeStatue) {
        if (TextUtils.isEmpty(widgetInfo.getServiceId()) || !personalizeStatue) {
            mIsRemove = true;
            LogUtil.info(TAG, "serviceId is null or empty  or switchStatue is false");
        }
        return mIsRemove;
    }

    public final void queryAttendanceRecommendMessage(String serviceId, ServiceInfo serviceInfo) {
        PluginRequestParams<Bundle> request = new PluginRequestParams<Bundle>();
        request.setModuleName(BUSINESS_TYPE);
        request.setBusinessName("queryAttendanceRecommendMessage");
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        request.setExtraParams(bundle);
        // If the plugin returns nothing, serviceInfo keeps its existing names.
        PluginRequestProcessor.getInstance().queryPluginBusiness(request).ifPresent(res -> {
            serviceInfo.setName(res.getString("name"));
            serviceInfo.setServiceName(res.getString("serviceName"));
        });
    }

    /**
     * closeBusinessSwitch recommend attendance business switch
     *
     * @param context Context
     */
    public static void closeBusinessSwitch(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "closeBusinessSwitch context is null");
            return;
        }
        // Asks the switch-state provider to set the attendance switch key to "0".
        Bundle switchBundle = new Bundle();
        switchBundle.putString("key", "yoyo_attendance");
        switchBundle.putString("state", "0");
        context.getContentResolver()
                .call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                        "changeSwitchStateEvent", "", switchBundle);
    }

    /**
     * onTriggerIgnoreCard
     *
     * @param context Context
     * @param reasonType String
     */
    public static void onTriggerIgnoreCard(Context context, String reasonType) {
        PluginRequestParams<String> request = new PluginRequestParams<String>();
        request.setModuleName(BUSINESS_TYPE);
        request.setBusinessName("onTriggerIgnoreCard");
        Bundle bundle = new Bundle();
        bundle.putString("reasonType", reasonType);
        request.setExtraParams(bundle);
        // The plugin result is discarded; the call only delivers the reason type.
        PluginRequestProcessor.getInstance().queryPluginBusiness(request);
    }
}
