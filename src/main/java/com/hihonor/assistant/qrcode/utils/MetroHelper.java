/*
 * Keeps the metro feature's cloud data in shared preferences. initCity requests the supported city
 * list and stores it with the current language. initBrand downloads the brand configuration at
 * most once a day, after syncing the chosen service and the AI switch state to the brain. Each
 * city request stamps a shared start time, and its callback stores an error code plus the elapsed
 * time for later reporting. The remaining static helpers read and write string preferences, build
 * the city request body and query device and plugin facts.
 */
package com.hihonor.assistant.qrcode.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.setting.bean.CloudConfigurationResultInfo;
import com.hihonor.assistant.pdk.setting.bean.CloudRequestInfo;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.qrcode.model.CloudCityListResultInfo;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 帮助类
 */
public class MetroHelper {
    public static final String TAG = "MetroHelper";

    public static final String DOMAIN = "Metro_Brand_Config";

    public static final String CONFIGURATION_CONFIG_QUERY =
            "/aicloud/assistant/v1/service/config/query";

    public static final String CP_BRAND_CONFIG = "/aicloud/operation/v1/configuration/universal/query";

    /**
     * Codes stored by saveDelay: "0" for success, "2" for a failure with no response data and "3"
     * for a bad or empty reply.
     */
    public static final String SUCCESS_CODE = "0";

    public static final String NOT_NET = "1";

    public static final String CONNECT_ERROR = "2";

    public static final String RESPONSE_ERROR = "3";

    public static final String BUSINESS_ID = "qrcodemetro";

    /**
     * 86,400,000 ms; the product fits in an int, so it does not overflow before widening to long.
     */
    public static final long ONE_DAY_IN_MILLISECONDS = 3600 * 24 * 1000;

    public static final String KEY_QR_BRAND_UPDATE_FLAG = "key_qr_brand_update_flag";

    public static final String KEY_QR_CITIES = "key_qr_cities";

    public static final String KEY_QR_LANGUAGE = "key_qr_language";

    public static final String KEY_QR_REPORT_CLICK = "key_qr_report_click";

    public static final String KEY_QR_SERVICE_PROVIDER_EN = "key_qr_provider_en";

    public static final String KEY_QR_SERVICE_PROVIDER_INDEX = "key_qr_provider_index";

    public static final String KEY_QR_SERVICE_PROVIDER_SERVICE_ID = "key_qr_provider_service_id";

    public static final String KEY_QR_SERVICE_PROVIDER_ZH = "key_qr_provider_zh";

    public static final String KEY_QR_SERVICE_UPDATE_LANGUAGE = "key_qr_brand_update_language";

    public static final String KEY_QR_SERVICE_UPDATE_TIME = "key_qr_brand_update_time";

    /**
     * Start time of the latest city request, written by initCity and read by getDelay. Overlapping
     * requests share it, so a delay is measured from the most recent start.
     */
    public static long requestTime;

    /**
     * 加载城市
     */
    public interface OnLoadingCitiesListener {
        /**
         * 网络加载数据获得结果
         */
        void result();
    }

    /**
     * 初始化数据
     */
    public static void initCity() {
        // The city request has no listener here, and initBrand runs right away without waiting for
        // the city reply.
        initCity(null);
        initBrand();
    }

    /**
     * 请求城市列表
     */
    public static void initCity(OnLoadingCitiesListener onLoadingCitiesListener) {
        CloudRequestInfo cloudRequestInfo = new CloudRequestInfo();
        cloudRequestInfo.setUrl(CONFIGURATION_CONFIG_QUERY);
        cloudRequestInfo.setRequestBody(getSupportCityRequest());
        LogUtil.info(TAG, "initCity");
        // Stamped just before sending, so getDelay in either callback measures the round trip.
        requestTime = System.currentTimeMillis();
        new MetroHttpUtil(cloudRequestInfo).requestCityList(new MetroHttpUtil.OnRequestCallback() {
            @Override
            public void response(CloudCityListResultInfo bean) {
                // The reply is rejected here only when the code is not "0" and there is also no
                // config result. A non-zero code that comes with a config result still proceeds to
                // parsing.
                if (!SUCCESS_CODE.equals(bean.getCode()) && bean.getConfigResult() == null) {
                    saveDelay(RESPONSE_ERROR, getDelay());
                    LogUtil.info(TAG, "getConfigResult is null ");
                    return;
                }
                String infoData = getCityListData(bean.getConfigResult());
                // A config that lacks service.dataSource counts as a response error, and the
                // listener is not told.
                if (infoData.isEmpty()) {
                    saveDelay(RESPONSE_ERROR, getDelay());
                    LogUtil.info(TAG, "cities is null ");
                    return;
                }
                // Stores the server's own code with the elapsed time as JSON, such as
                // {"errorCode":"0","requestDelay":350}.
                saveDelay(bean.getCode(), getDelay());
                saveCityAndLanguage(infoData);
                if (onLoadingCitiesListener != null) {
                    onLoadingCitiesListener.result();
                }
            }

            @Override
            public void fail(CloudHttpClient.ResponseData responseData) {
                // Null response data is recorded as a connection error without calling the
                // listener. Any other failure is recorded as a response error and does notify the
                // listener.
                if (responseData == null) {
                    saveDelay(CONNECT_ERROR, getDelay());
                } else {
                    saveDelay(RESPONSE_ERROR, getDelay());
                    if (onLoadingCitiesListener != null) {
                        onLoadingCitiesListener.result();
                    }
                    LogUtil.err(TAG, "fail = " + responseData);
                }
            }
        });
    }

    /**
     * 品宣是否需要更新
     *
     * @return boolean
     */
    public static boolean needUpdate() {
        // A missing timestamp reads as 0, so a brand that was never updated is always stale.
        long lastUpdate = SharePreferenceUtil.getLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences", KEY_QR_SERVICE_UPDATE_TIME, "main_process", 0L);
        return System.currentTimeMillis() - lastUpdate > ONE_DAY_IN_MILLISECONDS;
    }

    /**
     * 同步选择的地铁服务
     */
    public static void syncSelectServiceId(){
        String selectServiceId = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", KEY_QR_SERVICE_PROVIDER_SERVICE_ID, "main_process");
        // Nothing is sent when no service id has been stored.
        if (TextUtils.isEmpty(selectServiceId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("selectServiceId", selectServiceId);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "sync send choose success is %s", selectServiceId);
        }
        BrainMessageSender.getInstance().send("com.hihonor.assistant.METRO_CHOOSE_BRAND",
                "SubwayBusinessAssembler", map, null);
    }

    /**
     * 同步开关状态
     * @param aiSwitchStatus aiSwitchStatus
     */
    public static void syncSwitchToBrain(boolean aiSwitchStatus) {
        // The switch state is persisted in MMKV before it is sent, so initBrand can resend it
        // later from the stored value.
        CommMmKvManager.getInstance().encode("metro_key_ai_switch", aiSwitchStatus);
        Map<String, Object> map = new HashMap<>();
        map.put("aiSwitchStatus", aiSwitchStatus);
        LogUtil.info(TAG, "sync switch status success is %s", aiSwitchStatus);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.METRO_AI_SWITCH",
                "SubwayBusinessAssembler", map, null);
    }

    /**
     * 品宣云服务拉取
     */
    public static void initBrand() {
        // Skips the download while a cached brand value exists and was updated within the last
        // day. A first run or a stale cache falls through.
        if (!TextUtils.isEmpty(getSpData("key_qr_brand")) && !needUpdate()) {
            return;
        }
        // The two sync messages go out whenever a download is attempted, before the request and
        // regardless of its outcome. The switch defaults to true if it was never stored.
        syncSelectServiceId();
        syncSwitchToBrain(CommMmKvManager.getInstance().decodeBoolean("metro_key_ai_switch", true));
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("domain", DOMAIN);
        // The string from getRequest is passed in the body position of requestAsync, together with
        // an empty header map.
        String originUrl = CloudHttpClient.getInstance().getRequest("configuration", requestParam);
        Map<String, String> heads = new HashMap<>();
        CloudHttpClient.getInstance().requestAsync(CP_BRAND_CONFIG, heads, originUrl, new CloudHttpClient.Callback() {
            @Override
            public void onSuccess(CloudHttpClient.ResponseData response) {
                String responseBody = response.getResponseBody();
                Optional<CloudConfigurationResultInfo> bean = JsonUtil.jsonToBean(responseBody, CloudConfigurationResultInfo.class);
                if (!bean.isPresent()) {
                    return;
                }
                List<CloudConfigurationResultInfo.DataItem> items = bean.get().getData();
                if (items == null) {
                    return;
                }
                // Only the first data item whose domain matches is examined, and the loop breaks
                // after it even if its list is empty. In that case nothing is stored and the
                // timestamp stays old, so the next call downloads again.
                for (CloudConfigurationResultInfo.DataItem item : items) {
                    if (!TextUtils.equals(item.getDomain(), DOMAIN)) {
                        continue;
                    }
                    List<CloudConfigurationResultInfo.ConfigurationItem> configurationItems = item.getList();
                    if (configurationItems.size() > 0) {
                        // Only the first configuration value is kept. Storing the time and the
                        // update flag together marks the cache fresh for one day.
                        setSpData("key_qr_brand", configurationItems.get(0).getValue());
                        SharePreferenceUtil.putLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences", KEY_QR_SERVICE_UPDATE_TIME, System.currentTimeMillis(), "main_process");
                        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", KEY_QR_BRAND_UPDATE_FLAG, true, "main_process");
                        LogUtil.info(TAG, "download brand config success");
                    }
                    break;
                }
            }

            @Override
            public void onFail(@Nullable CloudHttpClient.ResponseData error) {
                // On failure no timestamp is written, so the next initBrand call retries.
                LogUtil.warn(TAG, "request failed");
            }
        });
    }

    /**
     * Returns the service.dataSource array as JSON text, e.g. {"service":{"dataSource":[{...}]}}
     * gives "[{...}]". A null config, a missing service or a missing array gives "", which
     * initCity treats as a response error.
     */
    public static String getCityListData(JsonObject configResult) {
        if (configResult == null) {
            LogUtil.info(TAG, "getCityListData is null");
            return "";
        }
        JsonObject service = configResult.getAsJsonObject("service");
        if (service == null) {
            return "";
        }
        JsonArray dataSource = service.getAsJsonArray("dataSource");
        if (dataSource != null) {
            return dataSource.toString();
        }
        return "";
    }

    /**
     * Stores the code and delay as one JSON string under the report key, overwriting the previous
     * result. Without a context it only logs.
     */
    public static void saveDelay(String code, long delay) {
        LogUtil.info(TAG, "saveDelay = " + code + " delay = " + delay);
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", code);
        json.addProperty("requestDelay", delay);
        Context context = ContextUtils.getContext();
        if (context == null) {
            return;
        }
        SharePreferenceUtil.putString(context, "com.hihonor.assistant_preferences", KEY_QR_REPORT_CLICK, json.toString(), "main_process");
    }

    /**
     * Milliseconds since the last initCity call, e.g. a requestTime of 1000 and a current time of
     * 1350 give 350.
     */
    public static long getDelay() {
        return System.currentTimeMillis() - requestTime;
    }

    /**
     * Saves the city JSON together with the language in effect at save time. Nothing is written
     * without a context.
     */
    public static void saveCityAndLanguage(String infoData) {
        if (ContextUtils.getContext() == null) {
            return;
        }
        SharePreferenceUtil.putString(ContextUtils.getContext(), "com.hihonor.assistant_preferences", KEY_QR_CITIES, infoData, "main_process");
        SharePreferenceUtil.putString(ContextUtils.getContext(), "com.hihonor.assistant_preferences", KEY_QR_LANGUAGE, LanguageUtil.getLocalLanguage(), "main_process");
    }

    /**
     * 查询对应的key，String类型的值
     *
     * @param key key
     * @return value
     */
    public static String getSpData(String key) {
        // A missing key yields "", so callers test the result with TextUtils.isEmpty.
        return SharePreferenceUtil.getString(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key, "main_process", "");
    }

    /**
     * 设置对应的key，String类型的值
     *
     * @param key key
     * @param value value
     */
    public static void setSpData(String key, String value) {
        SharePreferenceUtil.putString(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key, value, "main_process");
    }
    /**
     * 获取支持城市列表请求
     *
     * @return json string
     */
    public static String getSupportCityRequest() {
        // Produces {"endpoint": ..., "inquire": {"serviceId": "", "serviceKey": ...}}, where the
        // endpoint is derived from the device base info.
        JsonObject requestParam = new JsonObject();
        requestParam.add("base", CloudHttpClient.getInstance().getDeviceBaseInfo());
        JsonObject endPoint = CloudHttpClient.getInstance().getEndpoint(requestParam);
        JsonObject inquirePoint = new JsonObject();
        inquirePoint.addProperty("serviceId", "");
        inquirePoint.addProperty("serviceKey", "metro_honor");
        JsonObject requestBody = new JsonObject();
        requestBody.add("endpoint", endPoint);
        requestBody.add("inquire", inquirePoint);
        return requestBody.toString();
    }

    /**
     * 是否是支持的地铁设备判断
     *
     * @return true:是 false:否
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 获取智能化版本
     *
     * @return 智能化的版本号
     */
    public static String getIntelligentVersion() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "getIntelligentVersion, context is null");
            return "";
        }
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the meta-data of another installed package. If that package is missing,
            // NameNotFoundException is caught and "" is returned.
            ApplicationInfo appInfo = pm.getApplicationInfo("com.hihonor.aipluginengine",
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                Object version = metaData.get("honor_intelligent_version_identifier");
                // String.valueOf turns an absent key into the text "null" and any other value into
                // its string form, e.g. an Integer 3 gives "3".
                result = String.valueOf(version);
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getIntelligentVersion, version = " + version + ", result: = " + result);
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            LogUtil.err(TAG, "getIntelligentVersion, NameNotFoundException");
        } catch (ClassCastException ex) {
            LogUtil.err(TAG, "getIntelligentVersion, ClassCastException, " + ex.getMessage());
        }
        return result;
    }

}
