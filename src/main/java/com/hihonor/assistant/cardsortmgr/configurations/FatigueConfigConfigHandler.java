/*
 * Fetches a cloud configuration domain for fatigue settings, takes the capsule threshold item from
 * the response and hands it to RefreshConfiguration, and limits how often the request is repeated.
 * updateConfig walks the response's data array and passes each item list to parserData, and an
 * empty data array or item list blanks the stored fatigue value in shared preferences. The last
 * update and failure times are kept in fields that load lazily from shared preferences, and
 * shouldRequest compares them with the current time.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;
import java.util.Optional;

/**
 * Fatigue capsule threshold configuration services.
 */
public class FatigueConfigConfigHandler implements IConfigHandler<LimitConfig> {
    public static final String TAG = "FatigueConfigConfigHandler";

    public static final String DOMAIN = "componentFatigueConfig";

    public static final String FATIGUE = "fatigue";

    public static final String REMOVE_COUNT = "removeCount";

    /**
     * capsule threshold
     */
    public static final String CAPSULE_THRESHOLD = "capsuleThreshold";

    /**
     * last update time
     */
    public long mLastUpdateTime;

    /**
     * last failed update time
     */
    public long mLastFailedTime;

    public Context mContext;

    public FatigueConfigConfigHandler(Context context) {
        mContext = context;
    }

    @Override
    public String getRequestBody() {
        JsonObject param = new JsonObject();
        param.addProperty("domain", DOMAIN);
        // CloudHttpClient builds the body from the "configuration" request type and the domain
        // parameter, and it is sent to the path returned by getUrl.
        return CloudHttpClient.getInstance().getRequest("configuration", param);
    }

    private void clearConfig() {
        LogUtils.error(TAG, "clearConfig");
        SharePreferenceUtil.putString(mContext, "cardmgr_sp",
                "sp_key_fatigue_value", "", "card_process");
    }

    @Override
    public void updateConfig(JsonObject responseObj) {
        // A response with no data key returns without touching stored values, whereas an empty
        // data array below clears the stored fatigue value.
        if (!responseObj.has("data")) {
            LogUtils.error(TAG, "response is not contain data");
            return;
        }

        JsonArray dataArray = responseObj.getAsJsonArray("data");
        if (dataArray == null) {
            LogUtils.error(TAG, "dataArray is null");
            return;
        }

        if (dataArray.size() == 0) {
            LogUtils.error(TAG, "data size is 0");
            clearConfig();
            return;
        }

        // Each data element is parsed on its own, so an element with a missing or empty item list
        // calls clearConfig even if an earlier element was parsed.
        dataArray.forEach(dataElement -> {
            JsonObject data = dataElement.getAsJsonObject();
            JsonArray configsArray = data.getAsJsonArray("configurationItemList");
            parserData(configsArray);
        });
    }

    public final void parserData(JsonArray configsArray) {
        if (configsArray == null || configsArray.size() == 0) {
            LogUtils.error(TAG, "cloud configurationItemList size is 0");
            clearConfig();
            return;
        }
        configsArray.forEach(configurationItem -> {
            JsonObject configurationItemObj = configurationItem.getAsJsonObject();
            if (configurationItemObj == null || configurationItemObj.isJsonNull()) {
                return;
            }
            JsonElement name = configurationItemObj.get("name");
            // Items with no name or an empty name are skipped. Only the capsule threshold name is
            // acted on, and every other name falls through the empty default branch.
            if (name == null || TextUtils.isEmpty(name.getAsString())) {
                return;
            }
            String key = name.getAsString();
            switch (key) {
                case CAPSULE_THRESHOLD:
                    // A missing or empty value comes back as "", and that empty string is still
                    // passed to saveCapsuleThreshold.
                    String value = parserString(configurationItemObj, "value");
                    RefreshConfiguration.getInstance().saveCapsuleThreshold(value);
                    break;
                default:
            }
        });
    }

    public final String parserString(JsonObject root, String field) {
        JsonElement jsonElement = root.get(field);
        if (jsonElement == null) {
            return "";
        }
        String cfg = jsonElement.getAsString();
        if (TextUtils.isEmpty(cfg)) {
            LogUtils.error(TAG, "parserString configsJsonStr is null");
            return "";
        }

        return cfg;
    }

    @Override
    public void refreshUpdateTime(long time) {
        // The stored time is only refreshed once CardMgrUtil reports that a day has passed since
        // the last recorded update.
        if (!CardMgrUtil.checkIfOneDayPassed(getLastUpdateTime(), time)) {
            LogUtils.info(TAG, "update time cancled");
            return;
        }
        // CardMgrUtil corrects the time using the mixed-new preference key before it is persisted,
        // so the throttle survives a process restart.
        mLastUpdateTime = CardMgrUtil.getCorrectUpdateTime(getLastUpdateTime(), time, mContext,
                "sp_key_fatigue_mixed_new");
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp",
                "sp_key_fatigue_time",
                mLastUpdateTime, "card_process");

    }

    @Override
    public void recordFailedTime(long time) {
        // The field and the preference are both written, so shouldRequest in this process sees the
        // failure without reloading it.
        mLastFailedTime = time;
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp",
                "sp_key_cloud_fatigue_fail_time",
                time, "card_process");
    }

    @Override
    public boolean shouldRequest() {
        // For example, if a failure was recorded 5 hours ago, 18,000,000 ms is more than
        // 14,400,000 ms, so a request is allowed even when the daily update is not due. A stored
        // failure time of -1 means no failure, which disables the four-hour retry.
        long nowDate = System.currentTimeMillis();
        // one day in milliseconds
        boolean moreThanOneDay = (nowDate - getLastUpdateTime())
                > 86400000L;
        // four hours in milliseconds
        boolean moreThan4H =
                (getLastFailedTime() != -1)
                        && (nowDate - mLastFailedTime > 14400000L);
        LogUtils.info(
                TAG, "more than one day:" + moreThanOneDay + " more than 4 hours:" + moreThan4H);
        return moreThanOneDay || moreThan4H;
    }

    @Override
    public Optional<List<LimitConfig>> getConfigurations() {
        // The threshold is handed to RefreshConfiguration instead of being exposed as LimitConfig
        // objects.
        return Optional.empty();
    }

    private long getLastUpdateTime() {
        // Zero is the "not loaded" marker, so a stored value of zero is read from preferences
        // again on each call.
        if (mLastUpdateTime == 0) {
            mLastUpdateTime = SharePreferenceUtil.getLong(mContext,
                    "cardmgr_sp", "sp_key_fatigue_time", "card_process");
        }
        return mLastUpdateTime;
    }

    private long getLastFailedTime() {
        // With no failure stored, the default of -1 is cached. Because -1 is non-zero, later calls
        // skip the preference read.
        if (mLastFailedTime == 0) {
            mLastFailedTime = SharePreferenceUtil.getLong(mContext,
                    "cardmgr_sp", "sp_key_cloud_fatigue_fail_time", "card_process", -1L);
        }
        return mLastFailedTime;
    }

    @Override
    public String getUrl() {
        return "/aicloud/operation/v1/configuration/universal/query";
    }
}
