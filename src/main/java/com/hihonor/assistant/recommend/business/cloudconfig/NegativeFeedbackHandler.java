/*
 * Keeps the per-card-type negative-feedback configuration in memory and in a local cache,
 * refreshes it from the cloud, and turns it into lists of removal reasons with string resource
 * ids. The constructor loads the cached JSON. Later responses pass through updateConfig, which
 * compares versions, broadcasts the raw data array and replaces the list when parsing yields any
 * entry. shouldRequest, refreshUpdateTime and recordFailedTime share the update time, failure time
 * and isRequesting flag to schedule one request per day, or a retry four hours after a failure.
 */
package com.hihonor.assistant.recommend.business.cloudconfig;

import android.os.Debug;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.recommend.activity.ShortCutServiceHelper;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.recommend.model.NegativeFeedbackConfig;
import com.hihonor.assistant.recommend.model.bean.RemoveReasonInfo;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 卡片负反馈云端配置管理
 */
public class NegativeFeedbackHandler implements IConfigHandler<NegativeFeedbackConfig> {

    public static final String TAG = "Rec_NegativeFeedbackHandler";

    public static final String KEY_NEGATIVE_FEEDBACK_CONFIG = "key_negative_feedback_config";
    /**
     * Minus one means not yet loaded; the getters read the cached value on first use. For the
     * failure time, zero means the last attempt did not fail.
     */
    public long mLastUpdateTime = -1L;
    public long mLastFailedTime = -1;

    /**
     * Set by shouldRequest when it grants a request and cleared by updateConfig or
     * recordFailedTime from the request task, so no second request is granted while one is
     * outstanding; volatile because the request task writes it on a pool thread.
     */
    public volatile boolean isRequesting;
    public List<NegativeFeedbackConfig> mConfigList = new ArrayList<>();

    /**
     * Version of the configuration last loaded or broadcast; null until one is seen, so the first
     * cloud response always counts as new.
     */
    public String mLocalVersion;

    public NegativeFeedbackHandler() {
        // Loading here makes cached entries available before any cloud request has completed.
        initLocalConfig();
    }

    @Override
    public String getUrl() {
        return "/aicloud/operation/v1/configuration/card-properties/list/query";
    }

    @Override
    public String getRequestBody() {
        JsonObject body = new JsonObject();
        // The body is fixed and does not carry mLocalVersion; the version comparison is done on
        // the response in updateConfig.
        body.addProperty("cardType", "");
        body.addProperty("version", 0);
        body.addProperty("positionCode", 2);
        return CloudHttpClient.getInstance().getRequest("cardTypeInfo", body);
    }

    public final void initLocalConfig() {
        String configJson = RecommendLocalCache.getInstance().decodeString(
                KEY_NEGATIVE_FEEDBACK_CONFIG);
        LogUtil.info(TAG, "initLocalConfig configJson:" + configJson);
        // Any failing step (no parsed object, no version, missing or empty data, no valid entry)
        // ends in the log-only orElseGet; the version is stored even when the data later proves
        // unusable.
        Optional.ofNullable(JsonUtil.parseJson(configJson))
                .filter(jsonObj -> !jsonObj.isJsonNull() && jsonObj.has("version"))
                .map(jsonObj -> {
                    mLocalVersion = jsonObj.get("version").getAsString();
                    LogUtil.info(TAG, " mLocalVersion:" + mLocalVersion);
                    return jsonObj;
                })
                .map(jsonObj -> jsonObj.getAsJsonArray("data"))
                .filter(array -> !array.isJsonNull() && array.size() > 0)
                .flatMap(this::parseCloudConfigs)
                .map(list -> {
                    LogUtil.info(TAG, "local configs count: " + list);
                    updateConfiguration(list, false);
                    return list;
                })
                .orElseGet(() -> {
                    LogUtil.info(TAG, "local configs parse cause error please check");
                    return null;
                });
    }

    @Override
    public void updateConfig(JsonObject object) {
        // Cleared first so the flag is released even when the response is rejected below.
        isRequesting = false;
        LogUtil.info(TAG, "updateConfig:" + object);
        Optional.ofNullable(object)
                .filter(jsonObj -> !jsonObj.isJsonNull() && jsonObj.has("version"))
                .filter(jsonObj -> isNeedUpdateConfig(jsonObj.get("version").getAsString()))
                .map(jsonObj -> {
                    JsonArray data = jsonObj.getAsJsonArray("data");
                    HashMap<String, Object> extraData = new HashMap<>();
                    if (data == null) {
                        // A missing data array is broadcast as an empty JSON array, so listeners
                        // still receive a content entry.
                        extraData.put("content", new JsonArray().toString());
                    } else {
                        extraData.put("content", data.toString());
                    }
                    //发送最新配置内容
                    BrainMessageSender.getInstance().send("com.hihonor.assistant.APPRECO_NEGATIVE_FEEDBACK_CONFIG",
                            null, extraData, null);
                    // The version is adopted after the broadcast but before the data is checked. A
                    // missing or empty array therefore leaves mConfigList and the cache on their
                    // previous contents, while later responses with this version are skipped.
                    mLocalVersion = jsonObj.get("version").getAsString();
                    return data;
                })
                .filter(array -> !array.isJsonNull() && array.size() > 0)
                .flatMap(this::parseCloudConfigs)
                .map(list -> {
                    LogUtil.info(TAG, "update configs count: " + list);
                    updateConfiguration(list, true);
                    // The whole response is cached only after a non-empty parse, so
                    // initLocalConfig reloads what was last applied, including the cardType that
                    // parseCloudConfigs copied into each businessParams.
                    RecommendLocalCache.getInstance().encode(KEY_NEGATIVE_FEEDBACK_CONFIG,
                            object.toString());
                    return list;
                })
                .orElseGet(() -> {
                    LogUtil.info(TAG, "cloud configs parse cause error please check");
                    return null;
                });
    }

    public final boolean isNeedUpdateConfig(String version) {
        boolean result = !TextUtils.equals(mLocalVersion, version);
        LogUtil.info(TAG, "isNeedUpdateConfig:" + result);
        return result;
    }

    public final void updateConfiguration(List<NegativeFeedbackConfig> list, boolean isCloudUpdate) {
        mConfigList.clear();
        mConfigList.addAll(list);
        LogUtil.info(TAG, "update sortConfigs size: " + mConfigList.size()
                + " isCloud:" + isCloudUpdate);
    }

    public final Optional<ArrayList<NegativeFeedbackConfig>> parseCloudConfigs(JsonArray data) {
        ArrayList<NegativeFeedbackConfig> result = new ArrayList<>();
        // Each element must be a JSON object holding a businessParams object. The outer cardType,
        // or an empty string when absent, is written into businessParams so the bean carries it.
        // Entries that fail conversion or have an empty cardType or removeReason are dropped.
        data.forEach(element -> Optional.ofNullable(element)
                .filter(JsonElement::isJsonObject)
                .map(JsonElement::getAsJsonObject)
                .flatMap(configJson -> {
                    String cardType = Optional.ofNullable(configJson.get("cardType"))
                            .map(JsonElement::getAsString)
                            .orElse("");
                    return Optional.ofNullable(configJson.getAsJsonObject("businessParams"))
                            .map(params -> {
                                params.addProperty("cardType", cardType);
                                return params;
                            });
                })
                .map(this::parseBusinessParams)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(config -> !TextUtils.isEmpty(config.getCardType())
                        && !TextUtils.isEmpty(config.getRemoveReason()))
                .map(result::add));
        // An empty Optional is returned when no entry survived, and callers treat that the same as
        // a parse failure.
        return Optional.of(result)
                .filter(configs -> !configs.isEmpty());
    }

    public final Optional<NegativeFeedbackConfig> parseBusinessParams(JsonObject businessParams) {
        return JsonUtil.jsonToBean(businessParams, NegativeFeedbackConfig.class);
    }

    @Override
    public boolean shouldRequest() {
        long currentTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours; Math.abs also counts a clock moved backwards by more than a
        // day.
        boolean isMoreThanOneDay = Math.abs(currentTime - getLastUpdateTime())
                > 86400000L;
        boolean isMoreThanFourHour = false;
        //获取最后失败时间，然后计算4小时
        if (getLastFailedTime() != 0) {
            isMoreThanFourHour = Math.abs(currentTime - getLastFailedTime())
                    > 14400000L;
        }
        LogUtil.info(TAG, "more than one day:" + isMoreThanOneDay
                + " more than 4 hours:" + isMoreThanFourHour);

        // Either interval grants a request only when none is running, and granting one marks it as
        // running until the request task reports back.
        isMoreThanOneDay = (isMoreThanOneDay || isMoreThanFourHour) && !isRequesting;
        if (isMoreThanOneDay) {
            isRequesting = true;
        }
        // With a debugger attached, true is returned regardless of the intervals and of
        // isRequesting.
        if (Debug.isDebuggerConnected()) {
            LogUtil.info(TAG, "now is debugger true");
            return true;
        }
        return isMoreThanOneDay;
    }

    @Override
    public void recordFailedTime(long currentTime) {
        isRequesting = false;
        mLastFailedTime = currentTime;
        // Persisted so the retry schedule survives a restart; getLastFailedTime reads it back
        // while the field is still -1.
        RecommendLocalCache.getInstance().
                encode("cloud_negative_feedback_fail_time",
                        currentTime);
    }

    public final long getLastFailedTime() {
        if (mLastFailedTime == -1) {
            mLastFailedTime = RecommendLocalCache.getInstance().
                    decodeLong("cloud_negative_feedback_fail_time");
        }
        return mLastFailedTime;
    }

    @Override
    public void refreshUpdateTime(long currentTime) {
        mLastUpdateTime = currentTime;
        RecommendLocalCache.getInstance().
                encode("cloud_negative_feedback_time", currentTime);
        // Zeroing the failure time here is why CloudConfigController records failures after
        // calling this method.
        mLastFailedTime = 0;
        RecommendLocalCache.getInstance().
                encode("cloud_negative_feedback_fail_time", 0L);
    }

    public final long getLastUpdateTime() {
        if (mLastUpdateTime == -1) {
            mLastUpdateTime = RecommendLocalCache.getInstance().
                    decodeLong("cloud_negative_feedback_time");
        }
        return mLastUpdateTime;
    }

    public HashMap<String, List<RemoveReasonInfo>> getNegativeFeedbackConfig() {
        // Empty means neither the cache nor any cloud response yielded a valid entry, since only
        // non-empty parses replace the list.
        if (mConfigList.isEmpty()) {
            LogUtil.warn(TAG, "cloud config is empty get default config");
            return getNegativeFeedbackDefConfig();
        }
        HashMap<String, List<RemoveReasonInfo>> resultMap = new HashMap<>();
        mConfigList.forEach(item -> {
            String removeReason = item.getRemoveReason();
            if (TextUtils.isEmpty(removeReason)) {
                return;
            }
            List<RemoveReasonInfo> removeReasonInfoList = new ArrayList<>();
            // Reason types are split on commas without trimming, and unknown types are skipped.
            // Example: "1, 3,9" keeps only "1", because " 3" and "9" map to resource id 0.
            String[] removeReasonArray = removeReason.split(",");
            for (String reasonType : removeReasonArray) {
                RemoveReasonInfo info = new RemoveReasonInfo();
                int resId = getResourceIdByReasonType(reasonType);
                if (resId == 0) {
                    LogUtil.info(TAG, "get resId err. "
                            + item.getCardType() + " reasonType:" + reasonType);
                    continue;
                }
                info.setReasonType(reasonType);
                info.setResId(resId);
                removeReasonInfoList.add(info);
            }
            // A card type listed twice keeps the later entry's list; a card whose types are all
            // unknown gets an empty list.
            resultMap.put(item.getCardType(), removeReasonInfoList);
        });
        return resultMap;
    }

    public HashMap<String, List<RemoveReasonInfo>> getNegativeFeedbackDefConfig() {
        // Card types are the two fixed names plus the switch type of every switch entry that has
        // one.
        ShortCutServiceHelper.createSwitch();
        List<ListTypeItem> allListType = ShortCutServiceHelper.getAllSwitch();
        List<String> cardTypes = new ArrayList<>();
        cardTypes.add("NORMAL_APP");
        cardTypes.add("ATTENDANCE_SERVICE");
        for (ListTypeItem item : allListType) {
            SwitchInfo switchInfo = item.getSwitchInfo();
            if (switchInfo == null || TextUtils.isEmpty(switchInfo.getSwitchType())) {
                LogUtil.info(TAG, "switchInfo is null or key is empty. key:" + item.getKey());
                continue;
            }
            cardTypes.add(switchInfo.getSwitchType());
        }

        String[] reasonArray = new String[]{"1", "2", "3", "4"};
        HashMap<String, List<RemoveReasonInfo>> resultMap = new HashMap<>();
        List<RemoveReasonInfo> removeReasonInfo = new ArrayList<>();
        for (String reason : reasonArray) {
            RemoveReasonInfo info = new RemoveReasonInfo();
            info.setReasonType(reason);
            info.setResId(getResourceIdByReasonType(reason));
            removeReasonInfo.add(info);
        }
        for (String cardType : cardTypes) {
            if ("NORMAL_APP".equals(cardType)) {
                // Reasons "1" to "4" all have resource ids. NORMAL_APP gets only "3" and "4"
                // through a subList view, and every other card type shares the one full list of
                // four.
                resultMap.put(cardType, removeReasonInfo.subList(2, removeReasonInfo.size()));
            } else {
                resultMap.put(cardType, removeReasonInfo);
            }
        }

        LogUtil.info(TAG, "default config is empty getFeedbackDefaultRes list:"
                + removeReasonInfo.size() + " result:" + resultMap.size());
        return resultMap;
    }

    // string resource id for each reason type, 0 if unknown
    public final int getResourceIdByReasonType(String reasonType) {
        int i = 0;
        switch (reasonType) {
            case "1": {
                i = 2131821704;
                break;
            }
            case "2": {
                i = 2131821708;
                break;
            }
            case "3": {
                i = 2131821707;
                break;
            }
            case "4": {
                i = 2131821701;
                break;
            }
            default: {
                break;
            }
        }
        return i;
    }
}
