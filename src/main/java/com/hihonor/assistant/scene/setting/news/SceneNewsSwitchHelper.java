/*
 * Builds and holds the in-memory switch lists for the news-advisory scene settings, and brings the
 * stored switch states in line with them. initSwitchData is the entry point. It first refreshes
 * SETTING_KEY_MAP from the display categories and rebuilds the home-page sub-service items from
 * that map. On the first call only, it also builds the business list, the per-business detail
 * lists and the other-collection list, and registers them with SceneSettingGlobalHelper. Every
 * call ends in changeSwitchStatus. The static lists are shared, and the getters return the same
 * list instances rather than copies.
 */
package com.hihonor.assistant.scene.setting.news;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 资讯管家开关数据辅助类
 */
public class SceneNewsSwitchHelper {
    private static final String TAG = "SceneNewsSwitchHelper";
    /**
     * Home-page list: the business switch first, then the shown sub-service items. Whether it is
     * empty tells initSwitchData if it has run before.
     */
    private static List<ListTypeItem> sHomeList = new ArrayList<>();
    /**
     * Filled once on first init: the business switch, then for daily news and hot search their
     * detail switch and a delivery-method row whose channel switches belong to the main switch.
     * Registered under yoyo_newsAdvisory.
     */
    private static List<ListTypeItem> sAllItems = new ArrayList<>();
    /**
     * Daily news detail page: the detail switch plus a delivery row whose channel switches belong
     * to yoyo_dailyNews. getDetailAllSwitch hands out this same instance.
     */
    private static List<ListTypeItem> sDailyNewsItems = new ArrayList<>();
    private static List<ListTypeItem> sHotSearchItems = new ArrayList<>();
    /**
     * Other-collection list, whose switch is kept in step with the personalize switch.
     */
    private static List<ListTypeItem> sOtherItems = new ArrayList<>();
    /**
     * Names of the sub-switches currently shown. This list is set on the business switch's
     * SwitchInfo and is rebuilt by setSubBusinessKey.
     */
    private static List<String> subBusinessItems = new ArrayList<>();
    /**
     * Home-page items for the shown sub-services, in the same order as subBusinessItems.
     */
    private static List<ListTypeItem> serviceItemList = new ArrayList<>();

    /**
     * 卡片开关显示状态：key:业务名称， value：卡片开关是否显示
     */
    public static Map<String, Boolean> SETTING_KEY_MAP = new HashMap<>();

    static {
        // Both start as shown; controlMainKeyDisplay overwrites the values on every initSwitchData
        // call.
        SETTING_KEY_MAP.put("dailyNews", true);
        SETTING_KEY_MAP.put("hotSearch", true);
    }

    /**
     * 初始化各个状态开关
     */
    public static void initSwitchData() {
        // The map must be refreshed before setSubBusinessKey, because that method reads it to
        // decide which sub-service items the home page gets.
        controlMainKeyDisplay();
        setSubBusinessKey();
        // A non-empty home list means an earlier call already ran. Only the home list is rebuilt,
        // with a fresh business switch. sAllItems, the detail lists and their registrations stay
        // as first built.
        if (!sHomeList.isEmpty()) {
            ListTypeItem businessSwitch = getBusinessSwitch();
            sHomeList.clear();
            sHomeList.add(businessSwitch);
            sHomeList.addAll(serviceItemList);
            changeSwitchStatus();
            return;
        }

        ListTypeItem newsAdvisoryBusiness = getBusinessSwitch();
        // The business switch goes first in sAllItems, ahead of the detail switches that
        // createAllDetailSwitch appends.
        sAllItems.add(newsAdvisoryBusiness);
        // 首页显示的是业务开关和各个子服务开关
        sHomeList.clear();
        sHomeList.add(newsAdvisoryBusiness);
        sHomeList.addAll(serviceItemList);
        // 创建各个业务的具体开关
        createAllDetailSwitch();
        // 主Key包含资讯管家本业务和各个子业务的开关
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_newsAdvisory", sAllItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_dailyNews", sDailyNewsItems);
        SceneSettingGlobalHelper.putSwitchInfo("yoyo_hotSearch", sHotSearchItems);
        // 其他合集开关
        SceneSettingGlobalHelper.putOtherSwitchList("yoyo_newsAdvisory_other", sOtherItems);

        changeSwitchStatus();
    }

    /**
     * Nothing is written unless both the agreement switch and the AI ability switch are on. There
     * are three cases. If no main switch is stored, it is opened and the children are checked. If
     * the main switch and all three child keys are stored, only the other collection is re-synced
     * when it differs from personalize. If the main switch is stored but a child key is missing,
     * the children follow the main switch's stored value.
     */
    private static void changeSwitchStatus() {
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "disagree user agreement!");
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
            return;
        }
        // 检查资讯管家开关信息是否已经存在，综合开关状态判断并决定是否需要更新开关
        if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_newsAdvisory")) {
            if (SwitchAbilityUtils.isSwitchKeyExist("yoyo_dailyNews")
                    && SwitchAbilityUtils.isSwitchKeyExist("yoyo_hotSearch")
                    && SwitchAbilityUtils.isSwitchKeyExist("yoyo_newsAdvisory_other")) {
                LogUtil.info(TAG, "Child scene business switch is already exist!");
                // 其他合集开关与个性化开关状态不一致时需要同步
                if (SwitchAbilityUtils.getSwitchStates("yoyo_personalize") != SwitchAbilityUtils
                        .getSwitchStates("yoyo_newsAdvisory_other")) {
                    handleOtherSwitchStatus();
                }
            } else {
                if (SwitchAbilityUtils.getSwitchStates("yoyo_newsAdvisory")) {
                    LogUtil.info(TAG, "before update news switch is open, open all switch!");
                    checkStateAndChangeSwitch();
                } else {
                    LogUtil.info(TAG, "before update news switch is close, close all switch!");
                    closeBusinessSwitch();
                }
            }
        } else {
            LogUtil.info(TAG, "yoyo_newsAdvisory is not exist, init all switches!");
            checkStateAndChangeSwitch();
        }
    }

    /**
     * Opens the main switch before checking the children. Each child check passes its own item
     * list, switch key and card name. The other collection is handled last.
     */
    private static void checkStateAndChangeSwitch() {
        // 1.设置资讯管家开关
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_newsAdvisory", true);
        SwitchAbilityUtils utils = new SwitchAbilityUtils();

        // 2.检查并修改每日资讯开关
        utils.checkStateAndChangeSwitch(sDailyNewsItems, "yoyo_dailyNews",
                "card_dailyNews", null);
        // 3.检查并修改热搜开关
        utils.checkStateAndChangeSwitch(sHotSearchItems, "yoyo_hotSearch",
                "card_hotSearch", null);
        // 4.处理其他合集开关的状态
        handleOtherSwitchStatus();
    }

    /**
     * 处理其他合集按钮的状态
     */
    private static void handleOtherSwitchStatus() {
        LogUtil.info(TAG, "handle other switches status!");
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // The state is read before the lookup. If sOtherItems holds no switch info named
        // yoyo_newsAdvisory_other, the Optional is empty and nothing changes.
        boolean isOpen = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        // 其他合集开关跟随个性化开关状态
        SwitchAbilityUtils.getSwitchInfoByKey(sOtherItems
                , "yoyo_newsAdvisory_other")
                .ifPresent(switchInfo -> utils.handleSwitchStatesChange(sOtherItems,
                        switchInfo, isOpen, true));
    }

    /**
     * 处理关闭业务开关时的状态更新
     */
    private static void closeBusinessSwitch() {
        // 关闭每日资讯、热搜开关，并处理其他合集开关
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // Either lookup may come back empty, and that child is then skipped. The main switch
        // itself is not written here.
        Optional<SwitchInfo> dailySwitchOptional = SwitchAbilityUtils.getSwitchInfoByKey(sDailyNewsItems
                , "yoyo_dailyNews");
        Optional<SwitchInfo> hotSearchOptional = SwitchAbilityUtils.getSwitchInfoByKey(sHotSearchItems
                , "yoyo_hotSearch");
        dailySwitchOptional.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sDailyNewsItems, switchInfo,
                false, true));
        hotSearchOptional.ifPresent(switchInfo -> utils.handleSwitchStatesChange(sHotSearchItems, switchInfo,
                false, true));
        handleOtherSwitchStatus();
    }

    /**
     * Builds a new item on each call. Its sub-business list is subBusinessItems, so it carries
     * current names only after setSubBusinessKey has run, which initSwitchData does first.
     */
    private static ListTypeItem getBusinessSwitch() {
        // 业务开关
        SwitchInfo newsSwitchInfo = new SwitchInfo();
        newsSwitchInfo.setSwitchType("businessSwitchType");
        newsSwitchInfo.setName("yoyo_newsAdvisory");
        newsSwitchInfo.setAttentionAbilityLevel(2);
        newsSwitchInfo.setNeedReport(true);
        newsSwitchInfo.setReportService("newsAdvisory");
        newsSwitchInfo.setRemindMethod("all");
        newsSwitchInfo.setNeedCallBrain(true);
        newsSwitchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        newsSwitchInfo.setCallBrainBusiness("SceneAsm");
        newsSwitchInfo.setNeedCallDisplay(true);
        newsSwitchInfo.setDisplayProBusiness("newsAdvisory");
        newsSwitchInfo.setDisplayProType(0);
        newsSwitchInfo.setSubBusiness(subBusinessItems);

        ListTypeItem newsAdvisoryBusiness = new ListTypeItem(4,
                "yoyo_newsAdvisory",
                2131822364,
                2131822365, false);
        newsAdvisoryBusiness.setSwitchInfo(newsSwitchInfo);
        newsAdvisoryBusiness.setGroupId(0);
        return newsAdvisoryBusiness;
    }

    private static void setSubBusinessKey() {
        // Both lists are cleared first so that repeated init calls don't pile up duplicates.
        // Boolean.TRUE.equals treats a missing or null map value as hidden.
        subBusinessItems.clear();
        serviceItemList.clear();
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("dailyNews"))) {
            subBusinessItems.add("yoyo_dailyNews");
            serviceItemList.add(createDailyNews());
        }
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("hotSearch"))) {
            subBusinessItems.add("yoyo_hotSearch");
            serviceItemList.add(createHotSearch());
        }
    }

    // 创建每日资讯开关以供首页使用
    private static ListTypeItem createDailyNews() {
        // The daily news and hot search items differ only in id, title, key and divider. Daily
        // news shows a divider because it sits above hot search when both are shown.
        SwitchInfo dailySwitchInfo = getSwitchInfo("yoyo_dailyNews",
                "dailyNews");
        ListTypeItem dailyNews = new ListTypeItem(
                1000,
                "yoyo_dailyNews",
                2131822296,
                0,
                false);
        dailyNews.setShowStateText(true);
        dailyNews.setShowDivider(true);
        dailyNews.setGroupId(1);
        dailyNews.setSwitchInfo(dailySwitchInfo);
        return dailyNews;
    }

    // 创建热搜开关以供首页使用
    private static ListTypeItem createHotSearch() {
        SwitchInfo hotSearchInfo = getSwitchInfo("yoyo_hotSearch",
                "hotSearch");
        ListTypeItem hotSearch = new ListTypeItem(
                1001,
                "yoyo_hotSearch",
                2131822323,
                0,
                false);
        hotSearch.setShowStateText(true);
        hotSearch.setShowDivider(false);
        hotSearch.setGroupId(1);
        hotSearch.setSwitchInfo(hotSearchInfo);
        return hotSearch;
    }

    @NonNull
    private static SwitchInfo getSwitchInfo(String name, String serviceName) {
        SwitchInfo hotSearchInfo = new SwitchInfo();
        hotSearchInfo.setName(name);
        hotSearchInfo.setSwitchType("channelSwitchType");
        hotSearchInfo.setAttentionAbilityLevel(2);
        hotSearchInfo.setBelongBusinessSwitch("yoyo_newsAdvisory");
        hotSearchInfo.setNeedReport(true);
        hotSearchInfo.setReportService(serviceName);
        hotSearchInfo.setRemindMethod("all");
        hotSearchInfo.setNeedCallBusiness(true);
        hotSearchInfo.setBusinessProBusiness(serviceName);
        hotSearchInfo.setBusinessProType("notification");
        return hotSearchInfo;
    }

    /**
     * Each detail list becomes [detail switch, delivery row built with isAll false]. sAllItems
     * gets the same detail switch object but its own delivery row built with isAll true. The other
     * collection goes only into sOtherItems. The lists are appended to, never cleared, so this
     * must run once.
     */
    private static void createAllDetailSwitch() {
        // 每日资讯开关
        ListTypeItem dailyNewsBusiness = getDetailBusinessSwitch("dailyNews");
        sDailyNewsItems.add(dailyNewsBusiness);
        sDailyNewsItems.add(getServiceDeliveryMethodsListSwitch("dailyNews", false));
        // 添加到所有开关中
        sAllItems.add(dailyNewsBusiness);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("dailyNews", true));
        // 热搜开关
        ListTypeItem hotSearchBusiness = getDetailBusinessSwitch("hotSearch");
        sHotSearchItems.add(hotSearchBusiness);
        sHotSearchItems.add(getServiceDeliveryMethodsListSwitch("hotSearch", false));
        // 添加到所有开关中
        sAllItems.add(hotSearchBusiness);
        sAllItems.add(getServiceDeliveryMethodsListSwitch("hotSearch", true));
        // 其他开关合集
        ListTypeItem otherServiceBusiness = getDetailBusinessSwitch("newsAdvisory_other");
        sOtherItems.add(otherServiceBusiness);
        sOtherItems.add(getServiceDeliveryMethodsListSwitch("newsAdvisory_other", false));
    }

    /**
     * The name, title and description come from lookups by businessType. Example: "hotSearch"
     * gives yoyo_hotSearch and the hot-search title and description. For "newsAdvisory_other" the
     * name is yoyo_newsAdvisory_other, while the title and description lookups have no case for it
     * and return their default values.
     */
    private static ListTypeItem getDetailBusinessSwitch(String businessType) {
        SwitchInfo detailInfo = new SwitchInfo();
        String name = getNameByBusiness(businessType);
        detailInfo.setName(name);
        detailInfo.setSwitchType("businessSwitchType");
        detailInfo.setAttentionAbilityLevel(2);
        detailInfo.setBelongBusinessSwitch("yoyo_newsAdvisory");

        detailInfo.setNeedReport(true);
        detailInfo.setReportService(businessType);
        detailInfo.setRemindMethod("all");
        detailInfo.setNeedCallBrain(true);
        detailInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
        detailInfo.setCallBrainBusiness("SceneAsm");

        detailInfo.setNeedCallDisplay(true);
        detailInfo.setDisplayProBusiness(businessType);
        detailInfo.setDisplayProType(0);

        ListTypeItem detailBusiness = new ListTypeItem(
                4
                , name
                , getListItemTitleByType(businessType)
                , getListItemDescByType(businessType)
                , false);
        detailBusiness.setSwitchInfo(detailInfo);
        detailBusiness.setGroupId(0);
        return detailBusiness;
    }

    /**
     * A container row with no name and group -1. It holds the launcher switch and then the hiboard
     * switch for the business, and passes isAll to both.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String businessType, boolean isAll) {
        ListTypeItem serviceDeliveryMethodsList = new ListTypeItem(
                13,
                null,
                0,
                0,
                false);
        serviceDeliveryMethodsList.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsChecksList = new ArrayList<>();
        serviceDeliveryMethodsChecksList.add(createLauncherSwitch(businessType, isAll));
        serviceDeliveryMethodsChecksList.add(createHiBoardSwitch(businessType, isAll));
        serviceDeliveryMethodsList.setServiceDeliveryMethodsList(serviceDeliveryMethodsChecksList);
        return serviceDeliveryMethodsList;
    }

    private static ListTypeItem createLauncherSwitch(String businessType, boolean isAll) {
        // 创建具体某个的原子开关(以桌面为例)
        SwitchInfo launcherSwitch = new SwitchInfo();
        String name = getLauncherNameByBusiness(businessType);
        launcherSwitch.setName(name);
        launcherSwitch.setSwitchType("channelSwitchType");
        launcherSwitch.setAttentionAbilityLevel(2);
        // Example: ("hotSearch", false) gives the name launcher_card_set_hotSearch, parent
        // yoyo_hotSearch and original card set card_hotSearch. With isAll true, the parent is
        // yoyo_newsAdvisory instead.
        launcherSwitch.setBelongBusinessSwitch(isAll ? "yoyo_newsAdvisory"
                : getNameByBusiness(businessType));
        launcherSwitch.setOriginalCardSetName(getCardNameByBusiness(businessType));
        // 仅单个业务详细页面中的开关需要上报
        launcherSwitch.setNeedReport(!isAll);
        launcherSwitch.setReportService(businessType);
        launcherSwitch.setRemindMethod("homepage");
        launcherSwitch.setNeedSentBroadcast(true);
        launcherSwitch.setBroadcastType(businessType);

        launcherSwitch.setNeedCallDisplay(true);
        launcherSwitch.setParentBusiness("scene");
        launcherSwitch.setDisplayProBusiness(businessType);
        launcherSwitch.setDisplayProType(2);
        // The card-set name and the child booth names come from SwitchUtils, keyed by businessType
        // and, for the child names, by "launcher".
        launcherSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(businessType));
        launcherSwitch.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(businessType,
                "launcher"));

        ListTypeItem launcherSwitchWidget = new ListTypeItem(12,
                name,
                2131823734,
                0,
                false);
        launcherSwitchWidget.setSwitchInfo(launcherSwitch);
        launcherSwitchWidget.setGroupId(-1);
        return launcherSwitchWidget;
    }

    private static ListTypeItem createHiBoardSwitch(String businessType, boolean isAll) {
        // 创建具体某个的原子开关(以负一屏为例)
        SwitchInfo hiboardSwitch = new SwitchInfo();
        // Mirrors createLauncherSwitch, differing only in the hiboard_card_set_ name prefix, the
        // hiboard remind method, the hiboard child booth names and the label.
        String name = getHiboardNameByBusiness(businessType);
        hiboardSwitch.setName(name);
        hiboardSwitch.setSwitchType("channelSwitchType");
        hiboardSwitch.setAttentionAbilityLevel(2);
        hiboardSwitch.setBelongBusinessSwitch(isAll ? "yoyo_newsAdvisory"
                : getNameByBusiness(businessType));
        hiboardSwitch.setOriginalCardSetName(getCardNameByBusiness(businessType));

        // As with the launcher switch, only the copy on a single-business detail page is reported.
        hiboardSwitch.setNeedReport(!isAll);
        hiboardSwitch.setReportService(businessType);
        hiboardSwitch.setRemindMethod("hiboard");
        hiboardSwitch.setNeedSentBroadcast(true);
        hiboardSwitch.setBroadcastType(businessType);

        hiboardSwitch.setNeedCallDisplay(true);
        hiboardSwitch.setParentBusiness("scene");
        hiboardSwitch.setDisplayProBusiness(businessType);
        hiboardSwitch.setDisplayProType(2);
        hiboardSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(businessType));
        hiboardSwitch.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(businessType,
                "hiboard"));

        ListTypeItem hiboardSwitchWidget = new ListTypeItem(12
                , name
                , 2131823738
                , 0
                , false);
        hiboardSwitchWidget.setSwitchInfo(hiboardSwitch);
        hiboardSwitchWidget.setGroupId(-1);
        return hiboardSwitchWidget;
    }

    private static String getLauncherNameByBusiness(String business) {
        // Example: "dailyNews" gives launcher_card_set_dailyNews.
        return "launcher_card_set_" + business;
    }

    private static String getHiboardNameByBusiness(String business) {
        return "hiboard_card_set_" + business;
    }

    private static String getNameByBusiness(String business) {
        // An empty or unknown business maps to yoyo_dailyNews, so callers never get null.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getNameByBusiness: business is empty!");
            return "yoyo_dailyNews";
        }
        switch (business) {
            case "dailyNews":
                return "yoyo_dailyNews";
            case "hotSearch":
                return "yoyo_hotSearch";
            case "newsAdvisory_other":
                return "yoyo_newsAdvisory_other";
            default:
                // The check skips building the message string when debug logging is off.
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getNameByBusiness: business not match: " + business);
                }
                return "yoyo_dailyNews";
        }
    }

    private static String getCardNameByBusiness(String business) {
        // Uses the same fallback rule as getNameByBusiness, defaulting to card_dailyNews.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getCardNameByBusiness: business is empty!");
            return "card_dailyNews";
        }
        switch (business) {
            case "dailyNews":
                return "card_dailyNews";
            case "hotSearch":
                return "card_hotSearch";
            case "newsAdvisory_other":
                return "card_newsAdvisory_other";
            default:
                LogUtil.debug(TAG, "getCardNameByBusiness: business not match: " + business);
                return "card_dailyNews";
        }
    }

    private static int getListItemTitleByType(String business) {
        // Only daily news and hot search have their own titles; any other input gets the daily
        // news title.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getListItemTitleByType: business is empty!");
            return 2131822296;
        }
        switch (business) {
            case "dailyNews":
                return 2131822296;
            case "hotSearch":
                return 2131822323;
            default:
                LogUtil.debug(TAG, "getListItemTitleByType: business not match: " + business);
                return 2131822296;
        }
    }

    private static int getListItemDescByType(String business) {
        // Description counterpart of getListItemTitleByType, with the daily news description as
        // the fallback.
        if (TextUtils.isEmpty(business)) {
            LogUtil.debug(TAG, "getListItemDescByType: business is empty!");
            return 2131822297;
        }
        switch (business) {
            case "dailyNews":
                return 2131822297;
            case "hotSearch":
                return 2131822325;
            default:
                LogUtil.debug(TAG, "getListItemDescByType: business not match: " + business);
                return 2131822297;
        }
    }

    /**
     * 获取业务详细页面的开关列表
     *
     * @param businessSwitchName 业务开关名称
     * @return 业务开关
     */
    public static List<ListTypeItem> getDetailAllSwitch(String businessSwitchName) {
        // Returns the live list itself, not a copy. An empty or unknown name falls back to the
        // daily news list, and the other collection is not reachable from here.
        if (TextUtils.isEmpty(businessSwitchName)) {
            LogUtil.debug(TAG, "getDetailAllSwitch: business is empty!");
            return sDailyNewsItems;
        }
        switch (businessSwitchName) {
            case "yoyo_dailyNews":
                return sDailyNewsItems;
            case "yoyo_hotSearch":
                return sHotSearchItems;
            default:
                LogUtil.debug(TAG, "getDetailAllSwitch: business not match: " + businessSwitchName);
                return sDailyNewsItems;
        }
    }

    /**
     * @param isOpen 是否打开
     */
    public static void setHomePageSwitch(boolean isOpen) {
        // Keeps the main switch consistent after a home-page sub-switch is toggled, where isOpen
        // is the new state of that sub-switch. All states are read before anything is written.
        boolean allSwitchOpen = SwitchAbilityUtils.getSwitchStates("yoyo_newsAdvisory");
        boolean dailyNewsOpen = SwitchAbilityUtils.getSwitchStates("yoyo_dailyNews");
        boolean hotSearchOpen = SwitchAbilityUtils.getSwitchStates("yoyo_hotSearch");
        boolean dailyNewsCardShow = Boolean.TRUE.equals(SETTING_KEY_MAP.get("dailyNews"));
        boolean hotSearchCardShow = Boolean.TRUE.equals(SETTING_KEY_MAP.get("hotSearch"));
        // Turning any sub-switch on opens the main switch if it was closed.
        if (isOpen && !allSwitchOpen) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_newsAdvisory", true);
        } else if (allSwitchOpen && ((!dailyNewsCardShow || !dailyNewsOpen) && (!hotSearchCardShow || !hotSearchOpen))) {
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_newsAdvisory", false);
        }
    }

    /**
     * 控制各个主开关是否显示，根据下发情况动态控制
     * @return 是否可以显示
     */
    public static boolean controlMainKeyDisplay() {
        // Returns true if at least one sub-module is displayable.
        boolean isDisplay = false;
        // put only replaces values for keys already in the map, which is not a structural change,
        // so iterating keySet while writing does not throw.
        for (String str: SETTING_KEY_MAP.keySet()) {
            // 每个小模块的主开关是否可以显示，需要单独处理
            if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(str)) {
                SETTING_KEY_MAP.put(str, true);
                isDisplay = true;
            } else {
                SETTING_KEY_MAP.put(str, false);
            }
        }
        return isDisplay;
    }

    /**
     * 获取所有开关
     */
    public static List<ListTypeItem> getAllSwitchData() {
        // Returns the live list that initSwitchData fills, so it is empty before the first init.
        return sAllItems;
    }

    /**
     * 获取首页开关
     */
    public static List<ListTypeItem> getSwitchData() {
        // Returns the live home list. Callers see the rebuild made by each initSwitchData call.
        return sHomeList;
    }
}
