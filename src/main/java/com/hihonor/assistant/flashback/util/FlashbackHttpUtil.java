/*
 * Fetches the flashback game detail configuration from the cloud service and hands it to a caller.
 * requestGameDetail builds a JSON body with device base info, locale, country, time zone, local
 * time and the flashBack domain, and sends it asynchronously. It then reads
 * data[0].configurationItemList for the supportDetails and supportDescription values. A non-empty
 * detail is saved per local language through FlashbackMmkvUtil, and callback results are delivered
 * on the main thread as values, empty strings or fail.
 */
package com.hihonor.assistant.flashback.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public class FlashbackHttpUtil {
    public static final String GAME_DETAIL_URL = "/aicloud/operation/v1/configuration/universal/query";
    public static final String DATA = "data";
    public static final String ITEM_LIST = "configurationItemList";
    public static final String TAG = "FlashbackHttpUtil";
    /**
     * Locale prefixes that are kept as they are. The prefix is what remains after the country is
     * removed from the language tag; an unlisted prefix makes the request use the first entry plus
     * the country.
     */
    public static final List<String> LANGUAGES = List.of("en-", "zz-", "bo-", "ug-",
        "zh-Hant-", "zh-Hant-", "zh-Hans-");

    public static void requestGameDetail(OnRequestCallback onRequestCallback) {
        String requestBody = getGameDetailRequestBody();
        CloudHttpClient.getInstance().requestAsync(GAME_DETAIL_URL, null, requestBody,
            new CloudHttpClient.Callback() {
                @Override
                public void onSuccess(CloudHttpClient.ResponseData responseData) {
                    // A null response, on success or on failure, returns without calling
                    // onRequestCallback, so the caller gets neither response nor fail.
                    if (responseData == null) {
                        LogUtil.warn(TAG, "requestGameDetail onSuccess:responseData is null");
                        return;
                    }
                    String responseBody = responseData.getResponseBody();
                    LogUtil.debug(TAG, "onSuccess responseBody = %s", responseBody);
                    JsonObject rootObject = JsonUtil.parseJson(responseBody);
                    String code = JsonUtil.getString(rootObject, "code");
                    // Only code "0" counts as success; any other code, including a missing one,
                    // ends in fail.
                    if (TextUtils.equals(code, "0")) {
                        Optional<JsonArray> jsonArray = parseItemList(rootObject);
                        String detail = parseDetailsValue(jsonArray);
                        String description = parseDescriptionValue(jsonArray);
                        LogUtil.debug(TAG, "parseValue detail = %s, description = %s",
                            detail, description);
                        // Description is not required: a non-empty detail alone is saved and
                        // returned, even when the description is empty.
                        if (!TextUtils.isEmpty(detail)) {
                            if (!TextUtils.isEmpty(detail)) {
                                FlashbackMmkvUtil.getInstance()
                                    .saveGameDetailInfo(LanguageUtil.getLocalLanguage(), detail,
                                        description);
                            }
                            if (onRequestCallback != null) {
                                ThreadPoolUtils.runInMainThread(
                                    () -> onRequestCallback.response(detail, description));
                            }
                        } else {
                            // An empty detail is reported as a response with two empty strings,
                            // not as fail.
                            if (onRequestCallback != null) {
                                ThreadPoolUtils.runInMainThread(
                                    () -> onRequestCallback.response("", ""));
                            }
                            LogUtil.info(TAG, "onSuccess data is empty");
                        }
                    } else {
                        if (onRequestCallback != null) {
                            ThreadPoolUtils.runInMainThread(onRequestCallback::fail);
                        }
                        LogUtil.info(TAG, "onSuccess code = %s", code);
                    }
                }

                @Override
                public void onFail(@Nullable CloudHttpClient.ResponseData responseData) {
                    if (responseData == null) {
                        LogUtil.warn(TAG, "requestGameDetail onFail:responseData is null");
                        return;
                    }
                    LogUtil.info(TAG, "onFail code = %s, desc = %s, body = %s", responseData.getCode(),
                        responseData.getDesc(), responseData.getResponseBody());
                    if (onRequestCallback != null) {
                        ThreadPoolUtils.runInMainThread(onRequestCallback::fail);
                    }
                }
            });
    }

    public static Optional<JsonArray> parseItemList(JsonObject rootObject) {
        // Each step yields empty when the shape differs: no data array, an empty array, a first
        // element that is not an object, or no configurationItemList array. The outer ofNullable
        // rewraps the result as Optional<JsonArray>.
        return Optional.ofNullable(Optional.ofNullable(rootObject)
            .filter(object -> object.has(DATA) && object.get(DATA).isJsonArray())
            .map(object -> object.getAsJsonArray(DATA))
            .filter(jsonArray -> jsonArray.size() > 0)
            .map(jsonArray -> jsonArray.get(0))
            .filter(element -> element instanceof JsonObject)
            .map(JsonElement::getAsJsonObject)
            .filter(object -> object.has(ITEM_LIST) && object.get(ITEM_LIST).isJsonArray())
            .map(object -> object.getAsJsonArray(ITEM_LIST)).orElse(null));
    }

    public static String parseDetailsValue(Optional<JsonArray> jsonArrayOptional) {
        // AtomicReference holds the result because the lambda cannot assign a local variable.
        AtomicReference<String> detailValue = new AtomicReference<>("");
        if (jsonArrayOptional.isPresent()) {
            // Every element named supportDetails overwrites the value, so the last match wins. The
            // result stays empty when nothing matches or the list is absent.
            jsonArrayOptional.get().forEach(element -> {
                if (element.isJsonObject() && TextUtils.equals(
                    JsonUtil.getString(element.getAsJsonObject(), "name"),
                    "supportDetails")) {
                    detailValue.set(JsonUtil.getString(element.getAsJsonObject(), "value"));
                }
            });
        } else {
            LogUtil.err(TAG, "jsonArray is empty");
        }
        return detailValue.get();
    }

    /**
     * Same scan as parseDetailsValue, for the supportDescription entry; the last match wins here
     * too.
     */
    public static String parseDescriptionValue(Optional<JsonArray> jsonArrayOptional) {
        AtomicReference<String> desValue = new AtomicReference<>("");
        if (jsonArrayOptional.isPresent()) {
            jsonArrayOptional.get().forEach(element -> {
                if (element.isJsonObject() && TextUtils.equals(
                    JsonUtil.getString(element.getAsJsonObject(), "name"),
                    "supportDescription")) {
                    desValue.set(JsonUtil.getString(element.getAsJsonObject(), "value"));
                }
            });
        } else {
            LogUtil.err(TAG, "jsonArray is empty");
        }
        return desValue.get();
    }

    public static String getGameDetailRequestBody() {
        JsonObject body = new JsonObject();

        JsonObject base = new JsonObject();
        // The device info is nested as {"base": ...}, and this wrapper becomes endpoint.device.
        base.add("base", CloudHttpClient.getInstance().getDeviceBaseInfo());

        JsonObject endpoint = getEndpoint(base);
        JsonArray configuration = new JsonArray();

        JsonObject scenarioItem = new JsonObject();
        scenarioItem.addProperty("domain", "flashBack");
        configuration.add(scenarioItem);

        body.add("endpoint", endpoint);
        body.add("configuration", configuration);
        return body.toString();
    }

    public static JsonObject getEndpoint(JsonObject base) {
        String country = Locale.getDefault().getCountry();
        Locale defaultLocale = Locale.getDefault();
        Configuration configuration = Resources.getSystem().getConfiguration();
        LocaleList localeList = configuration.getLocales();
        Locale locale = localeList.get(0);
        // The tag prefers the first locale of the system configuration and falls back to the
        // default locale.
        String language = defaultLocale.toLanguageTag();
        if (locale != null) {
            language = locale.toLanguageTag();
        }
        // Removes the default locale's country to get the prefix. For example, zh-Hant-TW with
        // country TW gives zh-Hant-, which is listed, so the tag is kept. fr-FR gives fr-, which
        // is not listed, so en-FR is sent.
        String countryCode = language.replace(country, "");
        LogUtil.info(TAG, "language:" + language + ", " + country + ", " + countryCode);
        language = LANGUAGES.contains(countryCode) ? language : LANGUAGES.get(0) + country;

        JsonObject endpoint = new JsonObject();
        endpoint.add("device", base);
        endpoint.addProperty("locale", language);
        endpoint.addProperty("countryCode", country);
        // Splits the short display name at the sign: GMT+08:00 gives GMT and 08:00, sent as 0800.
        // The sign is not carried over, and a name without a sign yields an empty string.
        String[] splitDefaultList = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).split("(\\+|\\-)");
        String timeZoneStr = "";
        if (splitDefaultList.length >= 2) {
            timeZoneStr = splitDefaultList[1];
        }
        timeZoneStr = timeZoneStr.replace(":", "");
        endpoint.addProperty("timeZone", timeZoneStr);
        endpoint.addProperty("localTime",
            DateFormatUtil.getDateWithMill(System.currentTimeMillis()));
        return endpoint;
    }

    /**
     * Both methods are invoked on the main thread.
     */
    public interface OnRequestCallback {
        void response(String detail, String description);

        void fail();
    }
}
