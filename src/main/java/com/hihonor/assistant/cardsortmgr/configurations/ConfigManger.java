/*
 * Central registry that creates seven config handlers, stores them in a ConcurrentHashMap keyed by
 * class name, and starts a cloud refresh during construction. Callers fetch a handler by class
 * through getConfigHandler or the typed helpers, which return an empty or default result when the
 * handler is absent. Both refreshConfig variants do nothing unless the agreement switch and the
 * ability switch are open. The no-argument variant asks each handler's shouldRequest() and starts
 * a forced fetch, while the targeted variant uses shouldRequest(business, type, intentCode) and a
 * non-forced fetch.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;

import com.hihonor.assistant.cardmgrsdk.config.model.CardConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfig;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.AbilitySwitchUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一资源管理类
 *
 */
public class ConfigManger {
    public static final String TAG = "ConfigManger";
    public Context mContext;
    /**
     * Keyed by getClass().getName(), so each handler class has one entry, and a second instance of
     * the same class would replace the first.
     */
    public Map<String, IConfigHandler> mCloudConfigMap = new ConcurrentHashMap<>();

    /**
     * 构造方法
     *
     * @param context context
     */
    public ConfigManger(Context context) {
        // With a null context the map stays empty, so every lookup falls back: getBlockList gives
        // an empty list and getTimeoutFromConfig gives 10000.
        if (context == null) {
            LogUtils.error(TAG, "context should not be null");
            return;
        }
        mContext = context;
        initConfigHandlers();
        // The refresh must follow initConfigHandlers, because it iterates the map that
        // initConfigHandlers fills.
        refreshConfig();
    }

    public final void initConfigHandlers() {
        List<IConfigHandler> configHandlers = getConfigHandlers();
        LogUtils.info(TAG, " configHandlers size=" + configHandlers.size());
        for (IConfigHandler configHandler : configHandlers) {
            mCloudConfigMap.put(configHandler.getClass().getName(), configHandler);
        }
    }

    /**
     * getConfigHandlers
     *
     * @return List<IConfigHandler>
     */
    public final List<IConfigHandler> getConfigHandlers() {
        List<IConfigHandler> configHandlers = new ArrayList<>();

        // 上限更新
        configHandlers.add(new LimitConfigHandler(mContext));

        // 屏蔽列表更新
        configHandlers.add(new BlockListConfigHandler(mContext));

        // 业务刷新策略
        configHandlers.add(new CardExposureConfigHandler(mContext));

        // 排序策略更新
        configHandlers.add(new SortConfigHandler(mContext));

        // 疲劳度策略更新
        configHandlers.add(new FatigueConfigConfigHandler(mContext));

        // 卡片更新提醒sdk方面配置策略
        configHandlers.add(new UpdateRemindConfigHandler(mContext));

        // 卡片组件其他方面判断配置策略
        configHandlers.add(new CloudConfigurationHandler(mContext));

        return configHandlers;
    }

    /**
     * 对满足请求条件的各配置处理类发起云侧配置请求
     */
    public void refreshConfig() {
        // 应用开关未打开 不进行请求
        if (!AbilitySwitchUtil.isYoYoAgreementSwitchOpen()
                || !AbilitySwitchUtil.isAbilitySwitchOpen()) {
            return;
        }
        // The map's iteration order is unspecified, and each fetch runs as its own pool task, so
        // handlers may finish in any order.
        mCloudConfigMap.entrySet().forEach(configHandlerEntry -> {
            IConfigHandler configHandler = configHandlerEntry.getValue();
            if (configHandler.shouldRequest()) {
                LogUtils.info(TAG, "more than a day since the last request");
                CloudConfigController cloudUpdateController = new CloudConfigController(configHandler);
                cloudUpdateController.getCloudConfig();
            } else {
                LogUtils.info(TAG, "less than a day since the last request");
            }
        });
    }

    /**
     * 获取云端配置 根据接口请求的Handler判断
     *
     * @param clz        Class<? extends IConfigHandler>
     * @param business   business
     * @param type       type
     * @param intentCode intentCode
     */
    public void refreshConfig(Class<? extends IConfigHandler> clz, String business, String type, String intentCode) {
        // 应用开关未打开 不进行请求
        if (!AbilitySwitchUtil.isYoYoAgreementSwitchOpen()
                || !AbilitySwitchUtil.isAbilitySwitchOpen()) {
            return;
        }
        // A class that was never registered leads to no request and no log entry.
        Optional.ofNullable(mCloudConfigMap.get(clz.getName())).ifPresent(
                configHandler -> {
                    if (configHandler.shouldRequest(business, type, intentCode)) {
                        LogUtils.info(TAG, "cloud request by business:" + business + " type:" + type);
                        new CloudConfigController(configHandler).getCloudConfigNotForce();
                    }
                }
        );
    }

    /**
     * The cast is unchecked, so T must match the class passed as clz, or the caller fails when it
     * uses the result.
     */
    public final <T extends IConfigHandler> Optional<T> getConfigHandler(Class<? extends IConfigHandler> clz) {
        IConfigHandler configHandler = mCloudConfigMap.get(clz.getName());
        if (configHandler == null) {
            LogUtils.error(TAG, " no such ConfigHandler, please add it in getConfigHandlers first");
            return Optional.empty();
        }
        return Optional.of((T) configHandler);
    }

    /**
     * 获取按业务上限配置信息
     *
     * @param packageName 包名
     * @param limit       限制个数，0代表不限制
     * @param originList  原始存储列表
     * @return limitList
     */

    // 目前仅限制个数
    public List<CardSortEntity> getCardByBusinessLimit(String packageName, int limit, List<CardSortEntity> originList) {
        Optional<LimitConfigHandler> limitConfigHandler = getConfigHandler(LimitConfigHandler.class);
        if (!limitConfigHandler.isPresent()) {
            // With limit 3 and five cards, the first three are kept as a view of originList and
            // the last two are reported as code "109"; a limit of 0 keeps the whole list.
            List<CardSortEntity> subList = originList.subList(0, limit != 0 && originList.size() > limit ? limit : originList.size());
            LogUtils.info(TAG, " LimitConfigHandler is null return origin size:" + subList.size());
            // 上报被超出上限而被屏蔽的卡片
            if (subList.size() < originList.size()) {
                List<CardSortEntity> overLimitCardList = originList.subList(subList.size(), originList.size());
                overLimitCardList.forEach(card -> {
                    // 上报超出上限的卡片
                    ReportHelper.reportFailCard(card, "109", packageName);
                });
            }
            return subList;
        }
        // A limit of 0 means unlimited, so it is turned into Integer.MAX_VALUE before the handler
        // applies its own rules.
        if (limit == 0) {
            // 不限制使用最大值
            limit = Integer.MAX_VALUE;
        }
        return limitConfigHandler.get().getCardByBusinessLimit(packageName, limit, originList);
    }

    /**
     * getBlockList
     *
     * @return List<String>
     */
    public List<String> getBlockList() {
        Optional<BlockListConfigHandler> packageLimitConfigHandler = getConfigHandler(BlockListConfigHandler.class);
        if (!packageLimitConfigHandler.isPresent()) {
            LogUtils.info(TAG, " BlockListConfigHandler is null");
            // A fresh empty list is returned, so callers may modify it without affecting any
            // stored state.
            return new ArrayList<>();
        }
        return packageLimitConfigHandler.get().getBlockList();
    }

    /**
     * getExposureRefreshConfig
     *
     * @param cardSortEntity 数据
     * @return Optional<ExposureRefreshConfig>
     */
    public Optional<ExposureRefreshConfig> getExposureRefreshConfig(CardSortEntity cardSortEntity) {
        Optional<CardExposureConfigHandler> cardExposureConfigHandler = getConfigHandler(
                CardExposureConfigHandler.class);
        if (!cardExposureConfigHandler.isPresent()) {
            return Optional.empty();
        }
        return cardExposureConfigHandler.get().getExposureRefreshEntity(cardSortEntity);
    }

    /**
     * 获取指定类型的配置处理类
     *
     * @param clz 配置处理类
     * @param <C> C
     * @return Optional<IConfigHandler<C>>
     */
    public <C extends CardConfig, T extends IConfigHandler<C>> Optional<T> getConfiguration(
            Class<T> clz) {
        // Delegates to getConfigHandler, adding only the bound that the handler serves a
        // CardConfig type.
        return getConfigHandler(clz);
    }

    /**
     * 获取云端监听取消马甲代办配置的时长参数
     *
     * @return timeoutMs
     */
    public long getTimeoutFromConfig() {
        Optional<CloudConfigurationHandler> cloudConfigurationHandler =
                getConfigHandler(CloudConfigurationHandler.class);
        // The empty default makes a missing store key fall back to DEFAULT_TIMEOUT inside
        // getTimeout; 10000 is also used when the handler is absent.
        long timeoutMs = cloudConfigurationHandler.map(
                cloudConfigurationHandler1 -> cloudConfigurationHandler1.getTimeout(
                        "yoyoAgentConfig", "listeningTimeout", "")
        ).orElse(10000L);

        return timeoutMs;
    }
}
