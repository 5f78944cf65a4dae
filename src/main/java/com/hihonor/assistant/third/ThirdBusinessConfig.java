/*
 * Pulls the third-party recommendation configuration from the cloud and replaces the entries held
 * by ThirdDataConfigManager with what it parses, but only when no refresh time is stored or the
 * stored one is about three days old, give or take up to half an hour. requestData blocks its
 * caller for up to five seconds on requestDataSync, which sends the request asynchronously and
 * reports completion through CallBack. On success the JSON reply is parsed into ThirdDataEntity
 * objects, and when any were built the time is saved to shared preferences for checkNeedRequest to
 * read. On failure one retry is scheduled on the thread pool. The retry counter and the request
 * start time are static, so every instance shares them.
 */
package com.hihonor.assistant.third;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.setting.bean.CloudRequestInfo;
import com.hihonor.assistant.third.config.ability.ThirdDataConfigManager;
import com.hihonor.assistant.third.config.support.Constants;
import com.hihonor.assistant.third.config.support.ThirdReportUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PowerKitUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThirdBusinessConfig implements ConfigProvider {

    private static final String TAG = "ThirdBusinessConfig";

    /**
     * Retries allowed before a success resets the counter. With 1, a failed request gets one
     * retry, and a failed retry gets none.
     */
    private static final int MAX_RETRY_COUNT = 1;

    /**
     * Static, so it is shared by all instances. Only onSuccess resets it to zero.
     */
    private static int sRetryCount = 0;

    private Context mContext;

    /**
     * Set just before each request is sent. getRequestTime subtracts it to report how long the
     * request took.
     */
    private static long startTime;

    public ThirdBusinessConfig(Context context) {
        mContext = context;
    }

    @Override
    public void requestData() {
        LogUtil.info(TAG, "requestData in");
        if (!checkNeedRequest()) {
            LogUtil.warn(TAG, "time no match, should not pull data from server");
            return;
        }
        // The latch has a count of one and is released by the callback. If five seconds pass
        // first, the method returns while the request keeps running, and the later countDown does
        // nothing harmful.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        requestDataSync(() -> {
            countDownLatch.countDown();
        });
        try {
            countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException");
        }
        LogUtil.error(TAG, "requestData out");
    }

    @Override
    public void requestDataSync(CallBack callBack) {
        LogUtil.info(TAG, "requestDataSync in");
        // The check is repeated here because requestDataSync can be called directly, as
        // retryOnFail does. Each check draws a new random offset in getNextUpdateTime.
        if (!checkNeedRequest()) {
            LogUtil.warn(TAG, "time no match, should not pull data from server");
            // The callback also fires on this skip path, so a caller waiting on a latch is
            // released at once instead of waiting for its timeout.
            if (callBack != null) {
                callBack.onRequestOver();
            }
            return;
        }
        CloudRequestInfo cloudRequestInfo = getCloudRequestInfo();
        startTime = System.currentTimeMillis();
        HiLogUtils.authPrintf(TAG, HiLogUtils.getNetworkStateInfo());
        CloudHttpClient.getInstance().requestAsync(cloudRequestInfo.getUrl(), new HashMap<>(),
            cloudRequestInfo.getRequestBody(), new CloudHttpClient.Callback() {
                @Override
                public void onSuccess(CloudHttpClient.ResponseData responseData) {
                    ThirdReportUtils.reportCloudRequest(
                            Constants.INTENT_MAP.toString(),
                            responseData.getCode(),
                            responseData.getDesc(),
                            getRequestTime());

                    List<ThirdDataEntity> list = parseThirdData(responseData);
                    // The cache is cleared on every success, even when parsing yields null or an
                    // empty list. In that case the manager stays empty and no new refresh time is
                    // saved, so the stored time stays as it was.
                    ThirdDataConfigManager.getInstance().clear();
                    if (list != null && list.size() > 0) {
                        LogUtil.info(TAG, "request " + list.size());
                        ThirdDataConfigManager.getInstance().add(list);
                        saveRequestTime();
                    }
                    // Any success re-arms the single retry for the next failure.
                    sRetryCount = 0;
                    if (callBack != null) {
                        callBack.onRequestOver();
                    }
                }

                @Override
                public void onFail(CloudHttpClient.ResponseData responseData) {
                    LogUtil.error(TAG, "request onFail : " + responseData);
                    int code;
                    String desc;

                    if (responseData != null) {
                        code = responseData.getCode();
                        desc = responseData.getDesc();
                    } else {
                        // A null response is still reported, using this fixed code and text, so
                        // every attempt produces one report.
                        code = 101;
                        desc = "error is null";
                    }
                    ThirdReportUtils.reportCloudRequest(Constants.INTENT_MAP.toString(), code, desc, getRequestTime());
                    // The callback runs before the retry is scheduled, so a waiting caller is
                    // released and the retry runs on its own.
                    if (callBack != null) {
                        callBack.onRequestOver();
                    }

                    retryOnFail();
                }
            });
    }

    @NonNull
    private CloudRequestInfo getCloudRequestInfo() {
        CloudRequestInfo cloudRequestInfo = new CloudRequestInfo();
        cloudRequestInfo.setUrl("/aicloud/assistant/v1/service/recommend");
        cloudRequestInfo.setRequestBody(getThirdRequest());
        return cloudRequestInfo;
    }

    private void retryOnFail() {
        LogUtil.info(TAG, "retryOnFail count:" + sRetryCount);
        // Trace: the first failure sees count 0, sets it to 1 and schedules a retry. If the retry
        // fails, its onFail calls this again, but 1 < 1 is false, so no further retry happens
        // until a success resets the count.
        if (sRetryCount < MAX_RETRY_COUNT) {
            sRetryCount++;

            ThreadPoolUtils.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The retry runs on the pool under a wake lock held
                                            // until its callback runs or the wait times out. It
                                            // still goes through checkNeedRequest first.
                                            PowerKitUtil.getWakeLock();
                                            CountDownLatch retryLatch = new CountDownLatch(1);
                                            // The retry goes through requestDataSync, so its own
                                            // success or failure updates the cache, the counter
                                            // and the report as usual.
                                            requestDataSync(retryLatch::countDown);
                                            try {
                                                retryLatch.await(5000L, TimeUnit.MILLISECONDS);
                                            } catch (InterruptedException e) {
                                                LogUtil.error(TAG, "InterruptedException");
                                            }
                                            PowerKitUtil.releaseWakeLock();
                                        }
                                    }
                    , TAG
            );
        }
    }

    /**
     * Milliseconds since the last request started. This is only meaningful after requestDataSync
     * has set startTime.
     */
    private long getRequestTime() {
        return System.currentTimeMillis() - startTime;
    }

    private boolean checkNeedRequest() {
        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = getLastUpdateTime();
        // Zero is the default from getLastUpdateTime when no refresh has ever been saved, so the
        // first pull always goes ahead.
        if (lastUpdateTime == 0) {
            return true;
        }
        // The current time must be strictly past the randomized deadline.
        boolean needRequest = currentTime > getNextUpdateTime(lastUpdateTime);
        LogUtil.info(TAG, "checkNeedRequest:" + needRequest);
        return needRequest;
    }

    private void saveRequestTime() {
        long time = System.currentTimeMillis();
        SharePreferenceUtil.putLong(mContext, "common_service_sp",
                "third_refresh_time", time, "service_process");
    }

    private long getNextUpdateTime(long lastUpdateTime) {
        // The product is 259,200,000 ms, which is three days.
        final long week = 3 * 24 * 60 * 60 * 1000L;
        final int minute = 1800;
        long nextUpdateTime = System.currentTimeMillis();
        try {
            SecureRandom rand = SecureRandom.getInstanceStrong();
            // The offset lies between -1799 and 1799 seconds. It is drawn anew on each call, so
            // repeated checks near the deadline can disagree.
            int randomTime = rand.nextBoolean() ? rand.nextInt(minute) : -rand.nextInt(minute);
            // Example: last = 1,000,000,000,000 and randomTime = -600 gives 1,000,000,000,000 +
            // 259,200,000 − 600,000 = 1,000,258,600,000. randomTime * 1000 is at most 1,799,000,
            // so the int product cannot overflow.
            nextUpdateTime = lastUpdateTime + week + randomTime * 1000;
            LogUtil.info(TAG, "updatetime after  :" + nextUpdateTime);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.info(TAG, "error happed when random time");
        }

        return nextUpdateTime;
    }

    private long getLastUpdateTime() {
        // Uses the same preference file, key and extra argument as saveRequestTime. It returns 0
        // when nothing has been stored.
        return SharePreferenceUtil.getLong(mContext, "common_service_sp",
                "third_refresh_time", "service_process", 0L);
    }

    private String getThirdRequest() {
        JsonObject body = new JsonObject();
        // The device base info is wrapped in a body and handed to getEndpoint. Only the object
        // getEndpoint returns goes into the request.
        JsonObject base = CloudHttpClient.getInstance().getDeviceBaseInfo();
        body.add("base", base);

        JsonObject endpoint = CloudHttpClient.getInstance().getEndpoint(body);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("endpoint", endpoint);
        jsonObject.add("inquire", getInquire());
        // Resulting shape: {"endpoint": {...}, "inquire": {"inquireId": ..., "intents": [...]}}.
        return jsonObject.toString();
    }

    private JsonObject getInquire() {
        JsonArray intents = new JsonArray();
        // Builds one intent per INTENT_MAP key, carrying the key as sn and its value as
        // intentCategory, in the map's iteration order.
        Constants.INTENT_MAP.keySet().forEach(key -> {
            JsonObject intent = new JsonObject();
            intent.addProperty("sn", key);
            intent.addProperty("intentCategory", Constants.INTENT_MAP.get(key));
            intent.addProperty("triggerType", "text");
            intent.addProperty("outputType", "card");
            intents.add(intent);
        });

        JsonObject inquire = new JsonObject();
        // A new random id is generated for every request body.
        inquire.addProperty("inquireId", UUID.randomUUID().toString());
        inquire.add("intents", intents);
        return inquire;
    }

    private List<ThirdDataEntity> parseThirdData(CloudHttpClient.ResponseData responseData) {
        // Returns null when the body is null, the parsed JSON is missing, it has no inquireResults
        // array, or that array is empty. Otherwise the list is non-null but may be empty.
        return Optional.ofNullable(responseData.getResponseBody())
                .map(JsonUtil::parseJson)
                .map(object -> object.getAsJsonArray("inquireResults"))
                .filter(array -> array.size() > 0)
                .map(array -> { // group by sn, check sn is exist
                    List<ThirdDataEntity> resultEntity = new ArrayList<>();
                    array.forEach(elem ->{
                                // An element adds nothing unless it has an sn that is a key of
                                // INTENT_MAP and a non-empty results array. Entities from all
                                // matching elements are appended in reply order.
                                List<ThirdDataEntity> list = Optional.ofNullable(elem)
                                        .map(jsonElement -> jsonElement.getAsJsonObject())
                                        .filter(object -> object.get("sn") != null && Constants.INTENT_MAP.containsKey(object.get("sn").getAsString()))
                                        .map(object -> {
                                            String sn = object.get("sn").getAsString();
                                            JsonArray results = object.getAsJsonArray("results");
                                            if (results != null && results.size() > 0) {
                                                return reallyParser(results, sn);
                                            }
                                            return null;
                                        }).orElse(null);
                                if (list != null) {
                                    resultEntity.addAll(list);
                                }
                            });
                    return resultEntity;
        }).orElse(null);
    }

    /**
     * Each result must have a service object with a non-empty presentation array, a non-empty
     * content array whose first entry has non-empty commands, and a first command body with
     * pkgName. Any result missing one of these is skipped.
     */
    private List<ThirdDataEntity> reallyParser(final JsonArray jsonArray, final String sn) {
        List<ThirdDataEntity> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject object = jsonArray.get(i).getAsJsonObject();
                JsonObject presentation = object.getAsJsonObject("service");
                if (presentation == null) {
                    continue;
                }
                JsonArray contentArray = object.getAsJsonArray("content");
                if (contentArray == null || contentArray.size() <= 0) {
                    continue;
                }
                JsonArray presentationArray = presentation.getAsJsonArray("presentation");
                if (presentationArray == null || presentationArray.size() <= 0) {
                    continue;
                }
                // Only the first presentation entry and the first content entry's first command
                // are used. Any further entries are ignored.
                JsonObject presentationObject = presentationArray.get(0).getAsJsonObject();
                JsonArray commands = contentArray.get(0).getAsJsonObject().getAsJsonArray("commands");
                if (commands == null || commands.size() <= 0) {
                    continue;
                }
                JsonObject commandObject = commands.get(0).getAsJsonObject().getAsJsonObject("body");
                if (commandObject != null && commandObject.get("pkgName") != null) {
                    ThirdDataEntity entity = new ThirdDataEntity();
                    setEntity(entity, presentationObject, commandObject, sn);
                    list.add(entity);
                }
            }
            LogUtil.debug(TAG, "reallyParser = " + list.toString());
        } catch (IllegalStateException e) {
            LogUtil.info(TAG, "reallyParser IllegalStateException");
        }
        return list;
    }

    private void setEntity(ThirdDataEntity entity, JsonObject presentationObject, JsonObject commandObject, String sn) {
        entity.setPresentation(presentationObject);
        // Business comes from BUSINESS_MAP keyed by the sn that matched INTENT_MAP in
        // parseThirdData.
        entity.setBusiness(Constants.BUSINESS_MAP.get(sn));
        entity.setAppName(commandObject.get("appName") == null ? "" : commandObject.get("appName")
            .getAsString());

        entity.setPkgName(commandObject.get("pkgName").getAsString());
        // The id joins business and package. For example, business "news" with package
        // "com.example.app" gives "news_com.example.app".
        entity.setId(entity.getBusiness() + "_" + entity.getPkgName());
        // Absent optional fields default to 0 or an empty string, so later reads get non-null
        // values for these.
        entity.setMinVersion(commandObject.get("minVersion") == null
            ? 0 : commandObject.get("minVersion").getAsLong());
        entity.setMinAndroidApiLevel(commandObject.get("minAndroidApiLevel") == null ? 0 : commandObject
            .get("minAndroidApiLevel").getAsInt());
        entity.setAppFingerPrint(
            commandObject.get("appFingerPrint") == null ? "" : commandObject.get("appFingerPrint")
            .getAsString());
        JsonArray widgetCardsArr = commandObject.getAsJsonArray("widgetCards");
        JsonObject widgetCards = null;
        // Only the first widget card is kept. contentProviderName is set only when a card exists
        // and is "" if that card lacks the key, while widgetCards itself is set to null when there
        // is no card.
        if (widgetCardsArr != null && widgetCardsArr.size() > 0) {
            widgetCards = widgetCardsArr.get(0).getAsJsonObject();
        }
        if (widgetCards != null){
            JsonElement contentProviderName = widgetCards.get("contentProviderName");
            String contentProvider = contentProviderName == null ? "" : contentProviderName.getAsString();
            entity.setContentProviderName(contentProvider);
        }
        entity.setWidgetCards(widgetCards);
        LogUtil.info(TAG, "setEntity PkgName = " + entity.getPkgName());
    }

    /**
     * Called once per requestDataSync call when non-null, whether the request was skipped,
     * succeeded or failed.
     */
    public interface CallBack {
        void onRequestOver();
    }
}
