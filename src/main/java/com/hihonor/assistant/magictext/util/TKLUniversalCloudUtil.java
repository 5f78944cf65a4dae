/*
 * Fetches the TKL switch configuration from a universal configuration endpoint and caches it in
 * shared preferences together with its fetch time. getConfigSwitch returns the cached bean. When
 * the cache is missing or more than a day old, it runs requestTKLSwitchConfigSync on a pool thread
 * and waits up to one second for a newer bean. requestTKLSwitchConfigSync checks the agreement
 * flag and requests the "tklSwitch" entry of the "CopyPushConfig" domain. It then extracts the
 * value string of the first configuration item and parses that into the bean. getTKLSwitchConfig
 * reads the cache without any network call, and TKLAbTestCloudUtil uses it for its URL and ids.
 */
package com.hihonor.assistant.magictext.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.magictext.model.TKLSwitchConfigBean;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.brain.Logger;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * TKL switch configuration from the universal cloud interface
 */
public class TKLUniversalCloudUtil {
    private static final String TAG = "TKLUniversalCloudUtil";
    /**
     * Path passed to CloudHttpClient for the configuration query.
     */
    private static final String CLOUD_PATH = "/aicloud/operation/v1/configuration/universal/query";
    private static final long ONE_DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000;
    /**
     * Configuration name sent in the request body.
     */
    private static final String TKL_SWITCH_CONFIG = "tklSwitch";
    /**
     * Preference key of the cached bean, separate from the A/B test cache key.
     */
    private static final String TKL_SWITCH_CONFIG_SP = "tklSwitchConfig";
    /**
     * How long getConfigSwitch blocks waiting for the background refresh.
     */
    private static final long TIMEOUT = 1000L;
    /**
     * Response code treated as success.
     */
    private static final int OK = 0;
    /**
     * Timeout given to requestSync. It is longer than the 1,000 ms wait, so a slow request can
     * finish after the caller has already returned the cached bean; its result is still saved.
     */
    private static final long TIME_OUT = 2000L;

    private TKLUniversalCloudUtil() {
    }

    /**
     * Gets the switch status of the TKL master switch configuration
     *
     * @return TKLSwitchConfigBean Switch status for TKL master switch configuration
     */
    public static TKLSwitchConfigBean getConfigSwitch() {
        // Array so that the Runnable can replace the bean it returns.
        TKLSwitchConfigBean[] tklSwitchBean = {getTKLSwitchConfig()};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        long updateTime = tklSwitchBean[0].getUpdateTime();
        // Refresh when the update time is 0 (never stored) or older than 86,400,000 ms.
        if (updateTime == 0L || System.currentTimeMillis() - updateTime > ONE_DAY_IN_MILLISECONDS) {
            ThreadPoolUtils.executeForce(new Runnable() {
                @Override
                public void run() {
                    TKLSwitchConfigBean tklSwitchConfigBean = requestTKLSwitchConfigSync();
                    // Only a successful fetch stamps the time. Requiring a non-zero time keeps the
                    // cached bean when the fetch returned an unstamped one.
                    if (tklSwitchConfigBean.getUpdateTime() != 0L) {
                        tklSwitchBean[0] = tklSwitchConfigBean;
                    }
                    countDownLatch.countDown();
                }
            }, TAG);
            try {
                // Set the maximum waiting time
                countDownLatch.await(TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "get error," + e.getMessage());
            }
        }
        // Still the cached bean if the worker did not finish within the wait.
        return tklSwitchBean[0];
    }

    /**
     * Request a universal interface to get the TKL master switch configuration
     *
     * @return TKLSwitchConfigBean TKL master switch configuration
     */
    public static TKLSwitchConfigBean requestTKLSwitchConfigSync() {
        TKLSwitchConfigBean tklSwitchConfigBean = new TKLSwitchConfigBean();
        String buildVersion = "china";
        if (TextUtils.equals(buildVersion, "oversea")) {
            LogUtil.debug(TAG, "isOverSea return");
            return tklSwitchConfigBean;
        }
        // Without the agreement flag no request is made, and the caller gets an unstamped bean.
        if (!SharePreferenceUtil.isAgreementEnabled()) {
            LogUtil.info(TAG, "yoyo switch not open return");
            return tklSwitchConfigBean;
        }

        String request = getUniversalRequest(TKL_SWITCH_CONFIG);
        HashMap<String, String> headers = new HashMap<>();
        CloudHttpClient.ResponseData result =
            CloudHttpClient.getInstance().requestSync(CLOUD_PATH, headers, request, TIME_OUT);
        if (result == null) {
            return tklSwitchConfigBean;
        }
        if (result.getCode() != OK) {
            Logger.info(TAG, "Async query cloud fail,code:" + result.getCode());
            return tklSwitchConfigBean;
        }
        if (result.getResponseBody() == null || result.getResponseBody().isEmpty()) {
            Logger.info(TAG, "Async query cloud fail,response body is empty");
            return tklSwitchConfigBean;
        }
        // The extracted value string is itself the bean's JSON. If it cannot be parsed, the
        // unstamped bean is returned and the cache is left untouched.
        String parseResult = parserResponse(result.getResponseBody());
        LogUtil.debug(TAG, "parseResult:" + parseResult);
        Optional<TKLSwitchConfigBean> tklSwitchConfigBeanOp =
            JsonUtil.jsonToBean(parseResult, TKLSwitchConfigBean.class);
        if (!tklSwitchConfigBeanOp.isPresent()) {
            LogUtil.info(TAG, "tklSwitchConfigBeanOp is not present");
            return tklSwitchConfigBean;
        }
        tklSwitchConfigBean = tklSwitchConfigBeanOp.get();
        // Stamped before saving, so getConfigSwitch measures staleness from this fetch.
        tklSwitchConfigBean.setUpdateTime(System.currentTimeMillis());
        saveTklSwitchConfig(tklSwitchConfigBean);
        return tklSwitchConfigBean;
    }

    /**
     * Expects {data:[{configurationItemList:[{value:"..."}]}]} and returns
     * data[0].configurationItemList[0].value. It returns "" when the JSON cannot be parsed, "data"
     * is missing or its array is empty.
     */
    private static String parserResponse(String responseBody) {
        JsonObject jsonObject = JsonUtil.parseJson(responseBody);
        if (jsonObject == null) {
            LogUtil.info(TAG, "jsonObject is null");
            return "";
        }
        JsonElement data = jsonObject.get("data");
        if (data == null) {
            LogUtil.info(TAG, "data is null");
            return "";
        }
        JsonArray jsonArray = data.getAsJsonArray();
        if (jsonArray.size() == 0) {
            return "";
        }
        // Each map step yields an empty Optional when its function returns null, for example when
        // there is no configurationItemList key. The filter turns an empty item list into "", so
        // the chain does not index into it.
        String descriptionResult = Optional.ofNullable(jsonArray)
            .map(array -> array.get(0))
            .map(JsonElement::getAsJsonObject)
            .map(jsonObject1 -> jsonObject1.get("configurationItemList"))
            .map(JsonElement::getAsJsonArray)
            .filter(array -> array.size() > 0)
            .map(array -> array.get(0))
            .map(JsonElement::getAsJsonObject)
            .map(jsonObject1 -> jsonObject1.get("value"))
            .map(JsonElement::getAsString)
            .orElse("");
        if (!TextUtils.isEmpty(descriptionResult)) {
            return descriptionResult;
        }
        return "";
    }

    /**
     * Stitching request parameters
     *
     * @param name Request parameters name
     * @return String Request parameters
     */
    private static String getUniversalRequest(String name) {
        // postBody, holding the device base info under "base", is only the input to getEndpoint.
        // The returned string is built from the endpoint object and the configuration object.
        JsonObject postBody = new JsonObject();
        JsonObject base = CloudHttpClient.getInstance().getDeviceBaseInfo();
        postBody.add("base", base);
        JsonObject endpointObj = CloudHttpClient.getInstance().getEndpoint(postBody);
        JsonObject configurationObj = new JsonObject();
        configurationObj.addProperty("domain", "CopyPushConfig");
        configurationObj.addProperty("name", name);
        JsonObject configProperty = new JsonObject();
        configProperty.add("endpoint", endpointObj);
        configProperty.add("configuration", configurationObj);
        return configProperty.toString();
    }

    /**
     * Save tkl
     *
     * @param tklSwitchConfigBean Tkl master switch configuration
     */
    public static void saveTklSwitchConfig(TKLSwitchConfigBean tklSwitchConfigBean) {
        LogUtil.info(TAG, "saveTklSwitchConfig,updateTime:" + tklSwitchConfigBean.getUpdateTime());
        // Overwrites the single cached entry with the bean serialized to JSON, update time
        // included.
        SharePreferenceUtil.putString(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", TKL_SWITCH_CONFIG_SP,
            JsonUtil.beanToJson(tklSwitchConfigBean), "main_process");
    }

    /**
     * Gets the Tkl master switch configuration
     *
     * @return TKLSwitchConfigBean Tkl master switch configuration
     */
    public static TKLSwitchConfigBean getTKLSwitchConfig() {
        String abTestRespString = SharePreferenceUtil.getString(ContextUtils.getContext(),
            "com.hihonor.assistant_preferences", TKL_SWITCH_CONFIG_SP,
            "main_process", "");
        // An empty or unparseable stored value gives a new bean, so callers never receive null.
        if (TextUtils.isEmpty(abTestRespString)) {
            return new TKLSwitchConfigBean();
        }
        Optional<TKLSwitchConfigBean> tklSwitchConfigBeanOp =
            JsonUtil.jsonToBean(abTestRespString, TKLSwitchConfigBean.class);
        if (!tklSwitchConfigBeanOp.isPresent()) {
            return new TKLSwitchConfigBean();
        }
        return tklSwitchConfigBeanOp.get();
    }
}
