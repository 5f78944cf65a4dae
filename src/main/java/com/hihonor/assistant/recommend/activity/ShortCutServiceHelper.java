/*
 * Builds the shortcut-service switch items once into a static list and indexes them in a static
 * map from each item's switch type to its key. createSwitch fills both collections. getAllSwitch
 * and getAllSwitchKeys hand out those same shared collections, so they stay empty until
 * createSwitch has run. Each item comes from its own getter with group id 0 and a SwitchInfo
 * carrying its switch type.
 */
package com.hihonor.assistant.recommend.activity;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快捷服务数据源
 */
public class ShortCutServiceHelper {
    public static final String TAG = "ShortCutServiceHelper";

    /**
     * Maps switch type to item key. For example, after createSwitch, "CHECK_THE_SCAN" maps to
     * "recommend_scan".
     */
    public static HashMap<String, String> sHashMap = new HashMap<>();

    public static List<ListTypeItem> sAllSwitch = new ArrayList<>();

    /**
     * 创建设置页下的所有switch
     */
    public static void createSwitch() {
        // A non-empty list means the items were already built, so returning here stops repeated
        // calls from adding duplicates.
        if (!sAllSwitch.isEmpty()) {
            return;
        }

        // 获取当前设备所有开关
        if (TextUtils.equals("china", "china")) {
            LogUtil.info(TAG, "china channels add health code switch!");
            // 健康码
            com.hihonor.assistant.pdk.setting.bean.ListTypeItem healthCodeSwitch = getHealthCode();
            sAllSwitch.add(healthCodeSwitch);
            // 扫一扫
            com.hihonor.assistant.pdk.setting.bean.ListTypeItem scan = getScan();
            sAllSwitch.add(scan);
        }

        // 安心播
        com.hihonor.assistant.pdk.setting.bean.ListTypeItem playGuideSwitch = getPlayGuide();
        sAllSwitch.add(playGuideSwitch);
        // Each getter gives its item a SwitchInfo, so getSwitchInfo is not null here. If two items
        // shared a switch type, the map would keep only the last key.
        for (com.hihonor.assistant.pdk.setting.bean.ListTypeItem iter : sAllSwitch) {
            SwitchInfo switchInfo = iter.getSwitchInfo();
            sHashMap.put(switchInfo.getSwitchType(), iter.getKey());
        }
    }
    /**
    *获得安心播Item
    */
    public static com.hihonor.assistant.pdk.setting.bean.ListTypeItem getPlayGuide() {
        com.hihonor.assistant.pdk.setting.bean.ListTypeItem playGuideSwitch =
                new com.hihonor.assistant.pdk.setting.bean.ListTypeItem(0,
                        "recommend_play_guide", 2131823616, 2131823601,
                        false);
        SwitchInfo playGuideInfo = new SwitchInfo();
        playGuideInfo.setSwitchType("guideCode");
        playGuideSwitch.setSwitchInfo(playGuideInfo);
        playGuideSwitch.setGroupId(0);
        return playGuideSwitch;
    }
    /**
    *获得健康码Item
    */
    public static com.hihonor.assistant.pdk.setting.bean.ListTypeItem getHealthCode() {
        com.hihonor.assistant.pdk.setting.bean.ListTypeItem healthCodeSwitch =
                new com.hihonor.assistant.pdk.setting.bean.ListTypeItem(0,
                        "recommend_health_code", 2131822004,
                        2131823601, true);
        SwitchInfo healthCodeInfo = new SwitchInfo();
        healthCodeInfo.setSwitchType("CHECK_THE_HEALTH_CODE");
        healthCodeSwitch.setSwitchInfo(healthCodeInfo);
        healthCodeSwitch.setGroupId(0);
        return healthCodeSwitch;
    }

    /**
    *获得扫一扫Item
    */
    public static com.hihonor.assistant.pdk.setting.bean.ListTypeItem getScan() {
        com.hihonor.assistant.pdk.setting.bean.ListTypeItem scan =
                new com.hihonor.assistant.pdk.setting.bean.ListTypeItem(0,
                        "recommend_scan", 2131823688, 2131823601, true);
        SwitchInfo scanKitInfo = new SwitchInfo();
        scanKitInfo.setSwitchType("CHECK_THE_SCAN");
        scan.setSwitchInfo(scanKitInfo);
        scan.setGroupId(0);
        return scan;
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public static List<ListTypeItem> getAllSwitch() {
        return sAllSwitch;
    }

    public static HashMap<String, String> getAllSwitchKeys() {
        return sHashMap;
    }

}
