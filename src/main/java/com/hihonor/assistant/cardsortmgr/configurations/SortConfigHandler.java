/*
 * Keeps the card sort configuration list and keeps it in step with a cloud endpoint and a local
 * JSON cache. When it is built, a background task loads the cached {"version","data"} object, or
 * the built-in SortConfiguration list if nothing is cached. updateConfig accepts a cloud response
 * only when its version is newer than the local one; it then replaces the list and writes it back
 * with that version. An init flag, once set, stops any later local load from overwriting a list
 * that is already in place. The shouldRequest methods decide when to query the cloud, using the
 * last update and failure times kept in shared preferences.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.configurations.policy.SortConfig;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 排序配置策略
 */
public class SortConfigHandler implements IConfigHandler<SortConfig> {
    public final String TAG = "SortConfigHandler";

    /**
     * Replaced as a whole under mLock. Being copy-on-write, a caller iterating the list handed out
     * by getConfigurations does not fail while it is being replaced.
     */
    public final List<SortConfig> mSortConfigs = new CopyOnWriteArrayList<>();

    public final Context mContext;

    // 当前缓存的版本
    public int localVersionCode;

    // 云端的版本
    public int cloudVersionCode;

    /**
     * A value of 0 means it has not yet been read from preferences; getLastUpdateTime loads it
     * lazily.
     */
    public long mLastUpdateTime;

    /**
     * A value of 0 means it has not been loaded yet; -1, the preference default, means no failure
     * has been recorded.
     */
    public long mLastFailedTime;

    public final Object mLock = new Object();

    /**
     * Volatile because updateConfiguration reads it before taking mLock.
     */
    public volatile boolean isAlreadyInit = false;

    /**
     * 排序配置，构造时在后台线程加载本地配置
     */
    public SortConfigHandler(Context context) {
        mContext = context;
        // Runs on a pool thread, so getConfigurations may also load the config synchronously if
        // the list is still empty.
        ThreadPoolUtils.execute(this::initLocalConfig, TAG);
    }

    /**
     * 初始化本地配置
     */
    public final void initLocalConfig() {
        // parseLocalObject returns an empty Optional, but map wraps that as a non-null value.
        // Defaults are therefore used only when nothing is cached or the cached string does not
        // parse.
        Optional.ofNullable(CardLocalCache.getInstance().getString("mmkv_key_card_properties")).map(JsonUtil::parseJson)
                .map(this::parseLocalObject).orElseGet(this::useDefaultConfigs);
    }

    public final Optional parseLocalObject(JsonObject jsonObject) {
        // Sets localVersionCode from the cached "version" before the data array is applied.
        LogUtils.info(TAG, Optional.ofNullable(jsonObject.get("version")).map(JsonElement::getAsInt).map(
                this::setLocalVersion).map(integer -> "current local configuration version : " + String.valueOf(integer)).orElse("current local configuration not contains version"));
        // A missing "data" array only logs, and the list is left as it was.
        return Optional.ofNullable(jsonObject.getAsJsonArray("data")).map(this::parseLocalArray).map(this::applyLocalConfigs).orElseGet(this::logLocalNotYet);
    }

    public final Integer setLocalVersion(Integer integer) {
        localVersionCode = integer;
        return localVersionCode;
    }

    public final List parseLocalArray(JsonArray jsonArray) {
        List list = new ArrayList();
        jsonArray.forEach(jsonElement -> addParsedElement(list, jsonElement));
        return list;
    }

    public final void addParsedElement(List list, JsonElement jsonElement) {
        // Non-object entries are skipped. Unlike the cloud path, entries lacking business or type
        // are kept.
        if (jsonElement instanceof JsonObject) {
            list.add(parseBusinessParams(jsonElement.getAsJsonObject()));
        }
    }

    public final Optional applyLocalConfigs(List list) {
        // Passing false means the load is ignored once any update has already set isAlreadyInit.
        updateConfiguration(list, false);
        LogUtils.info(TAG, "current local configuration  size : " + list.size());
        return Optional.empty();
    }

    public final Optional logLocalNotYet() {
        LogUtils.info(TAG, "current local configuration not yet");
        return Optional.empty();
    }

    public final Optional useDefaultConfigs() {
        updateConfiguration(SortConfiguration.sortConfigList, false);
        LogUtils.info(TAG, "local is empty user default");
        return Optional.empty();
    }

    @Override
    public String getRequestBody() {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("cardType", "");
        // Sends the current local version with an empty cardType, formatted into a request string
        // by CloudHttpClient.
        requestJson.addProperty("version", localVersionCode);
        return CloudHttpClient.getInstance().getRequest("cardTypeInfo", requestJson);
    }

    @Override
    public Optional<List<SortConfig>> getConfigurations() {
        // Reloads from the cache under the lock when the list is empty. The nested lock taken in
        // updateConfiguration is fine because synchronized is reentrant. The live list itself is
        // returned.
        synchronized (mLock) {
            if (mSortConfigs.isEmpty()) {
                initLocalConfig();
            }
            LogUtils.info(TAG, "current sortConfigs size: " + mSortConfigs.size());
            return Optional.of(mSortConfigs);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateConfig(JsonObject response) {
        LogUtils.info(TAG, "updateConfig:" + response);
        // Steps: non-null response, "version" newer than the local version, non-empty "data"
        // array, at least one valid entry, then apply and persist. For example, with local version
        // 3, a cloud version of 4 is applied, while 3 fails the version check and ends in
        // logParseError.
        Optional.ofNullable(response).filter(jsonObject -> !jsonObject.isJsonNull()).map(
                jsonObject -> jsonObject.get("version")).filter(this::isCloudLatest).map(
                jsonObject -> response.getAsJsonArray("data")).filter(
                jsonArray -> !jsonArray.isJsonNull() && jsonArray.size() > 0).flatMap(
                this::parseCloudConfigs).map(this::updateFromCloud).map(this::logUpdateCount).orElseGet(
                this::logParseError);
    }

    public final Integer updateFromCloud(List list) {
        return updateConfiguration(list, true);
    }

    public final Object logUpdateCount(Integer integer) {
        LogUtils.info(TAG, "update configs count: " + integer);
        // Must return non-null so that the orElseGet in updateConfig does not also log a parse
        // error.
        return new Object();
    }

    public final Object logParseError() {
        LogUtils.info(TAG, "cloud configs parse cause error please check");
        return null;
    }

    public final int updateConfiguration(List<SortConfig> sortConfigs, Boolean isReal) {
        // Local loads are dropped once anything has been applied, so a slow background
        // initLocalConfig cannot overwrite newer cloud data. Cloud updates are always applied.
        if (!isReal && isAlreadyInit) {
            return 0;
        }
        synchronized (mLock) {
            mSortConfigs.clear();
            mSortConfigs.addAll(sortConfigs);
            LogUtils.info(TAG, "update sortConfigs size: " + mSortConfigs.size());
            if (isReal) {
                // Writes the list just installed to the cache, tagged with the cloud version
                // accepted in isCloudLatest.
                getConfigurations().ifPresent(this::persistCloudConfigs);
            }
            // Assigned on every applied update, local or cloud. This is the value that
            // getRequestBody sends and that isCloudLatest compares against.
            localVersionCode = cloudVersionCode;
            isAlreadyInit = true;
            return mSortConfigs.size();
        }
    }

    public final void persistCloudConfigs(List list) {
        persistToLocal(list, cloudVersionCode);
    }

    /**
     * 将最新的标签更新到本地
     *
     * @param sortConfigs [配置列表]
     * @param version [版本号]
     */
    public final void persistToLocal(List<SortConfig> sortConfigs, int version) {
        // Writes the same {"version":n,"data":[...]} shape that parseLocalObject reads back.
        JsonObject port = new JsonObject();
        port.addProperty("version", version);
        JsonArray array = new JsonArray();
        for (SortConfig config : sortConfigs) {
            array.add(config.convertToJson());
        }
        port.add("data", array);
        CardLocalCache.getInstance().putString("mmkv_key_card_properties", port.toString());
    }

    /**
     * 解析卡片标签
     *
     * @param jsonElements [云端返回的配置列表]
     */
    public final Optional<List<SortConfig>> parseCloudConfigs(JsonArray jsonElements) {
        List<SortConfig> streamList = new ArrayList<>();
        jsonElements.forEach(item -> addCloudConfig(streamList, item));
        // An empty result becomes Optional.empty, so updateConfig treats it as a parse error and
        // keeps the current list.
        return Optional.of(streamList).filter(sortConfigs -> !sortConfigs.isEmpty());
    }

    public final void addCloudConfig(List list, JsonElement item) {
        // Cloud entries must be JSON objects with a non-empty business and type, or they are
        // dropped.
        Optional.ofNullable(item).filter(JsonElement::isJsonObject).map(JsonElement::getAsJsonObject).map(
                this::parseBusinessParams).filter(
                sortConfig -> !TextUtils.isEmpty(sortConfig.getBusiness()) && !TextUtils.isEmpty(
                        sortConfig.getType())).map(list::add);
    }

    public final SortConfig parseBusinessParams(JsonObject jsonObject) {
        SortConfig sortConfig = new SortConfig();
        sortConfig.copyFromJson(jsonObject);
        return sortConfig;
    }

    /**
     * Records the cloud version before comparing, so persistCloudConfigs can store it. On a
     * NumberFormatException the version stays 0; for example, "5" against a local version of 4
     * returns true.
     */
    public final boolean isCloudLatest(JsonElement versionCode) {
        int version = 0;
        try {
            version = versionCode.getAsInt();
            cloudVersionCode = version;
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, "cloud version be wrong format " + versionCode);
        }
        LogUtils.info(TAG, "cloud version " + version + " vs local version " + localVersionCode);
        return version > localVersionCode;
    }

    @Override
    public boolean shouldRequest() {
        long curTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours and 14400000 ms is 4 hours. The failure retry applies only when
        // a failure time has been recorded (not -1).
        boolean isTimeUp = curTime - getLastUpdateTime() > 86400000L;
        boolean isFailTimeUp = getLastFailedTime() != -1 && curTime - mLastFailedTime > 14400000L;
        LogUtils.info(TAG, "more than one day:" + isTimeUp + " more than 4 hours:" + isFailTimeUp);
        // An attached debugger forces a request whatever the timers say.
        if (Debug.isDebuggerConnected()) {
            LogUtils.info(TAG, "now is debugger true");
            return true;
        }
        return isTimeUp || isFailTimeUp;
    }

    @Override
    public boolean shouldRequest(String business, String type) {
        return shouldRequest(business, type, null);
    }

    @Override
    public boolean shouldRequest(String business, String type, String intentCode) {
        long curTime = System.currentTimeMillis();
        String businessType = business + type;
        // Matches on case-insensitive business plus type, or on the intent code when one is given.
        boolean isExist = getConfigurations().map(list -> {
            boolean result = false;
            for (int i = 0; i < list.size(); i++) {
                SortConfig sortConfig = list.get(i);
                if (TextUtils.equals((sortConfig.getBusiness() + sortConfig.getType()).toLowerCase(),
                        businessType.toLowerCase()) || (!TextUtils.isEmpty(intentCode) && TextUtils.equals(intentCode, sortConfig.getIntentCode()))) {
                    result = true;
                    break;
                }
            }
            return result;
        }).orElse(false);
        LogUtils.info(TAG, "shouldRequest:" + isExist + ", mLastFailedTime:" + mLastFailedTime);
        // True only when no config matches, a failure has been recorded, and it happened within
        // the last 4 hours.
        return !isExist && mLastFailedTime != -1 && curTime - getLastFailedTime() <= 14400000L;
    }

    @Override
    public void recordFailedTime(long time) {
        // Kept in the field and in preferences, so the failure window survives a restart.
        mLastFailedTime = time;
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp", "sp_key_cloud_block_fail_time_SortConfigHandler", time,
                "card_process");
    }

    private long getLastFailedTime() {
        if (mLastFailedTime == 0) {
            mLastFailedTime = SharePreferenceUtil.getLong(mContext, "cardmgr_sp",
                    "sp_key_cloud_block_fail_time_SortConfigHandler", "card_process", -1L);
        }
        return mLastFailedTime;
    }

    @Override
    public void refreshUpdateTime(long enableTime) {
        // Advances only when CardMgrUtil reports that a day has passed. The corrected time is then
        // both cached and persisted.
        if (!CardMgrUtil.checkIfOneDayPassed(getLastUpdateTime(), enableTime)) {
            LogUtils.info(TAG, "update time cancled");
            return;
        }
        mLastUpdateTime = CardMgrUtil.getCorrectUpdateTime(getLastUpdateTime(), enableTime, mContext, "sp_key_sort_mixed_new");
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp",
                "sp_key_cloud_time_SortConfigHandler", mLastUpdateTime, "card_process");
    }

    private long getLastUpdateTime() {
        // A stored value of 0 causes the preference to be re-read on every call.
        if (mLastUpdateTime == 0) {
            mLastUpdateTime = SharePreferenceUtil.getLong(mContext, "cardmgr_sp",
                    "sp_key_cloud_time_SortConfigHandler", "card_process");
        }
        return mLastUpdateTime;
    }

    @Override
    public String getUrl() {
        return "/aicloud/operation/v2/configuration/card-properties/list/query";
    }
}
