/*
 * Low-minimum strategy, in which only businesses the config marks visible count. Visible and on
 * both mean the yoyo names of entries whose isVisible is "true". Invisible and off both mean every
 * other business in allBusiness. Default status, sub-businesses and user changes are not
 * considered.
 */
package com.hihonor.assistant.manager.configmgr.cfgflieinterface;

import android.text.TextUtils;

import com.hihonor.assistant.manager.configmgr.LightWeightData;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 解析能力策略并下发相应的业务开关状态-低配标准
 *
 */
public class LowMinStandardStrategy implements CfgFileInterface {
    private static final String TAG = "LowMinStandardStrategy";

    @Override
    public List<String> getInVisibleBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> allBusiness) {
        // A copy is taken so the caller's list is not changed. Each remove drops one matching
        // occurrence.
        List<String> onListBusiness = new ArrayList<>(allBusiness);
        List<String> visibleBusiness = getVisibleBusiness(displayBiz, allBusiness);
        for (String business: visibleBusiness) {
            onListBusiness.remove(business);
        }
        LogUtil.info(TAG, "LowMinStandardStrategy getInVisibleBusiness size is" + onListBusiness.size());
        return onListBusiness;
    }

    @Override
    public List<String> getAllOffBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> mAllBusiness) {
        // Off is the same as invisible here, for example all [A,B,C] with only A visible gives
        // [B,C].
        return getInVisibleBusiness(displayBiz, mAllBusiness);
    }

    @Override
    public List<String> getAllOnBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> allBusiness) {
        return getVisibleBusiness(displayBiz, allBusiness);
    }

    @Override
    public List<String> getVisibleBusiness(List<LightWeightData.DisplayBiz> displayBiz, List<String> allBusiness) {
        // With no config entries nothing is visible, so every business ends up invisible and off.
        if (displayBiz.isEmpty()) {
            return new ArrayList<>();
        }
        // Names are taken straight from the config and are not checked against allBusiness.
        return displayBiz.stream().filter(pair -> TextUtils.equals(pair.getIsVisible(), "true"))
                .map(LightWeightData.DisplayBiz::getYoyo).collect(Collectors.toList());
    }
}
