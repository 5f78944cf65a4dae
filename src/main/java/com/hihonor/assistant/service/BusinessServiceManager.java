/*
 * Singleton registry that routes brain data and business-change lists to the business service
 * registered for each business and type. Services are added through regist, which subscribes them
 * to the event bus and files them under a key built from their BusinessAnnotation. Incoming lists
 * are grouped by a business-type key in first-seen order. Each group goes to the service found by
 * exact key, then by business alone, and otherwise to a YoYo plugin looked up by the lowercased
 * business name. Because of the grouping, each service receives one batch per key and flushes its
 * buffered widget messages once per batch.
 */
package com.hihonor.assistant.service;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.utils.SafeFunctionsEx;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 业务service加载管理类
 *
 */
public class BusinessServiceManager {
    
    private static final String TAG = "BusinessServiceManager";

    private Map<String, AbstractBusinessService> businessServiceMap;

    private BusinessServiceManager() {
        // Keys are business or business-type strings; the first service registered for a key keeps
        // it.
        businessServiceMap = new HashMap<>();
    }

    public void regist(AbstractBusinessService businessService) {
        if (null == businessService) {
            return;
        }
        // Event bus registration happens before the annotation check, so a service without
        // BusinessAnnotation still gets switch events but is never found by lookup.
        EventBusInstance.getInstance().register(businessService);
        BusinessAnnotation annotation = businessService.getClass().getAnnotation(BusinessAnnotation.class);
        if (annotation == null) {
            return;
        }
        String group = annotation.business();
        String type = annotation.type();
        if (type.length() != 0) {
            // For business weather and type card the key is weather-card; an empty type leaves
            // just weather, which then acts as the fallback for every type of that business.
            group = String.format("%s-%s", group, type);
        }

        // A second service with the same key is ignored here, though it stays registered on the
        // event bus.
        if (!businessServiceMap.containsKey(group)) {
            businessServiceMap.put(group, businessService);
        }
    }

    public static BusinessServiceManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 处理智慧大数据数据
     *
     * @param brainDataList 智慧大数据数据
     */
    public void handleBrainDataList(List<BrainDataEntity> brainDataList) {
        // LinkedHashMap keeps groups in the order their first item arrived, and items keep their
        // input order inside each group.
        Map<String, List<BrainDataEntity>> typeBusinessGroup = new LinkedHashMap<>();
        for (BrainDataEntity data : brainDataList) {
            String business = data.getBusiness();
            // Built the same way as the keys in regist; a null type formats as the text null,
            // giving for example weather-null.
            String group = String.format(Locale.ENGLISH, "%s-%s", business, data.getType());
            LogUtil.debug(TAG, "group business data: " + business);
            typeBusinessGroup.computeIfAbsent(group, k -> new ArrayList<>()).add(data);
        }
        for (Map.Entry<String, List<BrainDataEntity>> typeBusiness : typeBusinessGroup.entrySet()) {
            // An exact key such as weather-card is tried first, then weather alone.
            AbstractBusinessService service = getBusinessService(typeBusiness.getKey());
            if (service != null) {
                service.handleBrainData(typeBusiness.getValue());
            } else {
                LogUtil.debug(TAG, "cannot find businessService for " + typeBusiness.getKey());
                LogUtil.info(TAG, "handleBrainDataList plugin logic");
                // The plugin is found by the part of the key before the first hyphen, lowercased
                // with Locale.ENGLISH, and receives the whole group if one is present.
                PluginRequestProcessor.getInstance().getYoYoPlugin(ContextUtils.getContext(),
                        getBusiness(typeBusiness.getKey()).toLowerCase(Locale.ENGLISH)).ifPresent(
                        SafeFunctionsEx.safeConsumer(iYoYoPlugin -> iYoYoPlugin.safeHandleBrainData(typeBusiness.getValue())));
            }
        }
        LogUtil.info(TAG, "handleBrainDataList plugin logic");
    }

    /**
     * 处理业务变更信息
     *
     * @param businessChangeMsgEntities 变化数据
     */
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
        LogUtil.info(TAG, "handleBusinessChange in");
        // Unlike handleBrainDataList, this method accepts a null or empty list and simply returns.
        if (businessChangeMsgEntities == null || businessChangeMsgEntities.isEmpty()) {
            LogUtil.warn(TAG, "businessChangeMsgEntities is empty");
            return;
        }
        LogUtil.info(TAG, "businessChangeMsgEntities size: " + businessChangeMsgEntities.size());

        Map<String, List<BusinessChangeMsgEntity>> businessChangeGroup = new LinkedHashMap<>();
        for (BusinessChangeMsgEntity data : businessChangeMsgEntities) {
            String business = data.getBusiness();
            String group = String.format(Locale.ENGLISH, "%s-%s", business, data.getType());
            LogUtil.info(TAG, "group business data: " + business);
            businessChangeGroup.computeIfAbsent(group, k -> new ArrayList<>()).add(data);
        }

        for (Map.Entry<String, List<BusinessChangeMsgEntity>> businessChange : businessChangeGroup.entrySet()) {
            AbstractBusinessService service = getBusinessService(businessChange.getKey());
            if (service != null) {
                service.handleBusinessChangeData(businessChange.getValue());
            } else {
                LogUtil.info(TAG, "cannot find businessService for " + businessChange.getKey());
                LogUtil.info(TAG, "handleBrainDataList plugin logic");
                PluginRequestProcessor.getInstance().getYoYoPlugin(ContextUtils.getContext(),
                        getBusiness(businessChange.getKey()).toLowerCase()).ifPresent(
                        SafeFunctionsEx.safeConsumer(iYoYoPlugin -> iYoYoPlugin.safeHandleBusinessChange(businessChange.getValue())));
            }
        }
    }

    private String getBusiness(String type) {
        // Splits at the first hyphen: weather-card gives weather, and a key with no hyphen is
        // returned unchanged.
        int index = type.indexOf("-");
        if (index != -1) {
            type = type.substring(0, index);
        }
        return type;
    }

    /**
     * Returns null when neither the full key nor its business part is registered.
     */
    public AbstractBusinessService getBusinessService(String type) {
        AbstractBusinessService abstractBusinessService = businessServiceMap.get(type);
        if (abstractBusinessService != null) {
            return abstractBusinessService;
        }
        return businessServiceMap.get(getBusiness(type));
    }

    /**
     * The holder class creates the instance on the first call to getInstance, and JVM class
     * initialization makes that creation happen only once.
     */
    public static final class InstanceHolder {
        private static final BusinessServiceManager HOLDER = new BusinessServiceManager();

        private InstanceHolder() {
        }
    }
}
