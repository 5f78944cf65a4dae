/*
 * Asks a cloud service to extract schedule information from a piece of text. getScheduleFromCloud
 * takes the text field from the input JSON, and buildScheduleRequest wraps it in an envelope
 * describing the device and locale. The envelope is posted synchronously through CloudClientUtil,
 * and the response body is returned only when the code is 0; every failure yields an empty string.
 * The envelope is assembled bottom-up: getBase and getPresentation feed getDevice, whose result
 * getEndpoint wraps with locale settings and the current time.
 */
package com.hihonor.voicekit.nlu.cloud;

import com.google.gson.JsonObject;
import com.hihonor.android.os.Build;
import com.hihonor.voicekit.nlu.LogUtil;
import com.hihonor.voicekit.nlu.utils.json.InnerJsonException;
import com.hihonor.voicekit.nlu.utils.util.JsonUtils;
import com.hihonor.voicekit.nlu.utils.util.StringUtils;
import com.hihonor.voicekit.nlu.utils.util.SystemPropertiesUtil;
import com.hihonor.voicekit.nlu.utils.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 日程解析
 *
 */
public class ScheduleAnalyze {
    public static final String TAG = "ScheduleAnalyze";

    /**
     * 获取日程信息
     *
     * @param input 输入json, 含text字段
     * @param url 请求地址
     * @return 云侧返回的响应体, 失败时为空字符串
     */
    public String getScheduleFromCloud(String input, String url) {
        // Empty input returns before any JSON parsing or network call.
        if (StringUtils.isEmpty(input)) {
            LogUtil.warning(TAG, "input text is null");
            return "";
        }

        String requestText = "";
        try {
            // Only the text field is forwarded and the rest of the input JSON is dropped; input
            // that fails to parse ends here with an empty result.
            requestText =  JsonUtils.stringToJSONObj(input).getString("text", "");
        } catch (InnerJsonException e) {
            LogUtil.error("schedule request err", e);
            return "";
        }
        String scheduleRequest = buildScheduleRequest(requestText);

        Map<String, String> headerMap = new HashMap<>();
        // Fixed header values, sent unchanged with every schedule request.
        headerMap.put("x-source", "source");
        headerMap.put("x-target", "target");

        CloudClientUtil.ResponseData result = CloudClientUtil.getInstance().requestSync(
                url, headerMap, scheduleRequest, 20000L);
        if (result == null) {
            LogUtil.warning(TAG, "requestCloudUpdateConfigInfo filed data is null");
            return "";
        }
        // Only code 0 counts as success; a code of 1, for example, is logged and gives "", the
        // same value an empty successful body would give.
        if (result.getCode() != 0) {
            LogUtil.warning(TAG, "requestCloudUpdateConfigInfo filed code is " + result.getCode());
            return "";
        }
        return result.getResponseBody();
    }

    /**
     * Build schedule request
     *
     * @return json
     */
    public final String buildScheduleRequest( String input) {
        // Yields
        // {"endpoint":{"device":{"base":{...},"presentation":{...}},"locale":"zh-CN","countryCode":"CN","timeZone":"+0800","localTime":...},"text":input},
        // with text beside endpoint at the top level.
        JsonObject device = getDevice(getBase(), getPresentation());
        JsonObject endPoint = getEndpoint(device);

        JsonObject schedule = new JsonObject();
        schedule.add("endpoint", endPoint);
        schedule.addProperty("text", input);

        return JsonUtils.beanToJson(schedule);
    }


    /**
     * get base
     *
     * @return JsonObject
     */
    public static JsonObject getBase() {
        JsonObject base = new JsonObject();
        String udid;
        try {
            // Any exception from reading the device ID is caught, and deviceId becomes an empty
            // string so the request can still be built.
            udid = Build.getUDID();
        } catch (Exception e) {
            LogUtil.error(TAG, "getUDID exception:" + e.getMessage());
            udid = "";
        }
        base.addProperty("deviceId", udid);
        base.addProperty("deviceType", "phone");
        base.addProperty("deviceModel",SystemPropertiesUtil.getDevModel());
        base.addProperty("appVersion", SystemPropertiesUtil.getAppVersion("com.hihonor.voicekit", "1.0"));
        base.addProperty("sysVersion", SystemPropertiesUtil.getRomVersion());
        return base;
    }

    /**
     * getPresentation
     *
     * @return JsonObject
     */
    public final JsonObject getPresentation() {
        // Every value is a constant: longitude and latitude are empty, so no real position is
        // sent.
        JsonObject presentation = new JsonObject();

        JsonObject location = new JsonObject();
        location.addProperty("longitude", "");
        location.addProperty("latitude", "");
        location.addProperty("locationSystem", "WGS84");

        presentation.addProperty("screenOrientation", "horizontal");
        presentation.addProperty("net", "wifi");
        presentation.add("location", location);

        return presentation;
    }

    /**
     * getDevice
     *
     * @param base Base
     * @param presentation Presentation
     * @return JsonObject
     */
    public final JsonObject getDevice(JsonObject base, JsonObject presentation) {
        JsonObject device = new JsonObject();

        device.add("base", base);
        device.add("presentation", presentation);

        return device;
    }

    /**
     * getEndpoint
     *
     * @param device Device
     * @return JsonObject
     */
    public final JsonObject getEndpoint(JsonObject device) {
        JsonObject endpoint = new JsonObject();

        endpoint.add("device", device);
        endpoint.addProperty("locale", "zh-CN");
        endpoint.addProperty("countryCode", "CN");
        endpoint.addProperty("timeZone", "+0800");
        // localTime is read when the envelope is built, so each request carries a fresh timestamp,
        // while timeZone stays fixed at +0800.
        endpoint.addProperty("localTime", TimeUtil.getFullDateWithMill(System.currentTimeMillis()));

        return endpoint;
    }
}
