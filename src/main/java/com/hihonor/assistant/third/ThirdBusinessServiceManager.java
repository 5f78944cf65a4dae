/*
 * Holds a singleton registry of business services keyed by the business and optional type declared
 * in each class's BusinessAnnotation. Incoming business-change messages and card display requests
 * are grouped by "business-type" in first-seen order. Each group is handed to the service found by
 * getBusinessService, which tries the exact key and then the part before the first '-'. When
 * neither matches, the service registered as "common" handles the group. For display requests, if
 * no "common" service exists either, a DisplayResult with code 102 is made for each request.
 */
package com.hihonor.assistant.third;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThirdBusinessServiceManager {
    private static final String TAG = "ThirdBusinessServiceManager";
    /**
     * Keys are either "business" or "business-type". Entries are only added, never removed or
     * replaced.
     */
    private Map<String, ThirdAbstractBusinessService> businessServiceMap = new HashMap<>();

    public static ThirdBusinessServiceManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public static final class InstanceHolder {
        private static final ThirdBusinessServiceManager HOLDER = new ThirdBusinessServiceManager();

        private InstanceHolder(){}
    }

    private ThirdBusinessServiceManager() {}

    /**
     * Example: an annotation with business "x" and type "y" registers under "x-y", and one with an
     * empty type registers under "x". If the key is already taken, the new service is ignored.
     */
    public void regist(ThirdAbstractBusinessService businessService) {
        if (businessService == null) {
            return;
        }
        Class<?> services = businessService.getClass();
        BusinessAnnotation annotation = services.getAnnotation(BusinessAnnotation.class);
        if (annotation == null) {
           return;
        }

        String businessType = annotation.business();
        String businessSubType = annotation.type();
        if (businessSubType.length() != 0) {
            businessType = String.format(Locale.ENGLISH, "%s-%s", businessType, businessSubType);
        }
        if (!businessServiceMap.containsKey(businessType)) {
            businessServiceMap.put(businessType, businessService);
        }
    }

    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntities) {
        LogUtil.info(TAG,"handleBusinessChange in");
        if (businessChangeMsgEntities == null || businessChangeMsgEntities.isEmpty()) {
            LogUtil.warn(TAG, "businessChangeMsgEntities is empty");
            return;
        }

        LogUtil.info(TAG, "businessChangeMsgEntities size: " + businessChangeMsgEntities.size());
        // LinkedHashMap keeps groups in the order their keys first appear, so services are called
        // in input order.
        Map<String, List<BusinessChangeMsgEntity>> businessChangeMessGroup = new LinkedHashMap<>();
        for (BusinessChangeMsgEntity publisher : businessChangeMsgEntities) {
            String businessType = publisher.getBusiness();
            String subType = publisher.getType();
            String business = businessType;
            // The key is always "business-type", even when the type is empty ("x-") or null
            // ("x-null"). getBusinessService then falls back to the "x" key.
            businessType = String.format(Locale.ENGLISH, "%s-%s", business, subType);

            LogUtil.info(TAG, "group business data: " + business);
            businessChangeMessGroup.computeIfAbsent(businessType, k -> new ArrayList<>()).add(publisher);
        }

        for (Map.Entry<String, List<BusinessChangeMsgEntity>> entry : businessChangeMessGroup.entrySet()) {
            ThirdAbstractBusinessService businessService = getBusinessService(entry.getKey());
            if (businessService == null) {
                LogUtil.info(TAG, "cannot find businessService for " + entry.getKey());
                // If no "common" service is registered either, the group is only logged and
                // dropped.
                businessService = getBusinessService("common");
                if(businessService != null) {
                    LogUtil.info(TAG, "handleBusinessChange common ！= null ");
                    businessService.handleBusinessChangeData(entry.getValue());
                }
                continue;
            }
            businessService.handleBusinessChangeData(entry.getValue());
        }
    }

    /**
     * thirdDevices must not be null. Results from all groups are concatenated in group order.
     */
    public List<DisplayResult> handleThirdDataList(List<CardDisplayRequestArg> thirdDevices) {
        LogUtil.info(TAG, "handleThirdDataList in");
        List<DisplayResult> allDisplayResults = new ArrayList<>();
        Map<String, List<CardDisplayRequestArg>> businessThirdDataGroup = new LinkedHashMap<>();
        for (CardDisplayRequestArg publisher : thirdDevices) {
            String businessType = publisher.getBusiness();
            String subType = publisher.getType();
            String business = businessType;
            businessType = String.format(Locale.ENGLISH, "%s-%s", business, subType);

            LogUtil.info(TAG, "group business data: " + business);
            businessThirdDataGroup.computeIfAbsent(businessType, k -> new ArrayList<>()).add(publisher);
        }

        for (Map.Entry<String, List<CardDisplayRequestArg>> entry : businessThirdDataGroup.entrySet()) {
            ThirdAbstractBusinessService businessService = getBusinessService(entry.getKey());
            if (businessService == null) {
                LogUtil.info(TAG, "cannot find businessService for " + entry.getKey());
                businessService = getBusinessService("common");
                if(businessService != null) {
                    LogUtil.info(TAG, "handleThirdDataList common ！= null ");
                    allDisplayResults.addAll(businessService.handleThirdData(entry.getValue()));
                } else {
                    LogUtil.info(TAG, "handleThirdDataList common == null ");
                    // Each request in the unhandled group still gets one result, built from its
                    // business and businessId with code 102, so the output covers every input.
                    entry.getValue().forEach(arg->allDisplayResults.add(new DisplayResult(arg.getBusiness(), arg.getBusinessId(), 102)));
                }
                continue;
            }
            List<DisplayResult> displayResults = businessService.handleThirdData(entry.getValue());
            LogUtil.info(TAG, "handleThirdDataList displayResults: " + Arrays.toString(displayResults.toArray()));
            allDisplayResults.addAll(displayResults);
        }

        LogUtil.info(TAG, "handleThirdDataList allDisplayResults: " + Arrays.toString(allDisplayResults.toArray()));
        return allDisplayResults;
    }

    /**
     * The lookup uses the given string as is, with no "common" fallback. It returns 100 when a
     * service handled the call and 200 when none was found.
     */
    public int notifyShowCardAblity(String businessId, String business, boolean enable) {
        ThirdAbstractBusinessService businessService = getBusinessService(business);
        if (businessService != null) {
            businessService.notifyShowCardAbility(businessId, enable);
            return 100;
        } else {
            return 200;
        }
    }

    /**
     * Keeps the part before the first '-'. "a-b-c" gives "a", and a string with no '-' is returned
     * unchanged.
     */
    private String getBusiness(String businessType) {
        int index = businessType.indexOf("-");
        if (index != -1) {
            businessType = businessType.substring(0, index);
        }
        return businessType;
    }

    /**
     * Exact key first, then the prefix before '-'. Returns null if neither is registered.
     */
    public ThirdAbstractBusinessService getBusinessService(String businessType) {
        ThirdAbstractBusinessService businessService = businessServiceMap.get(businessType);
        if (businessService == null) {
            return businessServiceMap.get(getBusiness(businessType));
        } else {
            return businessService;
        }
    }
}
