/*
 * Looks up a place by name through the cloud location service and reports the first match through
 * a callback. queryRoundLocation fixes the type to round and sends an empty region.
 * queryCloudLocation builds the request from the device base info, the endpoint and the query,
 * sends it, and hands the response body to handleResponse. A null callback makes the call do
 * nothing. Otherwise, each path that returns normally calls either onSuccess or onFailer exactly
 * once, on the calling thread.
 */
package com.hihonor.assistant.magictext.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;

/**
 * 云侧地点查询：按名称在城市内或当前位置周边查询地点，结果通过回调返回
 */
public class LocationCloudClientUtil {
    private static final String TAG = "LocationCloudClientUtil";

    private static final String REQUEST_LOCATION_URL = "/aicloud/assistant/v1/location/query";

    private static final long TIME_OUT = 2000L;

    /**
     * Response code that means success; any other code, or no response at all, ends in onFailer.
     */
    private static final int OK = 0;

    private static final String TYPE_ROUND = "round";

    private LocationCloudClientUtil() {
    }

    /**
     * 在当前位置周边查询地点
     *
     * @param name 地点名称
     * @param latlon 当前位置，latlon[0]为纬度，latlon[1]为经度
     * @param callBack 结果回调
     */
    public static void queryRoundLocation(String name, double[] latlon, OnLocationResultCallBack callBack) {
        queryCloudLocation(TYPE_ROUND, name, "", latlon, callBack);
    }

    /**
     * 在城市内查询地点
     *
     * @param type 查询类型
     * @param name 地点名称
     * @param city 城市
     * @param latlon 当前位置，latlon[0]为纬度，latlon[1]为经度
     * @param callBack 结果回调
     */
    public static void queryCloudLocation(String type, String name, String city, double[] latlon,
            OnLocationResultCallBack callBack) {
        // Without a callback no result can be reported, so the request is skipped entirely.
        if (callBack == null) {
            return;
        }
        // A blank name, or a location array shorter than two, fails at once before any network
        // call, because latlon[0] and latlon[1] are read below.
        if (TextUtils.isEmpty(name) || latlon == null || latlon.length < 2) {
            callBack.onFailer();
            return;
        }
        JsonObject requestBody = new JsonObject();
        // requestBody carries only the base info so that getEndpoint can derive the endpoint;
        // requestBody itself is not sent.
        requestBody.add("base", CloudHttpClient.getInstance().getDeviceBaseInfo());
        JsonObject postBody = new JsonObject();
        postBody.add("endpoint", CloudHttpClient.getInstance().getEndpoint(requestBody));
        JsonObject query = new JsonObject();
        query.addProperty("type", type);
        query.addProperty("query", name);
        query.addProperty("region", city);
        // Sends the location as "lat,lon" text; 31.2 and 121.5 become "31.2,121.5".
        query.addProperty("location", latlon[0] + "," + latlon[1]);
        postBody.add("query", query);

        CloudHttpClient.ResponseData responseData = CloudHttpClient.getInstance()
                .requestSync(REQUEST_LOCATION_URL, new HashMap<>(), postBody.toString(), TIME_OUT);
        if (responseData == null || responseData.getCode() != OK) {
            LogUtil.info(TAG, "query location fail");
            callBack.onFailer();
            return;
        }
        handleResponse(responseData.getResponseBody(), latlon, callBack);
    }

    /**
     * 取第一个结果：地址、图片、坐标，坐标缺失时回调失败
     */
    private static void handleResponse(String responseBody, double[] latlon, OnLocationResultCallBack callBack) {
        JsonObject jsonObject = JsonUtil.parseJson(responseBody);
        // Fails when the body is not a JSON object, or when results is missing, not an array or
        // empty.
        if (jsonObject == null || !(jsonObject.get("results") instanceof JsonArray)
                || jsonObject.getAsJsonArray("results").size() == 0) {
            LogUtil.info(TAG, "location results is empty");
            callBack.onFailer();
            return;
        }
        JsonElement first = jsonObject.getAsJsonArray("results").get(0);
        // Only the first result is used, and it must be an object that holds a location object.
        if (!first.isJsonObject() || !(first.getAsJsonObject().get("location") instanceof JsonObject)) {
            callBack.onFailer();
            return;
        }
        JsonObject result = first.getAsJsonObject();
        JsonObject location = result.getAsJsonObject("location");
        if (location.get("lat") == null || location.get("lng") == null) {
            callBack.onFailer();
            return;
        }
        String[] locations = new String[2];
        // locations[0] is the caller's position and locations[1] is the result's position, both as
        // "lat,lng" text such as "31.2,121.5"; gps2m turns this pair into the distance text.
        locations[0] = latlon[0] + "," + latlon[1];
        locations[1] = location.get("lat").getAsString() + "," + location.get("lng").getAsString();
        // An address or photo that is absent becomes "", so onSuccess never receives null for
        // either of them.
        String address = result.get("address") == null ? "" : result.get("address").getAsString();
        String photo = result.get("photo") == null ? "" : result.get("photo").getAsString();
        HashMap<String, String> caterBean = null;
        // caterBean stays null when cater is absent or is not an object, so onSuccess may receive
        // null here.
        if (result.get("cater") instanceof JsonObject) {
            caterBean = new HashMap<>();
            for (String key : result.getAsJsonObject("cater").keySet()) {
                JsonElement value = result.getAsJsonObject("cater").get(key);
                // A primitive value is stored as its text, and anything else as its JSON text; for
                // example, 4.5 becomes "4.5" and [1,2] becomes "[1,2]".
                caterBean.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        callBack.onSuccess(address, photo, LocationCloudUtil.gps2m(locations), locations, caterBean);
    }

    /**
     * 地点查询结果回调
     */
    public interface OnLocationResultCallBack {
        /**
         * 查询成功
         *
         * @param addressString 地址
         * @param photo 图片地址
         * @param distance 与当前位置的距离文本
         * @param locations locations[0]为当前位置，locations[1]为目标位置
         * @param caterBean 餐饮相关信息
         */
        void onSuccess(String addressString, String photo, String distance, String[] locations,
                HashMap<String, String> caterBean);

        /**
         * 查询失败
         */
        void onFailer();
    }
}
