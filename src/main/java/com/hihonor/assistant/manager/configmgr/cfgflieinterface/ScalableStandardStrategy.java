/*
 * Scalable strategy, in which businesses are visible unless the config marks them otherwise.
 * Invisible means entries whose isVisible is not "true", and visible means allBusiness minus
 * those. A business is on when it is visible, its defaultStaus is 1 and the user never changed it.
 * A business is off when it is in allBusiness, not on, and not user-changed. A user change is
 * detected through a non-zero "<businessKey>_recordTime" preference, found by reverse-looking-up
 * the business in SettingsProfileUtils' map.
 */
package com.hihonor.assistant.manager.configmgr.cfgflieinterface;

import android.text.TextUtils;

import com.hihonor.assistant.manager.configmgr.LightWeightData;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 解析能力策略并下发相应的业务开关状态-伸缩标准
 *
 */
public class ScalableStandardStrategy implements CfgFileInterface {
    private static final String TAG = "ScalableStandardStrategy";

    @Override
    public List<String> getInVisibleBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> allBusiness) {
        List<String> inVisibleBusinessList = new ArrayList<>();
        // With no config entries nothing is invisible, so getVisibleBusiness returns every
        // business.
        if (displayBiz.isEmpty()) {
            return inVisibleBusinessList;
        }
        LogUtil.info(TAG, "getInVisibleBusiness");
        // A missing or non-"true" isVisible value counts as invisible.
        displayBiz.stream().filter(pair -> !TextUtils.equals(pair.getIsVisible(), "true"))
                .forEach(pair -> inVisibleBusinessList.add(pair.getYoyo()));
        return inVisibleBusinessList;
    }

    @Override
    public List<String> getAllOffBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> mAllBusiness) {
        // Unlike the low-minimum strategy, an empty config switches nothing off.
        if (displayBiz.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> allOnBusiness = getAllOnBusiness(displayBiz, mAllBusiness);
        if (allOnBusiness.isEmpty()) {
            // No business is default-on, so every business the user has not changed is switched off.
            return mAllBusiness.stream().filter(business -> !queryUserIsOperatedAtSometime(business))
                    .collect(Collectors.toList());
        }
        // For example, all [A,B,C] with on [A] and user-changed B gives [C]. Businesses the user
        // touched are left as the user set them.
        List<String> allBusiness = new ArrayList<>(mAllBusiness);
        allOnBusiness.forEach(allBusiness::remove);
        return allBusiness.stream().filter(business -> !queryUserIsOperatedAtSometime(business))
                .collect(Collectors.toList());
    }

    @Override
    public List<String> getAllOnBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> mAllBusiness) {
        List<String> allOnBusiness = new ArrayList<>();
        if (displayBiz.isEmpty()) {
            return allOnBusiness;
        }
        // A visible entry with status 1 is still left out once the user has changed it, so user
        // choices override config defaults.
        displayBiz.stream().filter(
                item -> TextUtils.equals(item.getIsVisible(), "true") &&
                        item.getDefaultStaus() == 1 && !queryUserIsOperatedAtSometime(item.getYoyo())
        ).forEach(item -> allOnBusiness.add(item.getYoyo()));
        LogUtil.info(TAG, "getAllOnBusiness is " + allOnBusiness);
        return allOnBusiness;
    }

    private boolean queryUserIsOperatedAtSometime(String business) {
        // Any stored record time other than 0 counts as the user having operated the switch.
        return SharePreferenceUtil.getLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                getBusinessKey(business) + "_recordTime", "main_process") != 0L;
    }

    private String getBusinessKey(String business) {
        // Reverse lookup that returns the first map key whose value is this business. When no
        // value matches it returns "", so the preference name becomes "_recordTime". For example,
        // {"k1":"bizA"} gives "k1_recordTime" for bizA.
        for (Map.Entry<String, String> entry : SettingsProfileUtils.getBusiness2BusinessKeyMap().entrySet()) {
            if (entry.getValue().equals(business)) {
                return entry.getKey();
            }
        }
        return "";
    }

    @Override
    public List<String> getVisibleBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> allBusiness) {
        List<String> onListBusiness = new ArrayList<>(allBusiness);
        // The list removed here is the invisible one, so businesses that are absent from the
        // config stay visible.
        List<String> visibleBusiness = getInVisibleBusiness(displayBiz, allBusiness);
        for (String business: visibleBusiness) {
            onListBusiness.remove(business);
        }
        return onListBusiness;
    }

    @Override
    public Map<String, Integer> getSizBiz(List<LightWeightData.DisplayBiz> displayBiz) {
        Map<String, Integer> sizBiz = new HashMap<>();
        // Only entries with sub-businesses count, and each sub-business takes its parent's status.
        // For example, {subBizs [x,y], defaultStaus 1} gives {x:1,y:1}. A sub-business listed
        // twice keeps the status from the later entry.
        displayBiz.stream().filter(pair1 -> pair1.getSubBizs() != null && !pair1.getSubBizs().isEmpty())
                .forEach(pair -> {
                    int defaultStatus = pair.getDefaultStaus();
                    for (String subBiz : pair.getSubBizs()) {
                        sizBiz.put(subBiz, defaultStatus);
                    }
                });
        return sizBiz;
    }
}
