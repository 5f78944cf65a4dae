/*
 * Static helpers for the flight feature: they tag business ids with car and watch suffixes, derive
 * report ids, look up cities, probe platform capabilities, and pass authorization and preload
 * requests to other components. Session and trace ids are created once per key and kept in
 * PrefDataManager under keys starting with "flightReport_", so repeated calls for the same
 * business return the same id. Authorization state is written to PreferenceDataManager by
 * syncFLightAuthStatus2Mmkv and read back by getAuthStatusMultiProcess, so a read reflects only
 * the last sync that completed. queryAwarenessCurrentCity blocks its caller for up to 500 ms while
 * it waits on a callback.
 */
package com.hihonor.assistant.flight.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.DataPlatformQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.model.Fence;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 飞行大脑帮助类
 *
 */
public class FlightHelper {
    /**
     * Suffix that marks a business id as the car-connected variant; isCarLifeBusinessId,
     * wrappingToCarLifeBusinessId and checkNoLongerRemindByUser all depend on this exact text.
     */
    public static final String CAR_LIFE_TAG = "_carlife";

    /**
     * Suffix that marks a business id as the watch variant; the watch helpers and
     * checkNoLongerRemindByUser depend on this exact text.
     */
    public static final String WATCH_TAG = "_watch";

    public static final String TAG = "FlightHelper";

    public static final String HAS_SEND_PRE_LODE_FLAG = "1";

    /**
     * 设备是否支持大脑应用
     *
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 是否支持revomoteviews胶囊卡 接口
     *
     */
    public static boolean isSupportRemoteviewsCapsule() {
        // The class is looked up by reflection, so the result depends on the platform build at
        // runtime; a missing class yields false rather than an exception.
        try {
            int counter = 0;
            int expectNum = 2;
            Class<?> cls = Class.forName("com.hihonor.android.app.CapsuleData");
            Method[] methods = cls.getDeclaredMethods();
            // Each declared method with either setter name adds one, and the check passes once at
            // least expectNum (2) matches are seen, e.g. one of each name.
            for (Method method : methods) {
                if (TextUtils.equals(method.getName(), "setMainContentRemoteViews")) {
                    counter++;
                } else if (TextUtils.equals(method.getName(), "setSubContentRemoteViews")) {
                    counter++;
                }
            }
            return counter >= expectNum;
        } catch (ClassNotFoundException error) {
            LogUtil.error(TAG, "ClassNotFound | NoSuchMethod: " + error.getMessage());
            return false;
        }
    }

    /**
     * 是否属于 车联网 队业的 的 businessId
     *
     */
    public static boolean isCarLifeBusinessId(String businessId) {
        // Null or empty ids are never car ids; "X_carlife" returns true while "X_carlife2" returns
        // false, because only the ending is checked.
        return !TextUtils.isEmpty(businessId) && businessId.endsWith(CAR_LIFE_TAG);
    }

    /**
     * 包裹生成 车联网 队业的 的 businessId
     *
     */
    public static String wrappingToCarLifeBusinessId(String businessId) {
        // Wrapping "X" gives "X_carlife", which isCarLifeBusinessId accepts; a null id gives
        // "null_carlife" through string concatenation.
        return businessId + CAR_LIFE_TAG;
    }

    /**
     * 是否属于 手表的 businessId
     *
     */
    public static boolean isWatchBusinessId(String businessId) {
        // Same suffix test as the car check: "X_watch" returns true, and null or empty returns
        // false.
        return !TextUtils.isEmpty(businessId) && businessId.endsWith(WATCH_TAG);
    }

    /**
     * 包裹生成 手表 队业的 的 businessId
     *
     */
    public static String wrappingToWatchBusinessId(String businessId) {
        // Wrapping "X" gives "X_watch", which isWatchBusinessId accepts.
        return businessId + WATCH_TAG;
    }

    /**
     * 获取 sessionId
     *
     */
    public static String getSessionId(ShowFlightCardParams showFlightCardParams) {
        // Defaults to "unknown" when no params are given; otherwise delegates to the string
        // overload, which also returns "unknown" for a null business id.
        String sessionId = "unknown";
        if (showFlightCardParams != null) {
            sessionId = getSessionId(showFlightCardParams.getBusinessId());
        }
        return sessionId;
    }

    /**
     * 根据 businessId 获取 sessionId
     *
     */
    public static String getSessionId(String businessId) {
        if (businessId == null) {
            LogUtil.info(TAG, "businessId is null");
            return "unknown";
        }

        String sessionId;
        // Only the part before the first underscore selects the session, so "ABC_1" and "ABC_2"
        // share the key "flightReport_ABC" and one session id; an id without an underscore is used
        // whole.
        String businessType = businessId.split("_")[0];
        String reportKey = "flightReport_" + businessType;
        // After the first call stores an id, every later call for the key returns it; new ids are
        // "flight_" plus a UUID with its four hyphens removed, which leaves 32 hex characters.
        if (PrefDataManager.getInstance().decodeString(reportKey) != null) {
            sessionId = PrefDataManager.getInstance().decodeString(reportKey);
        } else {
            sessionId = "flight_" + UUID.randomUUID().toString().replace("-", "");
            PrefDataManager.getInstance().encode(reportKey, sessionId);
        }
        return sessionId;
    }

    /**
     * 获取 traceId
     *
     */
    public static String getTraceUId(ShowFlightCardParams showFlightCardParams) {
        String traceUId;
        if (showFlightCardParams == null || showFlightCardParams.getBusinessId() == null) {
            traceUId = "unknown";
        } else {
            String businessId = showFlightCardParams.getBusinessId();
            // The trace key joins the business prefix with card type and detail type, e.g. "ABC",
            // "T" and "D" give "ABC_T_D", so each card combination within one business gets its
            // own trace id.
            String businessType =
                    businessId.split("_")[0]
                            + "_"
                            + showFlightCardParams.getType()
                            + "_"
                            + showFlightCardParams.getDetailType();
            traceUId = getTempTraceUId(businessType);
        }
        return traceUId;
    }

    /**
     * 获取 traceId
     *
     */
    public static String getTraceUId(String businessId) {
        if (businessId == null) {
            return "unknown";
        } else {
            // Type and detail type come from the in-memory cache here rather than from card
            // params; a business that is not cached yet yields "unknown" and no id is created.
            Optional<BrainDataEntity> brainDataEntity =
                    BrainDataCacheManager.getInstance().get(businessId);
            if (brainDataEntity.isPresent()) {
                String type = brainDataEntity.get().getType();
                String detailType = brainDataEntity.get().getDetailType();
                String businessType = businessId.split("_")[0] + "_" + type + "_" + detailType;
                return getTempTraceUId(businessType);
            } else {
                return "unknown";
            }
        }
    }

    /**
     * traceUId 为 业务组合粒度
     *
     */
    public static String getTempTraceUId(String businessType) {
        String traceUId;
        // On first use this stores a bare 32-character hex UUID and returns the stored value
        // afterwards, so one trace id persists for each business, type and detail-type
        // combination.
        String reportKey = "flightReport_" + businessType;
        if (PrefDataManager.getInstance().decodeString(reportKey) != null) {
            traceUId = PrefDataManager.getInstance().decodeString(reportKey);
        } else {
            traceUId = UUID.randomUUID().toString().replace("-", "");
            PrefDataManager.getInstance().encode(reportKey, traceUId);
        }
        return traceUId;
    }

    /**
     * 根据三字码获取城市名
     *
     */
    public static String getAirportCityByCode(Context context, String airportCode) {
        LogUtil.info(TAG, "getAirportCityByCode airportCode=" + airportCode);
        // Queries the data platform with caller "Flight"; switchCityList joins the returned list,
        // so the result is "" when the list is null or empty.
        CallerInfo callerInfo = new CallerInfo("Flight");
        List<String> city =
                DataPlatformQueryService.getInstance()
                        .queryAirportCity(context, airportCode, callerInfo);
        return switchCityList(city);
    }

    /**
     * 城市名列表转换为逗号分隔的字符串
     *
     */
    public static String switchCityList(List<String> cityNameList) {
        if (cityNameList == null || cityNameList.size() == 0) {
            LogUtil.info(TAG, "switchCityList city list is null or empty");
            return "";
        }
        // Joins in list order with commas and no spaces, e.g. ["A", "B"] becomes "A,B";
        // StringBuilder appends a null element as "null".
        final int size = cityNameList.size();
        StringBuilder cityNameBuilder = new StringBuilder(size);
        for (int index = 0; index < size; index++) {
            if (index > 0) {
                cityNameBuilder.append(",");
            }
            cityNameBuilder.append(cityNameList.get(index));
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "switchCityList city=" + cityNameBuilder);
        }
        return cityNameBuilder.toString();
    }

    /**
     * 获取 系统 智能中心 版本
     *
     */
    public static String getIntelligentVersion() {
        String result = "";
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "getIntelligentVersion, context is null.");
            return result;
        }
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager()
                            .getApplicationInfo(
                                    "com.hihonor.aipluginengine", PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // The metadata value may be of any type; String.valueOf turns a missing key into
                // the text "null" rather than leaving result empty.
                Object version = applicationInfo.metaData.get("honor_intelligent_version_identifier");
                result = String.valueOf(version);
                LogUtil.info(TAG, "getIntelligentVersion, version = " + version + ", result: = " + result);
            } else {
                LogUtil.info(TAG, "applicationInfo or metaData is null.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getIntelligentVersion, NameNotFoundException.");
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "getIntelligentVersion, ClassCastException.");
        }
        return result;
    }

    /**
     * 查询 城市
     *
     */
    public static String queryAwarenessCurrentCity(Context context) {
        // A one-element array lets the anonymous listener hand the city back despite Java's
        // effectively-final rule for captured locals; the first response releases the latch of
        // count one.
        final String[] city = {""};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        AwarenessRequest currentCityRequest =
                AwarenessRequest.Builder.getSnapshot(
                                AwarenessSnapshot.Builder.currentCity("flightSnapshotCity"),
                                new SnapshotRspListener.Stub() {
                                    @Override
                                    public void onReceive(SnapshotResponse event) throws RemoteException {
                                        LogUtil.info(TAG, "city onEvent info=" + event.toString());
                                        Bundle extra = event.getContent();
                                        if (extra != null) {
                                            // Bundle.getString returns null when the key is
                                            // absent, so the method can return null as well as a
                                            // city name or "".
                                            city[0] = extra.getString("city");
                                        } else {
                                            LogUtil.error(TAG, "queryAwarenessCurrentCity,extra is null.");
                                        }
                                        countDownLatch.countDown();
                                    }
                                })
                        .build(context);
        AwarenessClient.getInstance(context).dispatchRequest(currentCityRequest);
        try {
            // Waits at most 500 ms and ignores whether the latch was released, so on timeout or
            // interruption the method returns whatever city[0] holds, normally the initial empty
            // string.
            countDownLatch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException error) {
            LogUtil.error(TAG, "InterruptedException");
        }
        return city[0];
    }

    /**
     * 是否是任务型 卡片
     *
     */
    public static boolean isTaskType(String cardType) {
        if (cardType == null) {
            LogUtil.error(TAG, "cardType is null");
            return false;
        }
        LogUtil.info(TAG, "cardType：" + cardType);
        // Matching ignores case, so "StartBoarding" counts; any other value, including an empty
        // string, returns false.
        return ("startboarding".equalsIgnoreCase(cardType))
                || ("boardinggate".equalsIgnoreCase(cardType))
                || ("ckiwillclose".equalsIgnoreCase(cardType))
                || ("ckiopened".equalsIgnoreCase(cardType))
                || ("guideauth".equalsIgnoreCase(cardType));
    }

    /**
     * 保活
     *
     */
    public static void sendFlightPreLoad(String business) {
        LogUtil.info(TAG, "sendFlightPreLoad in.");
        final long expireTime = System.currentTimeMillis() + 3600000; // 一小时 = 60分钟 * 60秒 * 1000毫秒
        // "action" carries the caller's business value while "business" is fixed to "Flight";
        // "packageName" may hold two comma-joined names from getCpPackageName.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", business);
        params.put("type", "apk");
        params.put("packageName", getCpPackageName());
        params.put("time", expireTime);
        params.put("business", "Flight");
        // Sent without a callback, so the caller learns nothing about delivery or outcome.
        BrainMessageSender.getInstance()
                .send("com.hihonor.brain.event_preload", "PreloadAsm", params, null);
    }

    /**
     * 获取 flightId
     *
     */
    public static String getFlightId(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "businessId is null.");
            return "";
        }
        // The flight id is the text before the first underscore, e.g. "ABC_carlife" gives "ABC";
        // an id without an underscore is returned unchanged.
        return businessId.split("_")[0];
    }

    /**
     * 获取 cp 对应包名
     *
     */
    public static String getCpPackageName() {
        String packageName;
        // There are three outcomes: if both packages are installed both names are returned, joined
        // by a comma; if only the first is installed, only the first; otherwise the second name,
        // without checking whether it is installed.
        if (CommonLibTools.isInstallApp("com.norsabex.android.msky.huawei", 0) == true) {
            if (CommonLibTools.isInstallApp("com.norsabex.android.msky.app", 0) == true) {
                packageName =
                        "com.norsabex.android.msky.huawei"
                                + ","
                                + "com.norsabex.android.msky.app";
            } else {
                packageName = "com.norsabex.android.msky.huawei";
            }
        } else {
            packageName = "com.norsabex.android.msky.app";
        }
        return packageName;
    }

    /**
     * 保存围栏信息
     *
     */
    public static String buildKeyAndSaveFenceInfo(String flightId, String fenceType) {
        if (TextUtils.isEmpty(flightId) || TextUtils.isEmpty(fenceType)) {
            LogUtil.info(TAG, "flightId/fenceType is null when buildKeyAndSaveFenceInfo");
            return "";
        }
        // A fresh random UUID serves both as the fence id and as the preference key under which
        // the Fence is stored, with 0 as the fourth constructor argument.
        String fenceId = UUID.randomUUID().toString();
        Fence fence = new Fence(flightId, fenceId, fenceType, 0);
        if (PrefDataManager.getInstance().encode(fenceId, fence)) {
            LogUtil.info(
                    TAG,
                    "when buildKeyAndSaveFenceInfo, mmkv encode fenceType:"
                            + fenceType
                            + ",fenceId:"
                            + flightId
                            + ",success");
        } else {
            LogUtil.info(
                    TAG,
                    "mmkv fail !!! when buildKeyAndSaveFenceInfo, mmkv encode fenceType:"
                            + fenceType
                            + ",fenceId:"
                            + flightId
                            + ",fail");
        }
        // The id is returned even when storing fails, so the result alone does not show whether
        // the Fence was saved; only empty input yields "".
        return fenceId;
    }

    /**
     * 获取时间类型围栏的 fenceType
     *
     */
    public static String getTimeFenceType(String fenceDetailType) {
        // No validation is done: a null detail type yields "timeFence_null".
        return "timeFence_" + fenceDetailType;
    }

    /**
     * 同步用户授权状态到 mmkv
     *
     */
    public static void syncFLightAuthStatus2Mmkv() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        LogUtil.info(TAG, "syncFLightAuthStatus2Mmkv");
        // Asks another component for the auth status with a 3000 ms timeout; the method returns at
        // once and the store is updated later in the callback.
        BrainMessageSender.getInstance()
                .send(
                        "com.hihonor.assistant.FLIGHT_GET_OPENID",
                        "FlightUnBindAsm",
                        null,
                        new BrainMessageSender.MsgCallback() {
                            @Override
                            public void onResult(Map<String, Object> datas) {
                                Object authStatusResult = datas.get("authStatus");
                                // Only an Integer value updates the flag, with 1 meaning
                                // authorized and any other number meaning not; a missing or
                                // differently typed value leaves the stored flag as it was, and so
                                // does a timeout.
                                if (authStatusResult instanceof Integer) {
                                    PreferenceDataManager.getInstance()
                                            .encode(
                                                    "isAuth",
                                                    ((Integer) authStatusResult) == 1);
                                }
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onTimeout() {
                                countDownLatch.countDown();
                            }
                        },
                        3000L);
    }

    /**
     * 多进程场景获取 当前是否已经授权
     *
     */
    public static boolean getAuthStatusMultiProcess() {
        // Reads the flag written by syncFLightAuthStatus2Mmkv and falls back to false until a sync
        // has stored it.
        boolean result =
                PreferenceDataManager.getInstance().decodeBool("isAuth", false);
        LogUtil.info(TAG, "getAuthStatusMultiProcess " + result);
        return result;
    }

    /**
     * 发起 授权
     *
     */
    public static void startUmeAuthCompat(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "startUmeAuthCompat, context is null");
            return;
        }
        // In a process whose name ends with ":service" the SDK is called directly; elsewhere the
        // request goes through a content provider call with the module and method names in the
        // extras. Application.getProcessName needs API level 28 or later.
        if (Application.getProcessName().endsWith(":service")) {
            TravelSkyApiImp.getInstance().startUmeAuth(context.getApplicationContext());
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle parameter = new Bundle();
            parameter.putString("moduleName", "flight");
            parameter.putString("methodName", "flightStartUmeAuth");
            contentResolver.call(
                    Uri.parse("content://com.hihonor.assistant.business"),
                    "flightStartUmeAuth",
                    null,
                    parameter);
        }
    }

    /**
     * 用户是否已设置不再提醒
     *
     */
    public static boolean checkNoLongerRemindByUser(String currBusinessId) {
        // Both suffixes are removed wherever they occur, so car and watch variants share the base
        // record's setting, e.g. "ABC_watch" looks up "ABC".
        String businessId =
                currBusinessId.replace(CAR_LIFE_TAG, "").replace(FlightHelper.WATCH_TAG, "");
        BrainDataEntity brainDataEntity =
                BrainDataDBManager.getInstance().queryBrainDataById(businessId);
        if (brainDataEntity == null) {
            return false;
        }
        JsonObject dataInfo = brainDataEntity.getData();
        if (dataInfo == null) {
            return false;
        }
        LogUtil.warn(TAG, currBusinessId + "  ,checkNoLongerRemindByUser, " + dataInfo);
        // A missing record, missing data or missing flag all count as false, so reminders stay
        // enabled unless the flag is set.
        if (dataInfo.has("noLongerRemind")) {
            return dataInfo.get("noLongerRemind").getAsBoolean();
        }
        return false;
    }
}
