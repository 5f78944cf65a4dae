/*
 * Finds the city the device is in through an awareness snapshot, then asks a cloud configuration
 * endpoint for the metro station set for that city, and keeps both in shared preferences. A stored
 * station younger than about one day, shifted by a few random minutes, answers at once with no
 * network call. All state is static: the result flags, the retry counter, the cached listener,
 * request and HTTP callback, and one Handler on its own thread. Before each city or station
 * request, that handler arms an 8-second timeout. On timeout it retries up to MAX_RETRY_TIMES and
 * then falls back to the default city or station, so a caller's callback can get onReceiveCity
 * more than once.
 */
package com.hihonor.assistant.retail.business.qrcode.util;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Optional;

public class RetailGetMetroStationUtil {

    public static final String TAG = "RetailGetMetroStationUtil";

    /**
     * This is the snapshot name given to the currentCity builder.
     */
    public static final String SNAP_SHOT_CITY = "retailSnapshotCity";

    /**
     * All preference keys live in "common_service_sp" under "service_process". The city is written
     * only after a successful awareness answer.
     */
    public static final String SP_RETAIL_CITY_NAME = "retail_city_name";

    public static final String SP_RETAIL_METRO_STATION_NAME = "retail_metro_station_name";

    /**
     * Holds System.currentTimeMillis() from the last time a parsed station was stored, and
     * getOldMetroStationName compares against it.
     */
    public static final String SP_RETAIL_METRO_STATION_UPDATE_TIMES = "retail_metro_station_update_times";

    /**
     * 8000 ms is the delay for each timeout message, for city and station requests alike.
     */
    public static final long TIME_OUT = 8 * 1000;

    // 最大重试次数
    public static final int MAX_RETRY_TIMES = 2;

    /**
     * 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Kept across retries so each retry re-dispatches the same request. It holds the callback
     * given when it was created and is cleared once a city arrives or a new lookup starts.
     */
    public static SnapshotRspListener.Stub mSnapshotRspListener;

    /**
     * Built once from SNAP_SHOT_CITY and cleared only after a city is received.
     */
    public static AwarenessSnapshot mAwarenessSnapshot;

    /**
     * Built from the snapshot and mSnapshotRspListener, so it is cleared together with the
     * listener; otherwise a new lookup would dispatch with the old callback.
     */
    public static AwarenessRequest mAwarenessRequest;

    /**
     * Holds the callback from the first station request and is reused until a station is parsed
     * or a new lookup starts.
     */
    public static CloudHttpClient.Callback mClientCallback;

    /**
     * Set when city retries run out. Any awareness response that arrives later is then ignored.
     */
    public static boolean hasCityTimeOut = false;

    /**
     * what value for the city timeout. Message obj carries the callback.
     */
    public static final int GET_CITY_NAME_HANDLER_WHAT_UPDATE = 0;

    /**
     * what value for the station timeout.
     */
    public static final int GET_METRO_STATION_HANDLER_WHAT_UPDATE = 1;

    // 当前重试次数
    public static int retryTimes = 0;

    /**
     * Records the outcome of the cloud station request. NA means no answer yet, and only then does
     * the station timeout send the default station.
     */
    public static AwarenessSnapResult awarenessMetroStationResult = AwarenessSnapResult.NA;

    /**
     * Records the awareness city outcome. NA after the last retry makes the timeout report the
     * default city.
     */
    public static AwarenessSnapResult awarenessCityResult = AwarenessSnapResult.NA;

    /**
     * Created once on its own thread and never recreated. Each timeout message carries the
     * callback of the call that armed it.
     */
    public static Handler mHandler;

    public interface RetailCityAndMetroStationCallback {
        void onReceiveMetroStation(String metroStation);

        /**
         * resultCode is a ResultCode value. FAIL always comes with DEFAULT_CITY.
         */
        void onReceiveCity(String city, int resultCode);
    }

    // 请求接口及解析相关的返回状态码
    public interface ResultCode {
        int SUCCESS = 0;

        int FAIL = 1;
    }

    // 感知及接口请求的结果状态
    public enum AwarenessSnapResult {
        /**
         * No answer has arrived since the last reset.
         */
        NA,
        SUCCESS,
        FAIL,
    }

    public static final String CLOUD_PATH = "/aicloud/operation/v1/configuration/universal/query";

    /**
     * Used when no city is known, both in FAIL reports and to build the station request.
     */
    public static final String DEFAULT_CITY = "深圳市";

    public static final String DEFAULT_METRO_STATION = "深圳北";

    /**
     * 获取空中站所在的城市和最近的地铁站的名字
     *
     * @param context  context
     * @param callback callback
     */
    public static void getCurrentMetroStationName(Context context,
                                                  RetailCityAndMetroStationCallback callback) {
        // A fresh cache answers at once: the stored station, then the stored city with SUCCESS,
        // and nothing is requested.
        Optional<String> metroStationNameOptional = getOldMetroStationName();
        if (metroStationNameOptional.isPresent()) {
            LogUtil.warn(TAG, "oldMetroStationName is not null");

            if (callback != null) {
                callback.onReceiveMetroStation(metroStationNameOptional.get());
                // getOldMetroStationName returns a value only when this city preference is
                // non-empty, so the city sent here is set.
                callback.onReceiveCity(SharePreferenceUtil.getString(ContextUtils.getContext(),
                        "common_service_sp", SP_RETAIL_CITY_NAME, "service_process")
                        , ResultCode.SUCCESS);
            }
            return;
        }

        //每次重新获取卡片时需要初始化状态
        awarenessCityResult = AwarenessSnapResult.NA;
        // Both results are reset, and the cached listeners are dropped so this lookup builds its
        // own with its callback.
        awarenessMetroStationResult = AwarenessSnapResult.NA;
        // Cleared so this lookup's awareness answer is not dropped because an earlier lookup timed
        // out. retryTimes is not reset here; it goes back to 0 on success, when retries run out,
        // or in cancelAllTasks.
        hasCityTimeOut = false;
        mSnapshotRspListener = null;
        mAwarenessRequest = null;
        mClientCallback = null;
        // The station request follows from the city callback or from getCityFail, not from here.
        getCityNameByAwarenessSnapshot(context, callback);
    }

    // timeOut 8秒后，请求值超时后执行下一步方案，如重试
    public static void ifTimeOutDoNext(RetailCityAndMetroStationCallback callback, Boolean isGetCityName) {
        LogUtil.info(TAG, "ifTimeOutDoNext start");

        // The handler and its thread are made on the first call only, and later calls reuse them.
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            Looper looper = thread.getLooper();
            LogUtil.info(TAG, "ifTimeOutDoNext isGetCityName " + isGetCityName);
            // With no looper, the method returns with no timeout armed, and mHandler stays null,
            // so the next call tries to create it again.
            if (looper == null) {
                LogUtil.warn(TAG, "ifTimeOutDoNext looper is null");
                return;
            }
            mHandler = new Handler(looper) {
                @Override
                public void handleMessage(@NonNull Message message) {
                    LogUtil.info(TAG, "ifTimeOutDoNext TIME_OUT isGetCityName "
                            + (message.what == GET_CITY_NAME_HANDLER_WHAT_UPDATE)
                            + " getDataTimeOutTimes " + retryTimes);
                    switch (message.what) {
                        case GET_CITY_NAME_HANDLER_WHAT_UPDATE:
                            // The callback comes from the message, so a retry reports to whoever
                            // armed this timeout.
                            getCityNameTimeOutRetry((RetailCityAndMetroStationCallback) message.obj);
                            break;
                        case GET_METRO_STATION_HANDLER_WHAT_UPDATE:
                            getMetroStationTimeOutRetry((RetailCityAndMetroStationCallback) message.obj);
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // Dropping every pending message keeps at most one timeout live. Arming the station
        // timeout therefore cancels a pending city timeout.
        mHandler.removeCallbacksAndMessages(null);
        // For example, isGetCityName true posts what 0, which calls getCityNameTimeOutRetry after
        // 8000 ms.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(isGetCityName ? GET_CITY_NAME_HANDLER_WHAT_UPDATE
                : GET_METRO_STATION_HANDLER_WHAT_UPDATE, callback), TIME_OUT);
    }

    public static void getCityNameTimeOutRetry(RetailCityAndMetroStationCallback callback) {
        // A city that arrived in time only resets the counter. No request is made.
        if (awarenessCityResult == AwarenessSnapResult.SUCCESS) {
            retryTimes = 0;
        } else {
            // Tracing retryTimes: the first timeout goes from 0 to 1, the second from 1 to 2, and
            // the third finds 2 and gives up. That makes three dispatches in about 24 s.
            if (retryTimes >= MAX_RETRY_TIMES) {
                retryTimes = 0;
                hasCityTimeOut = true;
                // A FAIL answer already reported the default through getCityFail, so the default
                // is reported here only when nothing arrived.
                if (awarenessCityResult == AwarenessSnapResult.NA) {
                    LogUtil.warn(TAG, "awareness city result timeout");
                    getCityFail(DEFAULT_CITY, callback);
                }
            } else {
                retryTimes++;//getCityFail 的时候还未进行++操作，所以为从0开始，现在+1代表目前是第几次重试
                // Dispatching again re-arms the city timeout, unless the network is down, in which
                // case the retry chain stops here.
                getCityNameByAwarenessSnapshot(ContextUtils.getContext(), callback);
            }
        }
    }

    public static void getMetroStationTimeOutRetry(RetailCityAndMetroStationCallback callback) {
        // A parsed station only resets the counter.
        if (awarenessMetroStationResult == AwarenessSnapResult.SUCCESS) {
            retryTimes = 0;
        } else {
            if (retryTimes >= MAX_RETRY_TIMES) {
                retryTimes = 0;
                // getMetroStationTimeOutRetry 兜底，将深圳北站的信息进行返回
                if (callback == null) {
                    LogUtil.warn(TAG, "callback is null");
                    return;
                }
                //如果接口状态还是未处理，超时时兜底返回默认信息
                if (awarenessMetroStationResult == AwarenessSnapResult.NA) {
                    callback.onReceiveMetroStation(DEFAULT_METRO_STATION);
                }
            } else {
                retryTimes++;//getCityFail 的时候还未进行++操作，所以为从0开始，现在+1代表目前是第几次重试。
                // The stored city is empty if awareness never succeeded, because getCityFail does
                // not store the city.
                String city = SharePreferenceUtil.getString(ContextUtils.getContext(),
                        "common_service_sp", SP_RETAIL_CITY_NAME, "service_process");

                //获取不到城市时，进行兜底逻辑，返回深圳
                if (TextUtils.isEmpty(city)) {
                    city = DEFAULT_CITY;
                }
                String request = getMetroStationRequest(city);
                // The city is reported again on every station retry, with SUCCESS even when
                // DEFAULT_CITY was put in its place.
                callbackCity(callback, city, ResultCode.SUCCESS);
                //进行重试
                requestMetroStationConfigName(request, callback);
            }
        }
    }

    public static Optional<String> getOldMetroStationName() {
        // get local data
        String retailCityName = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp", SP_RETAIL_CITY_NAME, "service_process");
        // Both the city and the station must be stored, or the cache is skipped.
        if (TextUtils.isEmpty(retailCityName)) {
            LogUtil.warn(TAG, "retailCityName is null");
            return Optional.empty();
        }

        String retailMetroStationName = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp", SP_RETAIL_METRO_STATION_NAME, "service_process");
        if (TextUtils.isEmpty(retailMetroStationName)) {
            LogUtil.warn(TAG, "retailMetroStationName is null");
            return Optional.empty();
        }

        long metroStationUpdateTimes = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "common_service_sp", SP_RETAIL_METRO_STATION_UPDATE_TIMES, "service_process");
        LogUtil.info(TAG, "currentTimeMillis  " + System.currentTimeMillis()
                + " metroStationUpdateTimes " + metroStationUpdateTimes);
        long hashTime = getHashMillis();
        LogUtil.info(TAG, "getOldMetroStationName hashMillis  " + hashTime);
        // 一天内获取过值，则不再获取新值
        boolean isExpire = System.currentTimeMillis() - metroStationUpdateTimes - hashTime < ONE_DAY_MILLIS;
        if (isExpire) {
            LogUtil.warn(TAG, "within a day");
            return Optional.ofNullable(SharePreferenceUtil.getString(ContextUtils.getContext(),
                    "common_service_sp", SP_RETAIL_METRO_STATION_NAME, "service_process"));
        }
        return Optional.empty();
    }

    //从固定偏移中随机取一个，使过期时间前后浮动几分钟
    public static long getHashMillis() {
        // The offsets are -3, +5, +8, -7 and +2 minutes. Because the offset is subtracted from the
        // age, a positive one keeps the cache longer.
        long[] num = {-3 * 60 * 1000L, 5 * 60 * 1000L, 8 * 60 * 1000L, -7 * 60 * 1000L, 2 * 60 * 1000L};
        long delayTime = num[0];
        try {
            int i = SecureRandom.getInstanceStrong().nextInt(num.length);
            LogUtil.info(TAG, " getHashMillis index " + i);
            delayTime = num[i];
        } catch (NoSuchAlgorithmException e) {
            // Without a strong generator the first offset is used, which is -3 minutes.
            LogUtil.info(TAG, " getHashMillis noSuchAlgorithmException");
        }
        return delayTime;
    }

    public static String getMetroStationRequest(String retailCityName) {
        JsonObject baseInfo = new JsonObject();
        // The device base info is wrapped under "base" before being handed to getEndpoint.
        baseInfo.add("base",
                CloudHttpClient.getInstance().getDeviceBaseInfo());
        JsonObject endPointJson = CloudHttpClient.getInstance().getEndpoint(baseInfo);

        JsonObject configInfo = new JsonObject();
        configInfo.addProperty("domain", "RetailMetroStationConfig");
        configInfo.addProperty("name", retailCityName);

        JsonObject requestJson = new JsonObject();
        requestJson.add("endpoint", endPointJson);
        requestJson.add("configuration", configInfo);
        // The body looks like {"endpoint": {...}, "configuration": {"domain":
        // "RetailMetroStationConfig", "name": city}}.
        return requestJson.toString();
    }

    /**
     * Reports the city as FAIL but still asks for a station for that city. The city is not stored.
     */
    public static void getCityFail(String city, RetailCityAndMetroStationCallback callback) {
        callbackCity(callback, city, ResultCode.FAIL);
        String request = getMetroStationRequest(city);
        requestMetroStationConfigName(request, callback);
    }

    public static void getCityNameByAwarenessSnapshot(Context context,
                                                      RetailCityAndMetroStationCallback callback) {
        // When offline, the method returns with no timeout armed and no callback, so the caller
        // hears nothing.
        if (!NetworkUtil.isConnectNetwork()) {
            LogUtil.error(TAG, "getCityNameByAwarenessSnapshot network is not connect");
            return;
        }

        LogUtil.info(TAG, "Awareness get city start");

        // The timeout is armed before dispatch so that a lost answer still leads to a retry.
        ifTimeOutDoNext(callback, true);

        if (mSnapshotRspListener == null) {
            LogUtil.info(TAG, "mSnapshotRspListener is null need new SnapshotRspListener");
            mSnapshotRspListener = new SnapshotRspListener.Stub() {
                @Override
                public void onReceive(SnapshotResponse snapshotResponse) {
                    // Runs for the callback captured when this listener was created, which can
                    // belong to an earlier call on a retry.
                    getCityNameSuccess(snapshotResponse, callback);
                }
            };
        }

        if (mAwarenessSnapshot == null) {
            mAwarenessSnapshot = AwarenessSnapshot.Builder.currentCity(SNAP_SHOT_CITY);
        }

        if (mAwarenessRequest == null) {
            mAwarenessRequest = AwarenessRequest.Builder
                    .getSnapshot(mAwarenessSnapshot, mSnapshotRspListener)
                    .build(context);
        }
        AwarenessClient.getInstance(context).dispatchRequest(mAwarenessRequest);
    }

    public static void getCityNameSuccess(SnapshotResponse response,
                                          RetailCityAndMetroStationCallback callback) {
        // 调用awareness超时后，不会主动取消，所以有可能兜底深圳，再返回一次响应回包取到其他城市的值。这个时候就防重，超时后不再重试
        if (hasCityTimeOut) {
            // The default city was already reported when the retries ran out, so the late answer
            // is ignored.
            LogUtil.warn(TAG, "getCityNameByAwarenessSnapshot timeout");
            return;
        }
        String currentCityName;
        // A result of 0 is the only one treated as success. Any other result falls through to the
        // default city.
        if (response.getResult() == 0) {
            BaseBundle extra = response.getContent();
            if (extra == null) {
                LogUtil.warn(TAG, "extra is null");
                // An empty content bundle or city leaves awarenessCityResult at NA and goes to the
                // default path.
                getCityFail(DEFAULT_CITY, callback);
                return;
            }
            currentCityName = extra.getString("city");
            if (TextUtils.isEmpty(currentCityName)) {
                LogUtil.warn(TAG, "currentCityName is null");
                getCityFail(DEFAULT_CITY, callback);
                return;
            }
            awarenessCityResult = AwarenessSnapResult.SUCCESS;
            // The counter is reset before the station request starts, so the station retries count
            // from 0.
            retryTimes = 0;
            LogUtil.info(TAG, "getCityNameByAwarenessSnapshot currentCityName is not empty");
            SharePreferenceUtil.putString(ContextUtils.getContext(),
                    "common_service_sp", SP_RETAIL_CITY_NAME, currentCityName,
                    "service_process");
            callbackCity(callback, currentCityName, ResultCode.SUCCESS);
            // 置空资源
            mSnapshotRspListener = null;
            // Cleared so the next lookup builds a fresh snapshot as well as a fresh listener and
            // request.
            mAwarenessSnapshot = null;
            mAwarenessRequest = null;
            String request = getMetroStationRequest(currentCityName);
            // This call's station request arms its own timeout, which replaces the pending city
            // timeout.
            requestMetroStationConfigName(request, callback);
        } else {
            // Marking FAIL stops the city timeout from reporting the default a second time.
            awarenessCityResult = AwarenessSnapResult.FAIL;
            getCityFail(DEFAULT_CITY, callback);
        }
    }

    public static void callbackCity(RetailCityAndMetroStationCallback callback,
                                    String city, int resultCode) {
        if (callback != null) {
            callback.onReceiveCity(city, resultCode);
        }
    }

    public static void requestMetroStationConfigName(String request,
                                                     RetailCityAndMetroStationCallback callback) {
        // When offline, the method returns before arming a timeout, so no station, not even the
        // default, is reported.
        if (!NetworkUtil.isConnectNetwork()) {
            LogUtil.error(TAG, "requestMetroStationConfigName network is not connect");
            return;
        }

        LogUtil.info(TAG, "requestMetroStationConfigName start");

        ifTimeOutDoNext(callback, false);

        // The HTTP callback is reused until a station is parsed, so retries report to the callback
        // captured first.
        if (mClientCallback == null) {
            mClientCallback = new CloudHttpClient.Callback() {
                @Override
                public void onSuccess(@NonNull CloudHttpClient.ResponseData response) {
                    getMetroStationSuccess(response, callback);
                }

                @Override
                public void onFail(@Nullable CloudHttpClient.ResponseData errorData) {
                    // 101 and the fixed text are logged only when no error data comes back.
                    int code = 101;
                    String desc = "error is null";
                    if (errorData != null) {
                        code = errorData.getCode();
                        desc = errorData.getDesc();
                    }
                    // Setting FAIL means the station timeout will not send the default again after
                    // this one.
                    awarenessMetroStationResult = AwarenessSnapResult.FAIL;
                    LogUtil.error(TAG, "requestMetroStationConfigName fail code：" + code + " desc：" + desc);
                    if (callback != null) {
                        callback.onReceiveMetroStation(DEFAULT_METRO_STATION);
                    }
                }
            };
        }
        CloudHttpClient.getInstance().requestAsync(CLOUD_PATH, new HashMap<>(), request, mClientCallback);
    }

    public static void getMetroStationSuccess(CloudHttpClient.ResponseData response,
                                              RetailCityAndMetroStationCallback callback) {
        String responseJsonInfo = response.getResponseBody();
        LogUtil.info(TAG, "requestMetroStationConfigName finish");
        // An empty body is treated like a failure and nothing is cached.
        if (TextUtils.isEmpty(responseJsonInfo)) {
            awarenessMetroStationResult = AwarenessSnapResult.FAIL;
            if (callback != null) {
                callback.onReceiveMetroStation(DEFAULT_METRO_STATION);
            }
            LogUtil.warn(TAG, "requestMetroStationConfigName response is null");
            return;
        }

        String metroStationName = parserResponse(responseJsonInfo);
        if (TextUtils.isEmpty(metroStationName)) {
            awarenessMetroStationResult = AwarenessSnapResult.FAIL;
            // 解析不出来的时候，将深圳北站的信息进行返回
            if (callback != null) {
                callback.onReceiveMetroStation(DEFAULT_METRO_STATION);
            }
            return;
        }
        LogUtil.info(TAG, "requestMetroStationConfigName success");
        // SUCCESS makes any pending station timeout only reset the counter.
        awarenessMetroStationResult = AwarenessSnapResult.SUCCESS;
        mClientCallback = null;
        // store local data
        SharePreferenceUtil.putString(ContextUtils.getContext(),
                "common_service_sp", SP_RETAIL_METRO_STATION_NAME, metroStationName,
                "service_process");
        // The time is saved only together with a parsed station, so default answers are never
        // cached.
        SharePreferenceUtil.putLong(ContextUtils.getContext(),
                "common_service_sp", SP_RETAIL_METRO_STATION_UPDATE_TIMES,
                System.currentTimeMillis(), "service_process");
        if (callback != null) {
            callback.onReceiveMetroStation(metroStationName);
        }
    }

    /**
     * Expects {"data": [{"configurationItemList": [{"value": "..."}]}]} and returns the first
     * item's first value.
     */
    public static String parserResponse(@NonNull String responseJsonInfo) {
        JsonObject jsonObject = JsonUtil.parseJson(responseJsonInfo);

        if (jsonObject == null) {
            LogUtil.info(TAG, "jsonObject is null");
            return "";
        }

        // A missing "data" key and an unparseable body both give "".
        if (jsonObject.get("data") == null) {
            LogUtil.info(TAG, "data is null");
            return "";
        }
        JsonArray dataJson = jsonObject.get("data").getAsJsonArray();
        if (dataJson.size() == 0) {
            return "";
        }

        return Optional.ofNullable(dataJson)
                .map(json -> json.get(0))
                .map(JsonElement::getAsJsonObject)
                .map(info -> info.get("configurationItemList"))
                .map(JsonElement::getAsJsonArray)
                .map(arrayData -> arrayData.get(0))
                .map(JsonElement::getAsJsonObject)
                .map(data -> data.get("value"))
                .map(JsonElement::getAsString)
                .orElse("");
    }

    /**
     * Removes pending timeouts and resets the counter and both results. It leaves the cached
     * listener, request, HTTP callback and hasCityTimeOut as they are, and requests already sent
     * can still call back.
     */
    public static void cancelAllTasks() {
        LogUtil.info(TAG, "cancelAllTasks");

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        retryTimes = 0;
        awarenessMetroStationResult = awarenessCityResult = AwarenessSnapResult.NA;
    }
}
