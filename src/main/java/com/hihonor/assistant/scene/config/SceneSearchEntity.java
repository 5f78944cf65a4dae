/*
 * Supplies the settings-search entries for the scene features. getBusinessConfig hands out the
 * searchable titles, and checkResIsSupportToSearch decides for each title whether a search hit may
 * be shown. Titles are localized strings read from resources through the app context. Visibility
 * goes through checkSettingKeyHidden, which maps some titles to a category name checked by
 * DisplayCategoriesHolder and routes others to a feature's own switch helper. On top of that,
 * search is offered only outside super mode and on supported devices.
 */
package com.hihonor.assistant.scene.config;

import android.os.Bundle;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.model.DefaultSearchEntity;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketSwitchHelper;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsSwitchHelper;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.HolidaysAndSolarTermsSwitchHelper;
import com.hihonor.assistant.scene.setting.moment.MomentBusinessHelper;
import com.hihonor.assistant.scene.setting.news.SceneNewsSwitchHelper;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelSwitchHelper;
import com.hihonor.assistant.scene.setting.videoservice.SceneVideoServiceSwitchHelper;
import com.hihonor.assistant.scene.setting.yoyoagent.YOYOAgentSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class SceneSearchEntity extends DefaultSearchEntity {
    /**
     * Maps a title to the category name passed to DisplayCategoriesHolder. It is filled once at
     * class load and only read afterwards.
     */
    private static final Map<String, String> SEARCH_KEY_MAP = new HashMap<>();

    /*
     * Initializes the searchItem
     */
    static {
        // This runs when the class loads, so the app context must be available by then. The keys
        // are the strings resolved at that moment, while getBusinessConfig resolves its titles
        // again on every call.
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822221),
                "abroadAssistant");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822386),
                "attractionServices");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822267), "bus");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822376), "chargeNearby");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822269), "classReminder");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822311),
                "dataTrafficSum");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822326), "hotelServices");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822374),
                "deviceSkills");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822380),
                "privacyAssistant");
        SEARCH_KEY_MAP.put(ContextUtils.getContext().getString(2131822393), "sportsHealth");
    }

    @Override
    public Optional<Map<String, Object>> getBusinessConfig() {
        // A new map and title array are built on each call with the strings current at that time.
        HashMap<String, Object> map = new HashMap<>();

        // Some titles here appear neither in SEARCH_KEY_MAP nor in any branch of
        // checkSettingKeyHidden, and those are treated as displayed.
        map.put(
                "searchItemTitles",
                new String[] {
                        ContextUtils.getContext().getString(2131822221),
                        ContextUtils.getContext().getString(2131822386),
                        ContextUtils.getContext().getString(2131822267),
                        ContextUtils.getContext().getString(2131822376),
                        ContextUtils.getContext().getString(2131822269),
                        ContextUtils.getContext().getString(2131822293),
                        ContextUtils.getContext().getString(2131822311),
                        ContextUtils.getContext().getString(2131822326),
                        ContextUtils.getContext().getString(2131822441),
                        ContextUtils.getContext().getString(2131822354),
                        ContextUtils.getContext().getString(2131822359),
                        ContextUtils.getContext().getString(2131822364),
                        ContextUtils.getContext().getString(2131822374),
                        ContextUtils.getContext().getString(2131822380),
                        ContextUtils.getContext().getString(2131822393),
                        ContextUtils.getContext().getString(2131822427),
                        ContextUtils.getContext().getString(2131822432),
                        ContextUtils.getContext().getString(2131822238),
                        ContextUtils.getContext().getString(2131822319),
                        ContextUtils.getContext().getString(2131822352),
                        ContextUtils.getContext().getString(2131823696),
                        ContextUtils.getContext().getString(2131822216),
                        ContextUtils.getContext().getString(2131822413),
                });

        return Optional.of(map);
    }

    /**
     * Checks if the search content is supported
     *
     * @param key search key
     * @return true support;false not support
     */
    @Override
    public boolean checkResIsSupportToSearch(String key, Bundle bundle) {
        // This title is listed for search but is always rejected, before any switch is consulted.
        if (key.equals(ContextUtils.getContext().getString(2131822359))) {
            return false;
        }
        // checkSettingKeyHidden returns true for a displayed key, so false here hides the result.
        if (!checkSettingKeyHidden(key)) {
            LogUtil.debug("SceneSearchEntity", "getDetailAllSwitch false" + key);
            return false;
        }

        // Even a displayed title is searchable only when super mode is off and the device is
        // supported.
        return !AssistantConfigManager.getInstance().isSupperMode() && SceneUtil.isDeviceSupport();
    }

    /**
     * Checks whether the settings key is displayed
     *
     * @param key search key
     * @return true is displayed; false is hidden
     */
    public boolean checkSettingKeyHidden(String key) {
        LogUtil.debug("SceneSearchEntity", "getSwitchKey" + key);
        // The map lookup comes first, so a title found in SEARCH_KEY_MAP never reaches the helper
        // branches below.
        if (SEARCH_KEY_MAP.containsKey(key)) {
            return DisplayCategoriesHolder.getInstance()
                    .commandSettingDisplay(SEARCH_KEY_MAP.get(key));
        }
        // Each of these titles has its own switch helper that decides whether the main key is
        // shown. Each comparison uses the string as resolved now.
        if (key.equals(ContextUtils.getContext().getString(2131822427))) {
            return SceneVideoServiceSwitchHelper.controlMainKeyDisplay();
        }
        if (key.equals(ContextUtils.getContext().getString(2131822238))) {
            return AppMarketSwitchHelper.controlMainKeyDisplay();
        }
        if (key.equals(ContextUtils.getContext().getString(2131822319))) {
            return HolidaysAndSolarTermsSwitchHelper.controlMainKeyDisplay();
        }
        if (key.equals(ContextUtils.getContext().getString(2131822364))) {
            return SceneNewsSwitchHelper.controlMainKeyDisplay();
        }
        if (key.equals(ContextUtils.getContext().getString(2131823696))) {
            return MomentBusinessHelper.controlMainKeyDisplay();
        }
        if (key.equals(ContextUtils.getContext().getString(2131822216))) {
            return YOYOAgentSwitchHelper.controlMainKeyDisplay();
        }
        if (key.equals(ContextUtils.getContext().getString(2131822413))) {
            return TwoWheeledTravelSwitchHelper.controlMainKeyDisplay();
        }
        if (key.equals(ContextUtils.getContext().getString(2131822293))) {
            return DailyGreetingsSwitchHelper.controlMainKeyDisplay();
        }

        // Any other key is shown by default.
        return true;
    }
}
