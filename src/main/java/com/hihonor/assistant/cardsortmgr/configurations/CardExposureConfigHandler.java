/*
 * Builds an in-memory map of ExposureRefreshConfig entries from IBusinessCardConfigHolder
 * instances, which are either passed in or loaded through SpiServiceLoader. Each key joins
 * package, business, type and detail type with "_". Loading runs on a thread pool and starts from
 * the constructor, so lookups made before it finishes find nothing. Writes and getEntry reads both
 * synchronize on the map itself. getExposureRefreshEntity tries the full four-part key first, then
 * falls back to a key with null type and detail type.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfig;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.SpiServiceLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 业务卡片刷新时机配置处理类
 *
 */
public class CardExposureConfigHandler implements IConfigHandler<ExposureRefreshConfig> {

    /**
     * Exposure refresh settings come only from local holders. shouldRequest is always false,
     * so refreshConfig never sends a cloud request for this handler.
     */
    public static final String TAG = "CardExposureConfigHandler";

    public static final String SEPARATOR = "_";

    /**
     * Stays null when the one-argument constructor is used, which makes getConfigFromLocal load
     * holders through SPI instead.
     */
    public List<IBusinessCardConfigHolder> mBusinessCardConfigHolders;

    /**
     * Keys come from obtainKey; when two entries share a key, the one put later replaces the
     * earlier one.
     */
    public HashMap<String, ExposureRefreshConfig> exposureRefreshEntityMap = new HashMap<>();

    public Context mContext;

    public CardExposureConfigHandler(Context context) {
        mContext = context;
        // Runs asynchronously, so the map may still be empty right after construction.
        initBusinessLimit();
    }

    public CardExposureConfigHandler(Context context, List<IBusinessCardConfigHolder> holders) {
        mContext = context;
        mBusinessCardConfigHolders = holders;
        initBusinessLimit();
    }

    @Override
    public Optional<List<ExposureRefreshConfig>> getConfigurations() {
        return Optional.empty();
    }

    @Override
    public boolean shouldRequest() {
        // 不进行云端更新
        return false;
    }

    @Override
    public void refreshUpdateTime(long time) {
        // 不进行云端更新
    }

    @Override
    public void recordFailedTime(long time) {
        // 不进行云端更新
    }

    @Override
    public String getRequestBody() {
        return "";
    }

    @Override
    public void updateConfig(JsonObject jsonObject) {
        // 不进行云端更新
    }

    @Override
    public String getUrl() {
        return "";
    }

    public final void initBusinessLimit() {
        ThreadPoolUtils.execute(this::getConfigFromLocal, TAG);
    }

    public final void getConfigFromLocal() {
        // Injected holders take priority; otherwise SPI discovery is used, and an empty Optional
        // from it becomes an empty list.
        List<IBusinessCardConfigHolder> holders = mBusinessCardConfigHolders != null ? mBusinessCardConfigHolders
                : SpiServiceLoader.loadSpiServices(IBusinessCardConfigHolder.class)
                .orElse(Collections.emptyList());
        if (holders == null || holders.isEmpty()) {
            LogUtils.info(TAG, "getConfigFromLocal is null");
            return;
        }
        // Holders that return a null or empty exposure list are dropped before merging.
        List<List<ExposureRefreshConfig>> infos = holders.stream()
                .map(IBusinessCardConfigHolder::getExposureInfo)
                .filter(exposureList -> exposureList != null && !exposureList.isEmpty()).collect(Collectors.toList());
        LogUtils.info(TAG, "infos: " + infos);
        if (!infos.isEmpty()) {
            infos.forEach(exposureList -> {
                if (exposureList != null && exposureList.size() > 0) {
                    synchronized (exposureRefreshEntityMap) {
                        // Entries are merged in holder order and then list order, which decides
                        // which config wins on a duplicate key.
                        exposureList.forEach(exposureInfo -> exposureRefreshEntityMap.put(
                                obtainKey(exposureInfo.getPackageName(), exposureInfo.getBusiness(),
                                        exposureInfo.getType(), exposureInfo.getDetailType()), exposureInfo));
                    }
                }
            });
        }
        LogUtils.info(TAG, "size: " + exposureRefreshEntityMap.size());
    }

    /**
     * 获取业务卡片刷新策略
     *
     * @param cardSortEntity 数据
     * @return ExposureRefreshConfig
     */
    public Optional<ExposureRefreshConfig> getExposureRefreshEntity(CardSortEntity cardSortEntity) {
        LogUtils.info(TAG, "getExposureRefreshEntity in");
        String widgetPackage = cardSortEntity.getWidgetPackage();
        String business = cardSortEntity.getBusiness();
        // For package "p", business "b", type "t" and detail "d", the key is "p_b_t_d".
        String key = obtainKey(widgetPackage, business, cardSortEntity.getType(), cardSortEntity.getDetailType());
        ExposureRefreshConfig exposureRefreshConfig = getEntry(key);
        if (exposureRefreshConfig == null) {
            LogUtils.warn(TAG,
                    "find ExposureRefreshConfig base on widgetPackage: " + widgetPackage + " and business: " + business);
            // The fallback key becomes "p_b_null_null", because string concatenation turns null
            // into "null"; holders register business-wide entries by leaving type and detail type
            // null.
            key = obtainKey(widgetPackage, business, null, null);
            exposureRefreshConfig = getEntry(key);
        }
        // Empty when neither the specific key nor the business-wide key is present.
        return Optional.ofNullable(exposureRefreshConfig);
    }

    private ExposureRefreshConfig getEntry(String key) {
        synchronized (exposureRefreshEntityMap) {
            return exposureRefreshEntityMap.get(key);
        }
    }

    public static String obtainKey(String widgetPackage, String business, String type, String detailType) {
        // Null parts appear as the literal text "null", so a lookup matches only entries
        // registered with the same null fields.
        String key = widgetPackage + SEPARATOR + business + SEPARATOR + type + SEPARATOR + detailType;
        LogUtils.info(TAG, "obtainKey key: " + key);
        return key;
    }
}
