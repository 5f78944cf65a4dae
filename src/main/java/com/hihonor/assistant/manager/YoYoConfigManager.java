/*
 * Singleton registry for other modules. It holds a per-business sensitivity flag, a per
 * business-and-card flag saying whether a delivery receipt is needed, and a set of
 * configuration-change listeners that noConfigurationChanged notifies. Lookups treat unregistered
 * entries as false.
 */
package com.hihonor.assistant.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 对外提供的接口类
 *
 */
public class YoYoConfigManager {
    /**
     * Sensitivity flag per business ID; registering an ID again overwrites its flag.
     */
    private final HashMap<String, Boolean> logManagerMap = new HashMap<>();
    /**
     * Keyed by ModuleInfo, so lookups and overwrites depend on its equals and hashCode.
     */
    private final HashMap<ModuleInfo, Boolean> cardDispatchResultMap = new HashMap<>();
    /**
     * A set, so registering the same listener twice keeps one entry and notifies it once.
     */
    private final Set<ConfigurationChangedInterface> modelInterfaceList = new HashSet<>();

    private YoYoConfigManager() {
    }

    public static YoYoConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 注册业务是否为敏感业务
     *
     * @param businessId      业务ID
     * @param isSensitiveData 标志位，是否为敏感业务
     */
    public void registerSensitiveBusiness(String businessId, boolean isSensitiveData) {
        logManagerMap.put(businessId, isSensitiveData);
    }

    /**
     * 注册业务是否需要回执
     * @param businessId 业务ID
     * @param cardId 卡片ID
     * @param isNeedResult 标志位,是否数据下发回执
     */
    public void registerCardDispatchResult(String businessId, String cardId, boolean isNeedResult) {
        cardDispatchResultMap.put(new ModuleInfo(businessId, cardId), isNeedResult);
    }

    /**
     * 根据业务ID取得业务是否为敏感业务的标志位
     * @param businessId 业务ID
     * @return true是敏感业务，false不是敏感业务
     */
    public boolean isSensitiveBusiness(String businessId) {
        // An empty map or empty ID gives false without a lookup.
        if (logManagerMap.isEmpty() || TextUtils.isEmpty(businessId)) {
            return false;
        }
        Boolean isSensitive = logManagerMap.getOrDefault(businessId, false);
        // A stored null counts as false, like an ID that was never registered.
        return isSensitive != null && isSensitive;
    }

    /**
     * 卡片是否依赖结果业务id列表
     * @return 返回列表
     */
    public List<ModuleInfo> cardDispatchResultBusiness() {
        if (cardDispatchResultMap.isEmpty()) {
            return new ArrayList<>();
        }

        // Returns only the keys whose flag is true, in HashMap iteration order, which has no
        // defined order.
        return cardDispatchResultMap.keySet().stream()
                .filter(moduleInfo -> {
                    Boolean isNeedResult = cardDispatchResultMap.get(moduleInfo);
                    return isNeedResult != null && isNeedResult;
                }).collect(Collectors.toList());
    }

    /**
     * 注册配置改变后的通知接口
     * @param modelInterface 参数
     */
    public void setConfigurationInterface(ConfigurationChangedInterface modelInterface) {
        synchronized (modelInterfaceList) {
            modelInterfaceList.add(modelInterface);
        }
    }

    /**
     * 反注册配置改变后的通知接口
     * @param modelInterface 参数
     */
    public void removeConfigurationInterface(ConfigurationChangedInterface modelInterface) {
        synchronized (modelInterfaceList) {
            modelInterfaceList.remove(modelInterface);
        }
    }

    /**
     * 当前配置发生改变时,通过该方法通知抽象模型
     */
    public void noConfigurationChanged() {
        // Listeners run while the set's lock is held, so concurrent registration or removal waits
        // until all have been notified.
        synchronized (modelInterfaceList) {
            for (ConfigurationChangedInterface cci : modelInterfaceList) {
                cci.onConfigurationChanged();
            }
        }
    }

    public static final class Holder {
        private static final YoYoConfigManager INSTANCE = new YoYoConfigManager();

        private Holder() {
        }
    }
}
