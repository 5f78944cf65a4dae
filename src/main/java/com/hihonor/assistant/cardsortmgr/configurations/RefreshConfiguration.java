/*
 * Works out each card's exposure thresholds for the launcher and hiboard surfaces and returns them
 * multiplied by 1000. One shared instance loads two default thresholds from CardLocalCache when it
 * is built, and saveCapsuleThreshold replaces them from a JSON string and stores them again. For a
 * given card, getThreshold checks the card's own extra data first. It then checks the sort
 * configuration keyed by lower-cased business plus type, which getConfigurations builds from the
 * SortConfigHandler held by CardSortManager. Last it falls back to the stored default, or "15"
 * when none is stored.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.configurations.policy.SortConfig;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class RefreshConfiguration {
    public static final String TAG = "RefreshConfiguration";

    /**
     * Unconverted threshold strings, kept in step with CardLocalCache under the same key names;
     * null or empty until a value has been saved.
     */
    public String expoThresholdHiboard;
    public String expoThresholdLauncher;


    // 内部类实现单例
    public static final class Holder {
        /**
         * Built on the first getInstance call, because the nested class is only initialised then,
         * and the JVM makes that initialisation thread-safe.
         */
        public static final RefreshConfiguration INSTANCE = new RefreshConfiguration();
    }

    /**
     * @brief Construct a new Refresh Configuration object
     */
    public RefreshConfiguration() {
        // Reads back the values written by saveCapsuleThreshold, so they survive a process
        // restart.
        expoThresholdLauncher = CardLocalCache.getInstance().getString("expoThresholdLauncher");
        expoThresholdHiboard = CardLocalCache.getInstance().getString("expoThresholdHiboard");
        LogUtil.info(TAG, "RefreshConfiguration expoThresholdLauncher :%s , expoThresholdHiboard :%s",
            expoThresholdLauncher, expoThresholdHiboard);
    }

    /**
     * 获取刷新
     */
    public Map<String, String> getAllRefresh(CardSortEntity cardSortEntity) {
        Map<String, String> entryMap = new HashMap<>();
        // Each value is parsed by str2Long, given 15L, and scaled by 1000, so a resolved "20" is
        // stored as "20000". A null entity makes getThreshold return "", so parsing then receives
        // an empty string.
        entryMap.put("expoThresholdLauncher", String.valueOf(
            CardMgrUtil.str2Long(getThreshold(cardSortEntity, "expoThresholdLauncher",
                expoThresholdLauncher), 15L) * 1000L));
        entryMap.put("expoThresholdHiboard", String.valueOf(
            CardMgrUtil.str2Long(getThreshold(cardSortEntity, "expoThresholdHiboard",
                expoThresholdHiboard), 15L) * 1000L));
        return entryMap;
    }

    public final String getThreshold(CardSortEntity cardSortEntity, String targetKey, String defaultValue) {
        if (cardSortEntity == null) {
            return "";
        } else {
            // A per-card value in the entity's extra data overrides every configured or default
            // threshold.
            String exportValue = cardSortEntity.getExtraData(targetKey);
            if (!TextUtils.isEmpty(exportValue)) {
                return exportValue;
            } else {
                // Built the same way as the map keys in getConfigurations, so business "Travel"
                // with type "Flight" looks up "travelflight".
                String businessId = cardSortEntity.getBusiness() + cardSortEntity.getType();
                SortConfig sortConfig = getConfigurations().get(businessId.toLowerCase());
                if (sortConfig != null) {
                    // Any key other than "expoThresholdHiboard" selects the launcher threshold.
                    String expoTemplateThreshold =
                        TextUtils.equals(targetKey, "expoThresholdHiboard")
                        ? sortConfig.getHiboardExposureThreshold()
                        : sortConfig.getLauncherExposureThreshold();
                    if (TextUtils.isEmpty(expoTemplateThreshold)) {
                        // A config entry that has no threshold for this surface still falls back
                        // to the stored default, or "15" when that is empty.
                        String finaDefaultValue = TextUtils.isEmpty(defaultValue)
                            ? String.valueOf(15) : defaultValue;
                        LogUtil.info(TAG, "defaultConfig businessID :%s ,%s  :%s", businessId, targetKey,
                            finaDefaultValue);
                        return finaDefaultValue;
                    } else {
                        LogUtil.info(TAG, "sortConfig businessID :%s ,%s  :%s", businessId, targetKey,
                            expoTemplateThreshold);
                        return expoTemplateThreshold;
                    }
                } else {
                    String finaDefaultValue = TextUtils.isEmpty(defaultValue)
                        ? String.valueOf(15) : defaultValue;
                    LogUtil.info(TAG, "sortConfig businessID :%s ,%s  :%s", businessId, targetKey, finaDefaultValue);
                    return finaDefaultValue;
                }
            }
        }
    }

    public final ArrayMap<String, SortConfig> getConfigurations() {
        // Rebuilt on every call. The result is an empty map when the manager, the handler or its
        // list is absent, and a later config with the same business plus type overwrites an
        // earlier one.
        return CardSortManager.getInstance()
            .getConfigManger()
            .flatMap(configManager -> configManager.getConfiguration(SortConfigHandler.class))
            .flatMap(SortConfigHandler::getConfigurations)
            .map(sortConfigs -> {
                ArrayMap<String, SortConfig> configMap = new ArrayMap<>();
                // Null or empty business or type count as "", so a config with neither is stored
                // under the empty key.
                sortConfigs.forEach(sortConfig -> configMap.put((
                    TextUtils.isEmpty(sortConfig.getBusiness()) ? "" : sortConfig.getBusiness().toLowerCase()) +
                    (TextUtils.isEmpty(sortConfig.getType()) ? "" : sortConfig.getType().toLowerCase()), sortConfig));
                return configMap;
            })
            .orElse(new ArrayMap<>());
    }

    /**
     * @return RefreshConfiguration ：
     * @brief 获取单例
     */
    public static RefreshConfiguration getInstance() {
        return RefreshConfiguration.Holder.INSTANCE;
    }

    /**
     * setThreshold
     * {"expoThresholdHiboard":"15","expoThresholdLauncher":"15"}
     */
    public void saveCapsuleThreshold(String value) {
        // Empty or unparseable input changes nothing. Each key is updated on its own, and only
        // when it has a non-empty value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        JsonObject jsonObject = JsonUtil.parseJson(value);
        if (jsonObject == null) {
            return;
        }
        JsonElement expoThresholdHiboardElement = jsonObject.get("expoThresholdHiboard");
        if (expoThresholdHiboardElement != null && !TextUtils.isEmpty(expoThresholdHiboardElement.getAsString())) {
            expoThresholdHiboard = expoThresholdHiboardElement.getAsString();
            CardLocalCache.getInstance().putString("expoThresholdHiboard", expoThresholdHiboard);
        }
        JsonElement launcherElement = jsonObject.get("expoThresholdLauncher");
        if (launcherElement != null && !TextUtils.isEmpty(launcherElement.getAsString())) {
            expoThresholdLauncher = launcherElement.getAsString();
            CardLocalCache.getInstance().putString("expoThresholdLauncher", expoThresholdLauncher);
        }
    }

    /**
     * Returns the raw stored string, not the millisecond value produced by getAllRefresh.
     */
    public String getExpoThresholdHiBoard() {
        return expoThresholdHiboard;
    }

    public String getExpoThresholdLauncher() {
        return expoThresholdLauncher;
    }
}
