package com.hihonor.assistant.http;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.DfxReportUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.secretutil.SHAUtil;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessCallback;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Provide the basic method and entrance for Assistant which access cloud.
 */
public class CloudHttpClient {
    private static final String FAIL_REPORT_TIME = "failReportTime";

    private static final String FAIL_REPORT_COUNT = "failReportCount";

    private static final String TAG = "CloudHttpClient";

    private static final String FAIL_REPORT_DESC_DEFAULT = "response is null";

    private static final int FAIL_REPORT_CODE_DEFAULT = -1;

    /**
     * Runs once, on the first getInstance call, and initialises the shared access service with the
     * application context before any request is made.
     */
    private CloudHttpClient() {
        IntelligentAccessConf conf = new IntelligentAccessConf.Builder(ContextUtils.getContext()).build();
        IntelligentAccessService.getInstance().init(conf);
    }

    /**
     * Provide sync method for access cloud
     *
     * @param path request cloud path.
     * @param headerParam http headerParam.
     * @param requestBody http body.
     * @param time http timeout time.
     * @return return responseData
     */
    public ResponseData requestSync(String path, Map<String, String> headerParam, String requestBody, long time) {
        // Defaults to the business gateway.
        return requestSync(path, headerParam, requestBody, time, GatewayValue.ACCESS_BUSINESS_GATEWAY);
    }

    /**
     * Provide sync method for access cloud
     *
     * @param path request cloud path.
     * @param headerParam http headerParam.
     * @param requestBody http body.
     * @param time http timeout time.
     * @param gateway http gateway value.
     * @return return responseData
     */
    @Nullable
    public ResponseData requestSync(String path, Map<String, String> headerParam, String requestBody, long time,
                                    @GatewayValue String gateway) {
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(
            IntelligentAccessAuthType.PKI);
        builder.setPath(path);
        builder.setRequestGateWay(gateway);
        // A null or empty header map is skipped, so the builder keeps whatever headers it has by
        // default.
        if (headerParam != null && !headerParam.isEmpty()) {
            builder.setHeaders(headerParam);
        }
        builder.setTimeOut(time);
        IntelligentAccessResponse response =
            IntelligentAccessService.getInstance().requestSync(new IntelligentAccessContext(builder), requestBody);
        // Null is returned only when the service gives no response. A non-zero code still returns
        // a ResponseData, so callers must check getCode().
        if (response == null) {
            LogUtil.error(TAG, "requestSync response null");
            reportFailRequest(null);
            return null;
        }
        // Only code 0 counts as success and resets the failure counter. Any other code goes
        // through the throttled report.
        if (response.getCode() != 0) {
            LogUtil.error(TAG, "requestSync fail" + " code = " + response.getCode() + "; message = "
                + response.getDesc());
            reportFailRequest(response);
        } else {
            removeFailCount();
        }
        return new ResponseData(response.getCode(), response.getDesc(), response.getResponseBody());
    }

    /**
     * Only the count is cleared on success. The last report time stays, so the next failure is
     * judged against a 0 ms window and reports at once.
     */
    private void removeFailCount() {
        if (CommMmKvManager.getInstance().containsKey(FAIL_REPORT_COUNT)) {
            CommMmKvManager.getInstance().remove(FAIL_REPORT_COUNT);
        }
    }

    /**
     * A null response is reported with code -1 and desc "response is null", so the report always
     * carries both fields.
     */
    private void reportFailRequest(IntelligentAccessResponse response) {
        if (!checkShouldReport()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userTYPE", RomUtil.getUserType());
        map.put("version", String.valueOf(PackageUtil.getVersionCode(ContextUtils.getContext())));
        map.put("error", response == null ? FAIL_REPORT_CODE_DEFAULT : response.getCode());
        map.put("desc", response == null ? FAIL_REPORT_DESC_DEFAULT : response.getDesc());
        DfxReportUtils.report(941006003, map);
    }

    private boolean checkShouldReport() {
        // The stored time and count are what the previous report saved, and are absent until the
        // first report.
        long time = CommMmKvManager.getInstance().decodeLong(FAIL_REPORT_TIME);
        int count = CommMmKvManager.getInstance().decodeInt(FAIL_REPORT_COUNT);
        long nowTime = System.currentTimeMillis();
        LogUtil.info(TAG, "checkShouldReport failReportTime:" + time + ",failReportCount :" + count);
        // Reports are throttled by a growing window: after N reported failures the next report
        // needs more than N * 10 s since the last one. For example, count 3 requires over 30000
        // ms. With count 0 the window is 0 ms, so any later failure reports.
        if (nowTime - time > count * 10 * 1000L) {
            // Time and count are only stored when a report is actually sent, so failures
            // suppressed inside the window neither widen it nor restart it.
            CommMmKvManager.getInstance().encode(FAIL_REPORT_TIME, nowTime);
            CommMmKvManager.getInstance().encode(FAIL_REPORT_COUNT, count + 1);
            return true;
        }
        return false;
    }

    /**
     * Provide async method for access cloud
     *
     * @param path meaning request cloud path.
     * @param headerParam http headerParam.
     * @param requestBody http body.
     * @param callback http callback.
     */
    public void requestAsync(String path, Map<String, String> headerParam, String requestBody, Callback callback) {
        // Defaults to the business gateway.
        requestAsync(path, headerParam, requestBody, callback, GatewayValue.ACCESS_BUSINESS_GATEWAY);
    }

    /**
     * Provide async method for access cloud
     *
     * @param path meaning request cloud path.
     * @param headerParam http headerParam.
     * @param requestBody http body.
     * @param callback http callback.
     * @param gateway http gateway value.
     */
    public void requestAsync(String path, Map<String, String> headerParam, String requestBody, Callback callback,
                             @GatewayValue String gateway) {
        // Without a callback the request is never sent, not merely left unanswered.
        if (callback == null) {
            return;
        }
        IntelligentAccessContext.Builder builder = new IntelligentAccessContext.Builder(
            IntelligentAccessAuthType.PKI);
        builder.setPath(path);
        builder.setRequestGateWay(gateway);
        if (headerParam != null && !headerParam.isEmpty()) {
            builder.setHeaders(headerParam);
        }
        // The callback always runs on the main thread, whatever thread the service answers on. The
        // caller is told before the failure report or counter reset happens.
        IntelliAccessCallback intelliCallback = response -> ThreadPoolUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    LogUtil.error(TAG, "requestAsync fail response null");
                    // On a null response onFail receives null, which is why its parameter is
                    // nullable.
                    callback.onFail(null);
                    reportFailRequest(null);
                    return;
                }
                ResponseData responseData =
                    new ResponseData(response.getCode(), response.getDesc(), response.getResponseBody());
                if (response.getCode() != 0) {
                    LogUtil.error(TAG, "requestAsync fail" + " code = " + response.getCode() + "; message = "
                        + response.getDesc());
                    callback.onFail(responseData);
                    reportFailRequest(response);
                } else {
                    LogUtil.error(TAG, "requestAsync success");
                    callback.onSuccess(responseData);
                    removeFailCount();
                }
            }
        });
        IntelligentAccessService.getInstance()
            .requestAsync(new IntelligentAccessContext(builder), requestBody, intelliCallback);
    }

    /**
     * Cloud request async interface
     */
    public interface Callback {
        /**
         * success callback
         *
         * @param data http response
         */
        void onSuccess(@NonNull ResponseData data);

        /**
         * error callback
         *
         * @param data http response
         */
        void onFail(@Nullable ResponseData data);
    }

    /**
     * Construct the parameters required for the business request
     *
     * @param policy policy type
     * @return json format string
     */
    public String getRequest(String policy) {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.add("base", getDeviceBaseInfo());
        JsonObject endPoint = getEndpoint(deviceInfo);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("endpoint", endPoint);
        jsonObject.addProperty("policyType", policy);
        return JsonUtil.beanToJson(jsonObject);
    }

    /**
     * Construct the parameters required for the business request
     *
     * @param key request key
     * @param data request object
     * @param <T>  Generic type
     * @return json format string
     */
    public <T> String getRequest(String key, T data) {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.add("base", getDeviceBaseInfo());
        JsonObject endPoint = getEndpoint(deviceInfo);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("endpoint", endPoint);
        // With null data only the endpoint is serialized, and the key is not added at all.
        if (data == null) {
            return JsonUtil.beanToJson(jsonObject);
        }
        // Only these types are written. Any other type, such as Short, Character or a plain
        // object, adds nothing under the key and the request is sent without it.
        if (data instanceof String) {
            jsonObject.addProperty(key, (String) data);
        } else if (data instanceof Boolean) {
            jsonObject.addProperty(key, (Boolean) data);
        } else if (data instanceof Integer) {
            jsonObject.addProperty(key, (Integer) data);
        } else if (data instanceof Long) {
            jsonObject.addProperty(key, (Long) data);
        } else if (data instanceof Double) {
            jsonObject.addProperty(key, (Double) data);
        } else if (data instanceof Float) {
            jsonObject.addProperty(key, (Float) data);
        } else if (data instanceof Byte) {
            jsonObject.addProperty(key, (Byte) data);
        } else if (data instanceof JsonObject) {
            jsonObject.add(key, (JsonObject) data);
        } else if (data instanceof JsonArray) {
            jsonObject.add(key, (JsonArray) data);
        }
        return JsonUtil.beanToJson(jsonObject);
    }

    /**
     * Construct the parameters required for the norsabexConfig configuration request
     *
     * @return json format string
     */
    public String getUniversalRequest() {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.add("base", getDeviceBaseInfo());
        JsonObject endPoint = getEndpoint(deviceInfo);
        JsonObject configuration = new JsonObject();
        configuration.addProperty("domain", "norsabexConfig");
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("endpoint", endPoint);
        jsonObject.add("configuration", configuration);
        return jsonObject.toString();
    }

    /**
     * Construct the parameters required for the displayRules configuration request
     *
     * @return json format string
     */
    public String getUniversalLimitRequest() {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.add("base", getDeviceBaseInfo());
        JsonObject endPoint = getEndpoint(deviceInfo);
        JsonObject configuration = new JsonObject();
        configuration.addProperty("domain", "displayRules");
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("endpoint", endPoint);
        jsonObject.add("configuration", configuration);
        return jsonObject.toString();
    }

    /**
     * Construct the parameters required for upload agreement business request
     *
     * @param protocol agreement operate information
     * @return json format string
     */
    public String getSignedOperateRequest(JsonArray protocol) {
        JsonObject deviceInfo = new JsonObject();
        // This request sends the SHA-256 of the device id, unlike the other builders, which send
        // the raw id.
        deviceInfo.add("base", getHashedDeviceBaseInfo());
        JsonObject endPoint = getEndpoint(deviceInfo);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("endpoint", endPoint);
        jsonObject.add("agreementOperateInfo", protocol);
        return jsonObject.toString();
    }

    /**
     * Construct the device base information
     *
     * @return JsonObject
     */
    public JsonObject getDeviceBaseInfo() {
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("deviceId", RomUtil.getUdid());
        baseInfo.addProperty("deviceType", "phone");
        baseInfo.addProperty("deviceModel", RomUtil.getDevModel());
        baseInfo.addProperty("appVersion", PackageUtil.getVersionCode(ContextUtils.getContext()));
        baseInfo.addProperty("sysVersion", RomUtil.getRomVersion());
        baseInfo.addProperty("brand", RomUtil.getDevBrand());
        baseInfo.addProperty("manufacture", RomUtil.getDevManufacturer());
        return baseInfo;
    }

    /**
     * Construct the device base information with a hashed device id
     *
     * @return JsonObject
     */
    public JsonObject getHashedDeviceBaseInfo() {
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("deviceId", SHAUtil.getSHA256(RomUtil.getUdid()));
        baseInfo.addProperty("deviceType", "phone");
        baseInfo.addProperty("deviceModel", RomUtil.getDevModel());
        baseInfo.addProperty("appVersion", PackageUtil.getVersionCode(ContextUtils.getContext()));
        baseInfo.addProperty("sysVersion", RomUtil.getRomVersion());
        baseInfo.addProperty("brand", RomUtil.getDevBrand());
        baseInfo.addProperty("manufacture", RomUtil.getDevManufacturer());
        return baseInfo;
    }

    /**
     * Construct the endpoint information from device, locale and time zone
     *
     * @param deviceBaseInfo device base information
     * @return JsonObject
     */
    public JsonObject getEndpoint(JsonObject deviceBaseInfo) {
        String locale = Locale.getDefault().getCountry();
        // The first system locale is preferred for the language tag. A null entry falls back to
        // the default locale's tag. The country code always comes from the default locale.
        Locale systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String languageTag = Locale.getDefault().toLanguageTag();
        if (systemLocale != null) {
            languageTag = systemLocale.toLanguageTag();
        }
        JsonObject endPoint = new JsonObject();
        endPoint.add("device", deviceBaseInfo);
        endPoint.addProperty("locale", languageTag);
        endPoint.addProperty("countryCode", locale);
        // The SHORT display name is split on the offset sign. For example, "GMT+08:00" gives
        // ["GMT", "08:00"] and "GMT-05:00" gives ["GMT", "05:00"], so the sign is not carried into
        // the field.
        String[] str = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).split("(\\+|\\-)");
        // A name with no '+' or '-', such as one with no offset, splits into a single part and
        // yields an empty time zone.
        String timeZone = (str.length >= 2) ? str[1] : "";
        // Colons are stripped, so "08:00" is sent as "0800".
        endPoint.addProperty("timeZone", timeZone.replace(":", ""));
        endPoint.addProperty("localTime", DateFormatUtil.getDateWithMill(System.currentTimeMillis()));
        return endPoint;
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static CloudHttpClient getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created when this class is first initialised, which the JVM does
     * lazily and only once, even across threads.
     */
    public static class Singleton {
        private static final CloudHttpClient INSTANCE = new CloudHttpClient();

        private Singleton() {
        }
    }

    /**
     * Gateway values
     */
    public @interface GatewayValue {
        /**
         * dataPlatform gateway
         */
        String ACCESS_DATA_PLATFORM_GATEWAY = "dataPlatformGateway";

        /**
         * voice gateway
         */
        String ACCESS_VOICE_GATEWAY = "voiceGateway";

        /**
         * openai gateway
         */
        String ACCESS_OPEN_GATEWAY = "openAiGateway";

        /**
         * business gateway
         */
        String ACCESS_BUSINESS_GATEWAY = "businessGateway";
    }

    /**
     * Request response
     */
    public class ResponseData {
        private String desc;
        private int code;
        private String responseBody;

        /**
         * request response
         *
         * @param code http code
         * @param desc http desc
         * @param responseBody http body data
         */
        public ResponseData(int code, String desc, String responseBody) {
            this.code = code;
            this.desc = desc;
            this.responseBody = responseBody;
        }

        /**
         * http response code
         *
         * @return code
         */
        public int getCode() {
            return this.code;
        }

        /**
         * http response desc
         *
         * @return desc
         */
        public String getDesc() {
            return this.desc;
        }

        /**
         * http response data
         *
         * @return responseData
         */
        public String getResponseBody() {
            return this.responseBody;
        }
    }
}
