/*
 * Takes part in device backup and restore of the scene business's switch settings. handleQuerySp
 * collects all scene and business switch items, plus an "authAmap" item, and hands them to
 * backupSwitch. handleInsertSp restores from ContentValues in a fixed order: business switches
 * other than the parent keys, then the parent keys, then scene switches, then map authorization,
 * the short-term rain and snow rule, and finally repairSwitch aligns business switches with the
 * personalize switch. On unsupported devices both handlers stop early, and onRecoverComplete asks
 * brain to refresh scene data.
 */
package com.hihonor.assistant.scene.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.drivingservice.setting.SceneDrivingServiceSwitchHelper;
import com.hihonor.assistant.scene.setting.life.SceneHelper;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * class for clone
 */
public class SceneCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "SceneCloneHandler";
    private static final String BUSINESS = "scene";

    /**
     * Both helper calls run once per handler, before any clone callback below uses
     * SceneSettingGlobalHelper or SceneHelper.
     */
    public SceneCloneHandler() {
        SceneHelper.createBusinessSwitch();
        SceneSettingGlobalHelper.loadAllSwitch();
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // A new strategy object is returned on every call.
        return new SceneCloneStrategy();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        LogUtil.info(TAG, "handleInsertSp uri: " + uri + " ,values:" + values);
        if (!SceneUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        // Keys in this set are skipped in the first pass and restored afterwards by
        // recoverParentSwitch, so "yoyo_lifeInstantShopping" is restored after every other
        // business.
        Set<String> parentKey = initParentKey();
        Map<String, List<ListTypeItem>> otherBusinessMap = SceneSettingGlobalHelper.getBusinessSet();
        otherBusinessMap.forEach((key, value) -> {
            if (parentKey.contains(key)) {
                LogUtil.info(TAG, "the parent key :%s recover last.", key);
            } else {
                recoverSwitch(values, value);
            }
        });
        recoverParentSwitch(parentKey, otherBusinessMap, values);
        // Scene switches are restored after all business switches.
        recoverSwitch(values, SceneHelper.getAllSwitch());
        //若备份数据中地图授权为true，则恢复地图授权并打开对应开关
        if (getBoolean(values, "authAmap", false)) {
            LogUtil.info(TAG, "map auth set open from clone");
            GlobalValuesUtils.addMapAuthValuesToGlobal("authAmap", true, "com.autonavi.minimap");
            SwitchAbilityUtils.setSwitchStatusByKey("authAmap", true);
        }
        //负一屏、桌面和通知开关都为否时，短时雨雪开关置否
        if (SwitchAbilityUtils.isSwitchKeyExist(
            SceneWeatherForecastSwitchHelper.getNotifyCationNameByBusiness("shortTermRainAndSnow"))) {
            // Example: hiboard off, launcher off and notification on leaves
            // yoyo_shortTermRainAndSnow as restored; only all three off turns it off.
            if (!SwitchAbilityUtils.getSwitchStates(
                SceneDrivingServiceSwitchHelper.getHiboardNameByBusiness("shortTermRainAndSnow"))
                && !SwitchAbilityUtils.getSwitchStates(
                SceneWeatherForecastSwitchHelper.getLauncherNameByBusiness("shortTermRainAndSnow"))
                && !SwitchAbilityUtils.getSwitchStates(
                SceneWeatherForecastSwitchHelper.getNotifyCationNameByBusiness("shortTermRainAndSnow"))) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_shortTermRainAndSnow", false);
            }
        } else if (!SwitchAbilityUtils.getSwitchStates(
            SceneDrivingServiceSwitchHelper.getHiboardNameByBusiness("shortTermRainAndSnow"))
            && !SwitchAbilityUtils.getSwitchStates(
            SceneWeatherForecastSwitchHelper.getLauncherNameByBusiness("shortTermRainAndSnow"))) {
            //不存在通知开关时，只依赖负一屏和桌面开关
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_shortTermRainAndSnow", false);
        }
        // This runs last, so it sees the restored personalize switch.
        repairSwitch();
    }

    /**
     * Each parent key is looked up in the same map the first pass skipped it from.
     */
    private void recoverParentSwitch(Set<String> parentKey, Map<String, List<ListTypeItem>> otherBusinessMap, ContentValues values) {
        if (parentKey == null) {
            return;
        }
        parentKey.forEach(key -> {
            LogUtil.info(TAG, "the parent key :%s recover now.", key);
            List<ListTypeItem> list = otherBusinessMap.get(key);
            recoverSwitch(values, list);
        });
    }

    /**
     * A fresh set is built on each call.
     */
    private Set<String> initParentKey() {
        Set<String> parentKey = new HashSet<>();
        //即时购要在最后恢复
        parentKey.add("yoyo_lifeInstantShopping");
        return parentKey;
    }

    /**
     * For each business whose switch info can be found in its item list, the personalize state is
     * applied through handleSwitchStatesChange; businesses with no matching switch info are left
     * as they are.
     */
    private void repairSwitch() {
        //获取个性化开关的值
        boolean switchState = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        LogUtil.info(TAG, "yoyo_personalize switch state is: " + switchState);
        //按个性化开关状态修复其他业务开关
        Map<String, List<ListTypeItem>> otherBusinessMap = SceneSettingGlobalHelper.getOtherBusinessMap();
        otherBusinessMap.forEach((key, value) -> {
            Optional<SwitchInfo> switchInfoByKey = SwitchAbilityUtils.getSwitchInfoByKey(value, key);
            LogUtil.info(TAG, "repair business switch and key is: " + key);
            // A separate SwitchAbilityUtils instance is created for each business.
            final SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchInfoByKey.ifPresent(switchInfo -> switchAbilityUtils.handleSwitchStatesChange(value, switchInfo,
                    switchState, true));
        });
    }

    /**
     * Returns null on unsupported devices. Otherwise the authAmap item is appended so its value is
     * in the backup that handleInsertSp later reads back.
     */
    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        LogUtil.info(TAG, "handleQuerySp uri: " + uri);
        if (!SceneUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            return null;
        }
        List<ListTypeItem> dataList = SceneSettingGlobalHelper.getAllSwitchInfo();
        dataList.addAll(SceneHelper.getAllSwitch());
        dataList.add(new ListTypeItem(4, "authAmap", -1, -1, false));
        return backupSwitch(uri, dataList);
    }

    @Override
    public Bundle onRecoverComplete(String business, Bundle extra) {
        // 恢复完成后通知brain更新场景数据
        notifyBrainUpdate(BUSINESS, "SceneAsm");
        return super.onRecoverComplete(business, extra);
    }

    @Override
    public String getBusiness() {
        // The same "scene" name is used by SceneCloneStrategy when it builds its URIs.
        return BUSINESS;
    }
}
