/*
 * Queries a cloud weather service for one city and hands back a short line of text: a localized
 * weather name, then the temperature in Celsius. queryWeatherinfo builds a nested JSON request
 * from device base info, an endpoint and one CHECK_WEATHER intent. The intent's slots carry the
 * city and a time window from now to 24 hours later. The response comes straight back from
 * requestSync. The call's cost and result code are reported first, then handleResponseData walks
 * the first element of each nested array down to the condition object. It maps the weather id
 * through a table built from string resources and passes the text to the callback, all inside the
 * same call.
 */
package com.hihonor.assistant.magictext.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class WeatherCloudClientUtil {
    /**
     * Timeout handed to requestSync for the weather request.
     */
    private static final long TIME_OUT = 2000L;

    /**
     * Key of the result code, read by both handleResponseData and reportWeatherInvoke.
     */
    private static String CODE = "code";

    private static final String TAG = "WeatherCloudClientUtil";

    /**
     * Relative path passed to requestSync; the host comes from CloudHttpClient.
     */
    private static final String REQUEST_DETAIL_URL = "/aicloud/assistant/v1/weather/detail/query";

    /**
     * city must be non-null, since endsWith is called on it first. The callback is invoked before
     * this method returns, on the caller's thread, because the response is handled right after
     * requestSync returns.
     */
    public static void queryWeatherinfo(Context context, String city, WeatherResultCallBack callBack) {
        // Removes only one trailing "市", so "北京市" is sent as "北京"; names without that suffix pass
        // through unchanged.
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }

        JsonObject requestBody = new JsonObject();
        // requestBody is only used to derive the endpoint through getEndpoint; it is not posted
        // itself.
        requestBody.add("base", CloudHttpClient.getInstance().getDeviceBaseInfo());
        JsonObject presentationJsonObject = new JsonObject();
        // Fixed presentation values, sent no matter how the device is actually oriented or
        // connected.
        presentationJsonObject.addProperty("screenOrientation", "horizontal");
        presentationJsonObject.addProperty("net", "wifi");
        requestBody.add("presentation", presentationJsonObject);
        JsonObject endpoint = CloudHttpClient.getInstance().getEndpoint(requestBody);

        JsonObject postBodyJsonObject = new JsonObject();
        postBodyJsonObject.add("endpoint", endpoint);

        JsonObject intentsJsonObject = new JsonObject();
        // The inquire holds exactly one intent, with serial number "0".
        intentsJsonObject.addProperty("sn", "0");
        intentsJsonObject.addProperty("intentCategory", "intent.CHECK_WEATHER");

        JsonObject operateParamJsonObject = new JsonObject();
        operateParamJsonObject.addProperty("name", "operateParam");
        JsonArray valuesJsonArray = new JsonArray();
        // "real" carries its parameters as JSON text inside a string property, so they are encoded
        // twice on the wire. sDay is now and eDay is now plus 86,400,000 ms; for example, sDay
        // 1000 gives eDay 86401000.
        JsonObject realJsonObject = new JsonObject();
        // the city name is written as a quoted and escaped JSON string
        realJsonObject.addProperty("real", "{\"county\" : \"\", \"district\" : \"\", " +
                "\"city\" : " + new JsonPrimitive(city) + "," + "  \"sDay\":\"" + System.currentTimeMillis() +
                "\",\"eDay\":\"" + getTomorrowMills() +
                "\"}");
        valuesJsonArray.add(realJsonObject);
        operateParamJsonObject.add("values", valuesJsonArray);

        // The operateType slot always asks for CHECK_WEATHER_CITY; it sits beside operateParam
        // under slots.
        JsonObject jsonObjectTmp = new JsonObject();
        jsonObjectTmp.addProperty("name", "operateType");
        JsonArray typesJsonArray = new JsonArray();

        JsonObject realJsonObjectTmp = new JsonObject();
        realJsonObjectTmp.addProperty("real", "CHECK_WEATHER_CITY");
        typesJsonArray.add(realJsonObjectTmp);

        jsonObjectTmp.add("values", typesJsonArray);


        JsonObject slotsJsonObject = new JsonObject();
        slotsJsonObject.add("operateType", jsonObjectTmp);
        slotsJsonObject.add("operateParam", operateParamJsonObject);

        intentsJsonObject.add("slots", slotsJsonObject);
        JsonObject inquireJsonObject = new JsonObject();
        // A fresh random inquireId is made for every call.
        inquireJsonObject.addProperty("inquireId", UUID.randomUUID().toString());
        JsonArray jsonArrayTmp = new JsonArray();
        jsonArrayTmp.add(intentsJsonObject);
        inquireJsonObject.add("intents", jsonArrayTmp);
        postBodyJsonObject.add("inquire", inquireJsonObject);

        // Only the request itself is timed; building the body and parsing the reply are excluded.
        long startTime = System.currentTimeMillis();
        CloudHttpClient.ResponseData responseData = CloudHttpClient.getInstance()
                .requestSync(REQUEST_DETAIL_URL, new HashMap<>(), postBodyJsonObject.toString(),
                        TIME_OUT);
        long costTime = System.currentTimeMillis() - startTime;
        // Reporting runs before handling, and each of them parses the response body on its own.
        reportWeatherInvoke(costTime, responseData);
        handleResponseData(context, responseData, callBack);

    }

    /**
     * Drills inquireResults[0] → results[0] → content[0] → commands[0] →
     * body.templateContent.condition. The result is the empty string when the body doesn't parse,
     * the code isn't "0", or any of these arrays or objects is absent or empty.
     */
    private static void handleResponseData(Context context,
            CloudHttpClient.ResponseData responseData, WeatherResultCallBack callBack) {
        LogUtil.info(TAG,
                "code is " + responseData.getCode() + ", desc is " + responseData.getDesc());
        // The id-to-text table is rebuilt from resources on every response.
        Map<Integer, String> weatherType = initMapResource(context);

        JsonObject jsonObject = JsonUtil.parseJson(responseData.getResponseBody());
        String city = Optional.ofNullable(jsonObject).map(json -> json.getAsJsonArray("inquireResults"))
                .map(json -> json.size() > 0 ? json.get(0).getAsJsonObject() : null).filter(
                        json -> json.get(CODE) != null && TextUtils.equals(json.get(CODE).getAsString(), "0"))
                .map(json -> json.getAsJsonArray("results"))
                .map(json -> json.size() > 0 ? json.get(0).getAsJsonObject() : null)
                .map(json -> json.getAsJsonArray("content"))
                .map(json -> json.size() > 0 ? json.get(0).getAsJsonObject() : null)
                .map(json -> json.getAsJsonArray("commands"))
                .map(json -> json.size() > 0 ? json.get(0).getAsJsonObject() : null)
                .map(json -> json.getAsJsonObject("body"))
                .map(json -> json.getAsJsonObject("templateContent"))
                .map(json -> json.getAsJsonObject("condition"))
                .map(json -> {
                    int temperature = json.get("temperature").getAsInt();
                    // Ids missing from the table, such as 40, give an empty name, so the text
                    // becomes " 25°C" with a leading space.
                    String type = weatherType.get(json.get("cnweatherid").getAsInt());
                    if (TextUtils.isEmpty(type)) {
                        type = "";
                    }
                    // For example, id 0 and temperature 25 give the sunny string followed by "
                    // 25°C".
                    return type + " " + temperature + "\u00b0C";
                }).orElse("");
        // A failed query is also delivered through onSuccess, as an empty string; there is no
        // separate error path.
        if (callBack != null) {
            callBack.onSuccess(city);
        }
    }

    /**
     * Fills the static fields of MagicImageReporter (cost in ms as a decimal string, interface
     * name, error code) and then sends one report.
     */
    private static void reportWeatherInvoke(long costTime,
            CloudHttpClient.ResponseData responseData) {
        MagicImageReporter.setCostTime(String.valueOf(costTime));
        MagicImageReporter.setInterfaceName("queryWeatherInfo");

        JsonObject inquireResultsJsonObject = Optional.ofNullable(JsonUtil.parseJson(
                responseData.getResponseBody())).map(json -> json.getAsJsonArray(
                "inquireResults")).map(json -> json.size() > 0 ? json.get(0).getAsJsonObject() : null)
                .orElse(null);

        // The error code is empty when there is no first inquire result or its code is missing or
        // blank. Otherwise the server code is reported as is, including "0" on success.
        if (inquireResultsJsonObject == null || inquireResultsJsonObject.get(CODE) == null
                || TextUtils.isEmpty(inquireResultsJsonObject.get(CODE).getAsString())) {
            MagicImageReporter.setErrorCode("");
        } else {
            MagicImageReporter.setErrorCode(inquireResultsJsonObject.get(CODE).getAsString());
        }
        MagicImageReporter.serviceRequestReport();
    }

    /**
     * A fixed 24 hours after now, not the next midnight. 1000 * 60 * 60 * 24 is 86,400,000, which
     * fits in an int before being added to the long.
     */
    public static long getTomorrowMills() {
        long current = System.currentTimeMillis();
        long oneDayMills = 1000 * 60 * 60 * 24;
        return current + oneDayMills;
    }

    /**
     * Receives the formatted weather text, or an empty string when nothing could be read.
     */
    public interface WeatherResultCallBack {
        /**
         * success
         *
         * @param weatherTemperature String
         */
        void onSuccess(String weatherTemperature);
    }

    /**
     * Maps numeric weather ids to localized text. Ids 0 to 33 run without gaps, then 49, 53 to 58,
     * 301 and 302; any other id is absent from the map.
     */
    private static Map<Integer, String> initMapResource(Context context) {
        Map<Integer, String> result = new HashMap();

        Resources resources = context.getResources();
        result.put(0, resources.getString(R.string.weather_text_sunny));
        result.put(1, resources.getString(R.string.weather_text_cloudy));
        result.put(2, resources.getString(R.string.weather_text_overcast));
        result.put(3, resources.getString(R.string.weather_text_shower));
        result.put(4, resources.getString(R.string.weather_text_thundershower));
        result.put(5, resources.getString(R.string.weather_text_tstorm_with_hail));
        result.put(6, resources.getString(R.string.weather_text_sleet));
        result.put(7, resources.getString(R.string.weather_text_light_rain));
        result.put(8, resources.getString(R.string.weather_text_moderate_rain));
        result.put(9, resources.getString(R.string.weather_text_heavy_rain));
        result.put(10, resources.getString(R.string.weather_text_fog));
        result.put(11, resources.getString(R.string.weather_text_light_snow));
        result.put(12, resources.getString(R.string.weather_text_moderate_snow));
        result.put(13, resources.getString(R.string.weather_text_heavy_snow));
        result.put(14, resources.getString(R.string.weather_text_freezing_rain));
        result.put(15, resources.getString(R.string.weather_text_duststorm));
        result.put(16, resources.getString(R.string.weather_text_sandstorm));
        result.put(17, resources.getString(R.string.weather_text_dust));
        result.put(18, resources.getString(R.string.weather_text_sand));
        result.put(19, resources.getString(R.string.weather_text_rain_snow));
        result.put(20, resources.getString(R.string.weather_text_sprinkle));
        result.put(21, resources.getString(R.string.weather_text_blizzard));
        result.put(22, resources.getString(R.string.weather_text_light_ice));
        result.put(23, resources.getString(R.string.weather_text_moderate_ice));
        result.put(24, resources.getString(R.string.weather_text_heavy_ice));
        result.put(25, resources.getString(R.string.weather_text_light_rain_light_snow));
        result.put(26, resources.getString(R.string.weather_text_moderate_rain_light_snow));
        result.put(27, resources.getString(R.string.weather_text_heavy_rain_light_snow));
        result.put(28, resources.getString(R.string.weather_text_moderate_rain_moderate_snow));
        result.put(29, resources.getString(R.string.weather_text_heavy_rain_moderate_snow));
        result.put(30, resources.getString(R.string.weather_text_haze));
        result.put(31, resources.getString(R.string.weather_text_smog));
        result.put(32, resources.getString(R.string.weather_text_strong_smog));
        result.put(33, resources.getString(R.string.weather_text_severe_smog));
        result.put(49, resources.getString(R.string.weather_text_tornado));
        result.put(53, resources.getString(R.string.weather_text_normal_ultraviolet_radiation));
        result.put(54, resources.getString(R.string.weather_text_normal_weather_situation));
        result.put(55, resources.getString(R.string.weather_text_weak_ultraviolet_radiation));
        result.put(56, resources.getString(R.string.weather_text_strong_ultraviolet_radiation));
        result.put(57, resources.getString(R.string.weather_text_beautiful_day_in_spring_time));
        result.put(58, resources.getString(R.string.weather_text_lightening));
        result.put(301, resources.getString(R.string.weather_text_real_heavy_rain));
        result.put(302, resources.getString(R.string.weather_text_real_big_heavy_rain));
        return result;
    }
}
