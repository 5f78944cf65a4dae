/*
 * Keeps two process-wide registries that map a switch name to its list of setting items: one for
 * the main settings switches and one for switches shown on other screens. loadAllSwitch runs every
 * business helper's initialization, and entries enter the maps through putSwitchInfo and
 * putOtherSwitchList. resetBusinessSwitch and syncSwitchState both reload first and then pass the
 * item lists to SwitchAbilityUtils, so the maps are refilled before either acts. Both maps are
 * ConcurrentHashMap instances, so callers on different threads can read and write them without
 * external locking.
 */
package com.hihonor.assistant.scene.setting;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.abroad.SceneAbroadAssistantSwitchHelper;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketSwitchHelper;
import com.hihonor.assistant.scene.setting.attraction.SceneAttractionSwitchHelper;
import com.hihonor.assistant.scene.setting.bus.SceneBusSwitchHelper;
import com.hihonor.assistant.scene.setting.chargenearby.SceneChargeNearbySwitchHelper;
import com.hihonor.assistant.scene.setting.classreminder.SceneReminderSwitchHelper;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsSwitchHelper;
import com.hihonor.assistant.scene.setting.drivingservice.setting.SceneDrivingServiceSwitchHelper;
import com.hihonor.assistant.scene.setting.flow.SceneFlowSwitchHelper;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.HolidaysAndSolarTermsSwitchHelper;
import com.hihonor.assistant.scene.setting.hotel.SceneHotelSwitchHelper;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingSwitchHelper;
import com.hihonor.assistant.scene.setting.moment.MomentBusinessHelper;
import com.hihonor.assistant.scene.setting.movie.MovieTicketRushSwitchHelper;
import com.hihonor.assistant.scene.setting.music.SceneMusicSwitchHelper;
import com.hihonor.assistant.scene.setting.news.SceneNewsSwitchHelper;
import com.hihonor.assistant.scene.setting.playskill.ScenePlaySkillSwitchHelper;
import com.hihonor.assistant.scene.setting.privacyassistant.ScenePrivacyAssistantSwitchHelper;
import com.hihonor.assistant.scene.setting.sporthealth.SceneSportHealthSwitchHelper;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelSwitchHelper;
import com.hihonor.assistant.scene.setting.videoservice.SceneVideoServiceSwitchHelper;
import com.hihonor.assistant.scene.setting.videoservice.leisurevideo.SceneLeisureVideoSwitchHelper;
import com.hihonor.assistant.scene.setting.videoservice.videopreload.SceneVideoPreLoadSwitchHelper;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastSwitchHelper;
import com.hihonor.assistant.scene.setting.yoyoagent.YOYOAgentSwitchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneSettingGlobalHelper {
    /**
     * 开关类型与setting开关map
     */
    private static Map<String, List<ListTypeItem>> sBusinessSet = new ConcurrentHashMap<>();

    /**
     * 其他界面开关业务map，用于权益需要
     */
    private static Map<String, List<ListTypeItem>> sOtherBusinessMap = new ConcurrentHashMap<>();

    /**
     * 所有业务开关
     */
    public static void loadAllSwitch() {
        // Runs each business helper's initialization in sequence. Some helpers expose
        // initSwitchData statically and others need a fresh instance. Calling this method again
        // runs every helper again.
        new SceneHotelSwitchHelper().initSwitchData();
        new SceneFlowSwitchHelper().initSwitchData();
        DailyGreetingsSwitchHelper.initSwitchData();
        SceneNewsSwitchHelper.initSwitchData();
        new ScenePlaySkillSwitchHelper().initSwitchData();
        new SceneReminderSwitchHelper().initSwitchData();
        new SceneAbroadAssistantSwitchHelper().initSwitchData();
        new ScenePrivacyAssistantSwitchHelper().initSwitchData();
        new SceneBusSwitchHelper().initSwitchData();
        new SceneSportHealthSwitchHelper().initSwitchData();
        new SceneChargeNearbySwitchHelper().initSwitchData();
        new SceneAttractionSwitchHelper().initSwitchData();
        new SceneMusicSwitchHelper().initSwitchData();
        new MovieTicketRushSwitchHelper().initSwitchData();
        YOYOAgentSwitchHelper.initSwitchData();
        new SceneVideoServiceSwitchHelper().initSwitchData();
        new SceneVideoPreLoadSwitchHelper().initSwitchData();
        new SceneLeisureVideoSwitchHelper().initSwitchData();
        SceneWeatherForecastSwitchHelper.initSwitchData();
        HolidaysAndSolarTermsSwitchHelper.initSwitchData();
        AppMarketSwitchHelper.initSwitchData();
        LifeInstantShoppingSwitchHelper.initSwitchData();
        SceneDrivingServiceSwitchHelper.initSwitchData();
        TwoWheeledTravelSwitchHelper.initSwitchData();
        MomentBusinessHelper.initSwitchData("loadAllSwitch");
    }

    /**
     * 存入业务信息
     *
     * @param switchName 开关名
     * @param itemList 开关信息
     */
    public static void putSwitchInfo(String switchName, List<ListTypeItem> itemList) {
        // A later put under the same switch name replaces the earlier list. ConcurrentHashMap
        // throws NullPointerException for a null name or list.
        sBusinessSet.put(switchName, itemList);
    }

    /**
     * 根据开关名获取信息
     * 
     * @param switchName 开关名
     * @return 业务信息
     */
    public static List<ListTypeItem> getBusinessSwitchInfo(String switchName) {
        // Returns null when nothing is registered under the name, so callers must check before
        // iterating.
        return sBusinessSet.get(switchName);
    }

    /**
     * 获取所有信息业务
     *
     * @return 所有信息业务
     */
    public static List<ListTypeItem> getAllSwitchInfo() {
        // Builds a new list on each call by concatenating every registered list, so editing the
        // result never changes the map. For example, entries holding 2 and 3 items give 5 items.
        // Order follows map iteration, not registration order.
        List<ListTypeItem> itemList = new ArrayList<>();
        if (sBusinessSet.isEmpty()) {
            return itemList;
        }
        // No null check is needed because ConcurrentHashMap cannot hold null values.
        for (List<ListTypeItem> list : sBusinessSet.values()) {
            itemList.addAll(list);
        }
        return itemList;
    }

    /**
     * 存入其他setting开关列表
     *
     * @param switchName 开关名
     * @param itemList 开关信息
     */
    public static void putOtherSwitchList(String switchName, List<ListTypeItem> itemList) {
        // Same replace-on-duplicate and no-null rules as putSwitchInfo, but for the other-screen
        // registry.
        sOtherBusinessMap.put(switchName, itemList);
    }

    /**
     * 获取其他setting开关列表
     *
     * @param switchName 开关名
     * @return 开关信息
     */
    public static List<ListTypeItem> getOtherSwitchList(String switchName) {
        // Returns null when the name was never registered.
        return sOtherBusinessMap.get(switchName);
    }

    /**
     * 还原
     */
    public static void resetBusinessSwitch() {
        // Reloading first makes the flattened list reflect current helper data; all registered
        // switches are then handed over in one call.
        loadAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitchInfo(), false);
    }

    /**
     * 对数据库中开关状态和内存中进行同步
     */
    public static void syncSwitchState() {
        loadAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Each registered entry is checked separately, using the business-type switch name found
        // inside its own item list.
        for (Map.Entry<String, List<ListTypeItem>> entry : sBusinessSet.entrySet()) {
            String switchName = getBusinessSwitchName(entry.getValue());
            // Only for the driving service entry: if yoyo_parking (and below, yoyo_takeout) does
            // not read as open, it is written as closed before the driving service switch itself
            // is checked.
            if (TextUtils.equals(switchName, SceneSettingConstants.DrivingService.BUSINESS_SWITCH_NAME)
                    && !SwitchAbilityUtils.getSwitchStates("yoyo_parking")) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_parking", false);
            }
            if (TextUtils.equals(switchName, SceneSettingConstants.DrivingService.BUSINESS_SWITCH_NAME)
                    && !SwitchAbilityUtils.getSwitchStates("yoyo_takeout")) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_takeout", false);
            }
            // The switch name goes in twice and is null when the list holds no business-type
            // switch.
            switchAbilityUtils.checkStateAndChangeSwitch(entry.getValue(), switchName, switchName, null);
        }
    }

    /**
     * Returns the name of the first item whose SwitchInfo type is "businessSwitchType". Items
     * without SwitchInfo are skipped. A null or empty list, or no match, gives null.
     */
    @Nullable
    private static String getBusinessSwitchName(List<ListTypeItem> listTypeItems) {
        // 从list中获取businessSwitch
        if (listTypeItems == null || listTypeItems.isEmpty()) {
            return null;
        }
        for (ListTypeItem item : listTypeItems) {
            SwitchInfo switchInfo = item.getSwitchInfo();
            if (switchInfo == null) {
                continue;
            }
            if (TextUtils.equals(switchInfo.getSwitchType(), "businessSwitchType")) {
                return switchInfo.getName();
            }
        }
        return null;
    }

    /**
     * Returns the live map, not a copy, so callers' changes are seen by every later lookup.
     */
    public static Map<String, List<ListTypeItem>> getBusinessSet() {
        return sBusinessSet;
    }

    public static Map<String, List<ListTypeItem>> getOtherBusinessMap() {
        return sOtherBusinessMap;
    }
}
