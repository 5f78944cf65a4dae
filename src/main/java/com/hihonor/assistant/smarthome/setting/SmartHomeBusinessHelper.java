/*
 * Builds and caches the smart-home settings switch lists, and keeps their stored states in line
 * with device capabilities. createSmartHomeSwitch fills the lists once under LOCK: a home-page
 * list, one detail list per business key, and mAllItems, which holds the top business switch plus
 * each business's switch and delivery-channel container. The getters hand out copies of these
 * lists. Which entries exist depends on geofence support, read from a preference cache or the
 * awareness provider, and on the deviceRecall and networkManager flags in mIotCapability.
 * querySmartIotCapability refreshes those flags on a pool thread; on any change it prunes removed
 * entries and their stored states, rebuilds the lists, applies defaults to switches the user has
 * not touched and posts the changes to LiveData.
 */
package com.hihonor.assistant.smarthome.setting;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.smarthome.support.ServiceUtil;
import com.hihonor.assistant.smarthome.util.IotCapabilityBean;
import com.hihonor.assistant.smarthome.util.LiveDataUtil;
import com.hihonor.assistant.smarthome.util.PackageInfoUtil;
import com.hihonor.assistant.smarthome.util.SmartHomeUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Holds static state only; the private constructor blocks instances, and every list, cache and
 * lock lives in the static fields below.
 */
public class SmartHomeBusinessHelper {
    /**
     * Filled in the static block only when dynamic interaction is supported, otherwise empty. Four
     * of its keys (homepage, hiboard, notifier, aod) equal the remind-method strings the channel
     * switches below set.
     */
    public static final Map<String, ServiceSwitch> SWITCH_MAP = new HashMap<>();
    /**
     * Value the awareness provider or the preference cache reports for unsupported geofencing. Any
     * other value counts as supported, including the 1 used when the query reads nothing.
     */
    private static final int GEO_NOT_SUPPORT = 2;
    private static final String AWARENESS_URI =
            "content://com.hihonor.awareness.provide.awarenessCheckProvide/awarenesschecklist";
    /**
     * Suffix for the preference key that records when the user changed a switch, e.g. deviceRecall
     * becomes deviceRecall_recordTime. A stored non-zero value marks the switch as user-operated.
     */
    private static final String KEY_RECORD_TIME = "_recordTime";
    private static final String TAG = "SmartHomeBusinessHelper";
    /**
     * Every business switch key. setBusinessSwitch walks it at start-up, and setHomePageSwitch
     * scans it to decide whether the top smartIoT switch stays on.
     */
    public static final ArrayList<String> IOT_ITEM_YKEY_ALL = new ArrayList<>(Arrays.asList("iotNotification", "coolAtHome", "warmAtHome",
            "coolSleep", "warmSleep", "deviceRecall", "networkManager"));
    /**
     * Capabilities asked of the smart IoT provider. The returned boolean array is read by index
     * against this list, so index 0 is deviceRecall and index 1 is networkManager.
     */
    public static final ArrayList<String> IOT_CAPABILITY_YKEY = new ArrayList<>(Arrays.asList("deviceRecall", "networkManager"));
    /**
     * Preference key under which the capability map is stored as JSON together with the provider
     * package's version code.
     */
    private static final String SMARTHOME_KEY_IOTCAPABILITY = "SmartHomePlugin_IotCapability";
    /**
     * Preference key caching the geofence hardware-support value; a missing entry reads as -1.
     */
    private static final String SMARTHOME_KEY_ISHARDWARESUPPORT = "SmartHomePlugin_isHardwareSupport";

    static {
        if (YoYoInteractionUtils.isSupportDynamic()) {
            SWITCH_MAP.put("multiple_device", ServiceSwitch.MULTIPLE_DEVICE);
            SWITCH_MAP.put("notifier", ServiceSwitch.NOTIFICATION);
            SWITCH_MAP.put("hiboard", ServiceSwitch.NEGATIVE_SCREEN_CARD);
            SWITCH_MAP.put("homepage", ServiceSwitch.LAUNCHER_CARD);
            SWITCH_MAP.put("aod", ServiceSwitch.AOD);
        }
    }

    /**
     * Last geofence value seen, where -1 means not yet read. isSupportGeoFenceFromCache reads it
     * without touching preferences or the provider.
     */
    private static final AtomicInteger mIsSupportGeoValue = new AtomicInteger(-1);
    /**
     * Guards mAllItems and mHomeItems during the one-time build, the capability rebuild and the
     * copying getters. The synchronized static methods use the class monitor instead, which is a
     * separate lock.
     */
    private static final Object LOCK = new Object();
    /**
     * Flat list for the all-switch page: the smartIoT business switch first, then for each
     * available business a business switch plus its channel container built with
     * isBusinessFirstType true. An empty list means nothing has been built yet.
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();
    private static List<ListTypeItem> mHomeItems = new ArrayList<>();
    /**
     * Detail-page lists, one per business key, each holding the business switch and its channel
     * container built with isBusinessFirstType false. An empty list is what lets
     * createAllDetailSwitch fill it again.
     */
    private static List<ListTypeItem> mDetailDeviceMessageItems = new ArrayList<>();
    private static List<ListTypeItem> mDetailDeviceRecallItems = new ArrayList<>();
    private static List<ListTypeItem> mDetailNetworkManagerItems = new ArrayList<>();
    private static List<ListTypeItem> mDetailHomeColdItems = new ArrayList<>();
    private static List<ListTypeItem> mDetailHomeWarmItems = new ArrayList<>();
    private static List<ListTypeItem> mDetailSleepCompanionItems = new ArrayList<>();
    private static List<ListTypeItem> mDetailCoolSleepItems = new ArrayList<>();
    /**
     * Maps a capability key to its support flag, filled from the preference cache and the provider
     * query. A missing key and a false value both read as unsupported.
     */
    private static Map<String, Boolean> mIotCapability = new ConcurrentHashMap<>();
    /**
     * Shared helper used here for package version codes, process checks, preference strings and
     * the deviceRecall default probes.
     */
    private static PackageInfoUtil mPackageInfoUtil = new PackageInfoUtil();
    /**
     * Joins name parts: coolAtHome plus hiboard gives coolAtHome_hiboard, and smartHome plus
     * coolAtHome gives the report service smartHome_coolAtHome.
     */
    private static final String SPLICING_KEY = "_";

    private SmartHomeBusinessHelper() {
    }

    /**
     * Device section of the home page. iotNotification is always included; deviceRecall and
     * networkManager appear only once mIotCapability holds true for them, so before any capability
     * load the section has one entry.
     */
    private static List<ListTypeItem> getDeviceServiceSwitch() {
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        listTypeItems.add(createDeviceMessageSwitch());
        if (isIotSupportCapability("deviceRecall")) {
            listTypeItems.add(createDevicRecallSwitch());
        }
        if (isIotSupportCapability("networkManager")) {
            listTypeItems.add(createNetWorkManagerSwitch());
        }
        return listTypeItems;
    }

    /**
     * Scene section in the order coolAtHome, warmAtHome, coolSleep, warmSleep. Without geofence
     * support the two cool entries are left out and their stored switches forced off, so a hidden
     * switch cannot stay on.
     */
    private static List<ListTypeItem> getScenesServiceSwitch() {
        List<ListTypeItem> listTypeItems = new ArrayList<>();
        boolean isSupportGeoFence = isSupportGeoFence();
        if (isSupportGeoFence) {
            listTypeItems.add(createHomeColdSwitch());
        } else {
            SwitchAbilityUtils.setSwitchStatusByKey("coolAtHome", false);
        }
        listTypeItems.add(createHomeWarmSwitch());
        if (isSupportGeoFence) {
            listTypeItems.add(createCoolSleepSwitch());
        } else {
            SwitchAbilityUtils.setSwitchStatusByKey("coolSleep", false);
        }
        listTypeItems.add(createSleepCompanionSwitch());
        return listTypeItems;
    }

    /**
     * 创建一级列表item
     *
     * @param switchName   一级列表item 的key
     * @param showId       一级列表item showId
     * @param listTypeItem 一级列表item 的页面类型
     * @param titleId      一级列表item 的标题的ID
     * @return 创建好的item
     */
    private static ListTypeItem createFirstLevelItem(String switchName, int showId, String listTypeItem, int titleId) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(switchName);
        switchInfo.setAttentionAbilityLevel(2);
        // Every first-level entry belongs to the top smartIoT switch and reports under smartHome,
        // whichever business key it carries.
        switchInfo.setBelongBusinessSwitch("smartIoT");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("smartHome");
        switchInfo.setRemindMethod("all");
        // Group 1 places the entry with the other first-level entries; getBusinessSwitch puts the
        // top switch in group 0.
        ListTypeItem typeItem = new ListTypeItem(showId, listTypeItem, titleId, 0, false);
        typeItem.setShowStateText(true);
        typeItem.setShowDivider(false);
        typeItem.setGroupId(1);
        typeItem.setSwitchInfo(switchInfo);
        return typeItem;
    }

    /**
     * Each create*Switch helper pairs a switch key with a fixed show id, page type and title
     * resource. getNameByType maps the page type back to the same key, e.g. item_warm_sleep to
     * warmSleep.
     */
    private static ListTypeItem createSleepCompanionSwitch() {
        return createFirstLevelItem("warmSleep", 1012, "item_warm_sleep", 2131822632);
    }

    private static ListTypeItem createCoolSleepSwitch() {
        return createFirstLevelItem("coolSleep", 1013, "item_cool_sleep", 2131822620);
    }

    private static ListTypeItem createHomeWarmSwitch() {
        return createFirstLevelItem("warmAtHome", 1011, "item_warm_at_home", 2131822627);
    }

    private static ListTypeItem createHomeColdSwitch() {
        return createFirstLevelItem("coolAtHome", 1010, "item_cool_at_home", 2131822625);
    }

    private static ListTypeItem createDeviceMessageSwitch() {
        return createFirstLevelItem("iotNotification", 1000, "item_iot_notification", 2131822622);
    }

    private static ListTypeItem createDevicRecallSwitch() {
        return createFirstLevelItem("deviceRecall", 1014, "item_device_recall", 2131822670);
    }

    private static ListTypeItem createNetWorkManagerSwitch() {
        return createFirstLevelItem("networkManager", 1015, "item_network_manager", 2131822673);
    }

    /**
     * Top business switch smartIoT, group 0, display type 0. A new instance is made on each call,
     * so mAllItems and mHomeItems each hold their own object.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName("smartIoT");
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("smartHome");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("smartHome");
        switchInfo.setDisplayProType(0);
        ListTypeItem businessSwitchItem = new ListTypeItem(4,
                "smartIoT", 2131822647,
                2131822648, false);
        businessSwitchItem.setSwitchInfo(switchInfo);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * 创建全部开关
     */
    public static void createSmartHomeSwitch() {
        // An empty mAllItems is the not-yet-built marker. Checking it inside LOCK stops two
        // threads from both building and doubling every list.
        synchronized (LOCK) {
            if (mAllItems.size() <= 0) {
                // Added before createAllDetailSwitch runs, so the smartIoT switch is always the
                // first entry of mAllItems.
                ListTypeItem businessItem = getBusinessSwitch();
                mAllItems.add(businessItem);
                createHomeSwitch();
                createAllDetailSwitch();
            }
        }
    }

    /**
     * 初始化主页开关
     */
    private static void createHomeSwitch() {
        // Assumes mHomeItems is empty. The capability rebuild clears it before calling, and
        // createSmartHomeSwitch only reaches here on the first build.
        ListTypeItem businessSwitch = getBusinessSwitch();
        mHomeItems.add(businessSwitch);

        // Section titles carry no key and group -1, so no switch state is attached to them.
        ListTypeItem deviceRecommendTitleItem = new ListTypeItem(3,
                null, 2131822624, 0, false);
        deviceRecommendTitleItem.setGroupId(-1);
        mHomeItems.add(deviceRecommendTitleItem);
        mHomeItems.addAll(getDeviceServiceSwitch());

        ListTypeItem serviceScenesTitleItem = new ListTypeItem(3,
                null, 2131822629, 0, false);
        serviceScenesTitleItem.setGroupId(-1);
        mHomeItems.add(serviceScenesTitleItem);
        mHomeItems.addAll(getScenesServiceSwitch());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "mHomeItems:" + mHomeItems.size());
        }
    }

    public static List<ListTypeItem> getHomeAllSwitch() {
        // Copied under LOCK, which the capability rebuild holds while it refills the list.
        synchronized (LOCK) {
            return new ArrayList<>(mHomeItems);
        }
    }

    /**
     * 创建二级开关-服务投递方式
     *
     * @param switchStartName     服务投递方式开关起始名
     * @param isBusinessFirstType 服务投递方式开关是否为一级开关
     * @return 开关的Item
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String switchStartName, boolean isBusinessFirstType) {
        // The container has no SwitchInfo of its own. Its channel switches sit in a nested list in
        // the order launcher, hiboard, notification, then float window and AOD where they apply.
        ListTypeItem serviceDeliveryMethodsItem = new ListTypeItem(13,
                null, 0, 0, false);
        serviceDeliveryMethodsItem.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        ListTypeItem aodWindowSwitch;
        serviceDeliveryMethodsList.add(createLauncherSwitch(switchStartName, isBusinessFirstType));
        serviceDeliveryMethodsList.add(createHiboardSwitch(switchStartName, isBusinessFirstType));
        serviceDeliveryMethodsList.add(createNotificationSwitch(switchStartName, isBusinessFirstType));
        // The float-window channel is offered only for the device-message business.
        if (TextUtils.equals(switchStartName, "item_iot_notification")) {
            serviceDeliveryMethodsList.add(createFloatWindowSwitch(switchStartName, isBusinessFirstType));
        }
        // AOD needs both AOD and dynamic-interaction support, the same condition under which
        // SWITCH_MAP gains its aod key.
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            aodWindowSwitch = createAodWindowSwitch(switchStartName, isBusinessFirstType);
            serviceDeliveryMethodsList.add(aodWindowSwitch);
        }
        serviceDeliveryMethodsItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return serviceDeliveryMethodsItem;
    }

    /**
     * Hiboard channel named <key>_hiboard, e.g. warmAtHome_hiboard. In a detail list
     * (isBusinessFirstType false) it belongs to that business and is reported; in mAllItems it
     * belongs to smartIoT and is not reported. It starts disabled and in group -1.
     */
    private static ListTypeItem createHiboardSwitch(String switchStartName, boolean isBusinessFirstType) {
        LogUtil.info(TAG, "createHiboardSwitch: " + switchStartName + "--" + isBusinessFirstType);
        SwitchInfo smartIotHiboardSwitch = new SwitchInfo();
        smartIotHiboardSwitch.setSwitchType("channelSwitchType");
        String hiboardName = getHiboardNameByType(switchStartName);
        smartIotHiboardSwitch.setName(hiboardName);
        smartIotHiboardSwitch.setAttentionAbilityLevel(2);
        smartIotHiboardSwitch.setBelongBusinessSwitch(isBusinessFirstType ?
                "smartIoT" : getNameByType(switchStartName));
        smartIotHiboardSwitch.setNeedReport(!isBusinessFirstType);
        smartIotHiboardSwitch.setReportService("smartHome" + SPLICING_KEY +
                getNameByType(switchStartName));
        smartIotHiboardSwitch.setRemindMethod("hiboard");
        smartIotHiboardSwitch.setNeedSentBroadcast(true);
        smartIotHiboardSwitch.setBroadcastType("smartHome");
        smartIotHiboardSwitch.setNeedCallDisplay(true);
        smartIotHiboardSwitch.setDisplayProBusiness("smartHome");
        smartIotHiboardSwitch.setDisplayProType(2);
        // Card-set names come from SwitchUtils using the smartHome_<channel> name, e.g.
        // smartHome_warmAtHome_hiboard, with hiboard as the child type.
        smartIotHiboardSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName("smartHome" +
                SPLICING_KEY + hiboardName));
        smartIotHiboardSwitch.setCartSetNameList(SwitchUtils.getChildBoothSwitchName("smartHome" +
                SPLICING_KEY + hiboardName, "hiboard"));
        ListTypeItem hiboardItem = new ListTypeItem(12,
                hiboardName, 2131823738, 0,
                false);
        hiboardItem.setSwitchInfo(smartIotHiboardSwitch);
        hiboardItem.setEnabled(false);
        hiboardItem.setGroupId(-1);
        return hiboardItem;
    }

    /**
     * Launcher channel built like the hiboard one: named <key>_launcher, remind method homepage,
     * child card type launcher, and it also starts disabled.
     */
    private static ListTypeItem createLauncherSwitch(String switchStartName, boolean isBusinessFirstType) {
        LogUtil.info(TAG, "createLauncherSwitch: " + switchStartName);
        SwitchInfo smartIotLauncherSwitch = new SwitchInfo();
        smartIotLauncherSwitch.setSwitchType("channelSwitchType");
        String launcherName = getlauncherNameByType(switchStartName);
        smartIotLauncherSwitch.setName(launcherName);
        smartIotLauncherSwitch.setAttentionAbilityLevel(2);
        smartIotLauncherSwitch.setBelongBusinessSwitch(isBusinessFirstType ?
                "smartIoT" : getNameByType(switchStartName));
        smartIotLauncherSwitch.setNeedReport(!isBusinessFirstType);
        smartIotLauncherSwitch.setReportService("smartHome" + SPLICING_KEY +
                getNameByType(switchStartName));
        smartIotLauncherSwitch.setRemindMethod("homepage");
        smartIotLauncherSwitch.setNeedSentBroadcast(true);
        smartIotLauncherSwitch.setBroadcastType("smartHome");
        smartIotLauncherSwitch.setNeedCallDisplay(true);
        smartIotLauncherSwitch.setDisplayProBusiness("smartHome");
        smartIotLauncherSwitch.setDisplayProType(2);
        smartIotLauncherSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName("smartHome" +
                SPLICING_KEY + launcherName));
        smartIotLauncherSwitch.setCartSetNameList(SwitchUtils.getChildBoothSwitchName("smartHome" +
                SPLICING_KEY + launcherName, "launcher"));
        ListTypeItem launcherItem = new ListTypeItem(12,
                launcherName, 2131823734, 0,
                false);
        launcherItem.setSwitchInfo(smartIotLauncherSwitch);
        launcherItem.setGroupId(-1);
        launcherItem.setEnabled(false);
        return launcherItem;
    }

    /**
     * Notification channel named <key>_notification. Unlike the launcher and hiboard channels it
     * sets the business-call fields rather than the display-call ones, stays enabled and sits in
     * group 1.
     */
    private static ListTypeItem createNotificationSwitch(String switchStartName, boolean isBusinessFirstType) {
        LogUtil.info(TAG, "createNotificationExpressSwitch: " + switchStartName);
        SwitchInfo smartIotNotificationSwitch = new SwitchInfo();
        smartIotNotificationSwitch.setSwitchType("channelSwitchType");
        smartIotNotificationSwitch.setName(getNotificationNameByType(switchStartName));
        smartIotNotificationSwitch.setAttentionAbilityLevel(2);
        smartIotNotificationSwitch.setBelongBusinessSwitch(isBusinessFirstType ?
                "smartIoT" : getNameByType(switchStartName));
        smartIotNotificationSwitch.setNeedReport(!isBusinessFirstType);
        smartIotNotificationSwitch.setReportService("smartHome" + SPLICING_KEY +
                getNameByType(switchStartName));
        smartIotNotificationSwitch.setRemindMethod("notifier");
        smartIotNotificationSwitch.setNeedCallBusiness(true);
        smartIotNotificationSwitch.setBusinessProBusiness("smartHome");
        smartIotNotificationSwitch.setBusinessProType("notification");
        // Capsule support counts only together with dynamic support. When present, the switch uses
        // display style 1 and the item gets title 0 instead of its resource title.
        boolean supportCapsule =
                YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule();
        if (supportCapsule) {
            smartIotNotificationSwitch.setDisplayStyle(1);
        }
        ListTypeItem notificationItem = new ListTypeItem(12,
                getNotificationNameByType(switchStartName), supportCapsule ? 0 :
                2131823673, 0, false);
        notificationItem.setSwitchInfo(smartIotNotificationSwitch);
        notificationItem.setGroupId(1);
        return notificationItem;
    }

    /**
     * 创建AodServiceChannel开关
     *
     * @param switchStartName    开关起始名称
     * @param isBusinessFirsType 是否为一级开关
     * @return AOD的Item的开关
     */
    private static ListTypeItem createAodWindowSwitch(String switchStartName, boolean isBusinessFirsType) {
        LogUtil.info(TAG, "createAodWindowSwitch: " + switchStartName);
        // Named <key>_aod, e.g. coolSleep_aod. The item is built with no title or description
        // resource.
        SwitchInfo aodWindowSwitch = new SwitchInfo();
        aodWindowSwitch.setSwitchType("channelSwitchType");
        aodWindowSwitch.setName(getAodWindowNameByType(switchStartName));
        aodWindowSwitch.setAttentionAbilityLevel(2);
        aodWindowSwitch.setBelongBusinessSwitch(isBusinessFirsType ? "smartIoT" :
                getNameByType(switchStartName));
        aodWindowSwitch.setNeedReport(!isBusinessFirsType);
        aodWindowSwitch.setReportService("smartHome" + SPLICING_KEY +
                getNameByType(switchStartName));
        aodWindowSwitch.setRemindMethod("aod");
        aodWindowSwitch.setNeedCallBusiness(true);
        aodWindowSwitch.setBusinessProBusiness("smartHome");
        aodWindowSwitch.setBusinessProType("aod");
        ListTypeItem aodWindowItem =
                new ListTypeItem(4, getAodWindowNameByType(switchStartName),
                        0, 0, false);
        aodWindowItem.setSwitchInfo(aodWindowSwitch);
        aodWindowItem.setGroupId(1);
        return aodWindowItem;
    }

    /**
     * Float-window channel named <key>_float. Its business target is the business key itself, e.g.
     * iotNotification, where the notification and AOD channels use smartHome.
     */
    private static ListTypeItem createFloatWindowSwitch(String switchStartName, boolean isBusinessFirstType) {
        LogUtil.info(TAG, "createFloatWindowSwitch: " + switchStartName);
        SwitchInfo smartIotFloatWindowSwitch = new SwitchInfo();
        smartIotFloatWindowSwitch.setSwitchType("channelSwitchType");
        smartIotFloatWindowSwitch.setName(getFloatWindowNameByType(switchStartName));
        smartIotFloatWindowSwitch.setAttentionAbilityLevel(2);
        smartIotFloatWindowSwitch.setBelongBusinessSwitch(isBusinessFirstType ?
                "smartIoT" : getNameByType(switchStartName));
        smartIotFloatWindowSwitch.setNeedReport(!isBusinessFirstType);
        smartIotFloatWindowSwitch.setReportService("smartHome" + SPLICING_KEY +
                getNameByType(switchStartName));
        smartIotFloatWindowSwitch.setRemindMethod("floatWindow");
        smartIotFloatWindowSwitch.setNeedCallBusiness(true);
        smartIotFloatWindowSwitch.setBusinessProBusiness(getNameByType(switchStartName));
        smartIotFloatWindowSwitch.setBusinessProType("floatwindow");
        ListTypeItem floatWindowItem = new ListTypeItem(4,
                getFloatWindowNameByType(switchStartName), 2131823650,
                2131823651, false);
        floatWindowItem.setSwitchInfo(smartIotFloatWindowSwitch);
        floatWindowItem.setGroupId(1);
        return floatWindowItem;
    }

    /**
     * 创建业务开关
     *
     * @param switchStartName     开关起始名
     * @param isBusinessFirstType 是否为一级开关
     * @return 被创建好的开关Item
     */
    private static ListTypeItem getDetailBusinessSwitch(String switchStartName, boolean isBusinessFirstType) {
        // The switch name is the business key from getNameByType, so the report service becomes
        // smartHome_<key>. The title and description resources come from the per-type tables
        // below.
        SwitchInfo businessSwitch = new SwitchInfo();
        String businessSwitchName = getNameByType(switchStartName);
        businessSwitch.setName(businessSwitchName);
        businessSwitch.setSwitchType("businessSwitchType");
        businessSwitch.setAttentionAbilityLevel(2);
        businessSwitch.setBelongBusinessSwitch("smartIoT");
        // Reported only in the detail copy; the mAllItems copy passes true and is not reported.
        // Both copies belong to smartIoT.
        businessSwitch.setNeedReport(!isBusinessFirstType);
        businessSwitch.setReportService("smartHome" + SPLICING_KEY +
                businessSwitchName);
        businessSwitch.setRemindMethod("all");
        businessSwitch.setNeedCallDisplay(true);
        businessSwitch.setDisplayProBusiness("smartHome");
        businessSwitch.setDisplayProType(0);
        ListTypeItem businessSwitchItem = new ListTypeItem(
                4, businessSwitchName,
                getListItemTitleByType(switchStartName),getListItemDescByType(switchStartName), false);
        businessSwitchItem.setSwitchInfo(businessSwitch);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * Maps a page type to its business key; an empty or unknown type falls back to
     * iotNotification. For example, item_cool_sleep gives coolSleep and an unlisted type gives
     * iotNotification. Every channel and business name in this class is derived through here.
     */
    public static String getNameByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "iotNotification";
        }
        return switch (type) {
            case "item_iot_notification" -> "iotNotification";
            case "item_cool_at_home" -> "coolAtHome";
            case "item_warm_at_home" -> "warmAtHome";
            case "item_cool_sleep" -> "coolSleep";
            case "item_warm_sleep" -> "warmSleep";
            case "item_device_recall" -> "deviceRecall";
            case "item_network_manager" -> "networkManager";
            default -> "iotNotification";
        };
    }

    /**
     * Title resource per page type, the same ids createFirstLevelItem uses for the matching
     * first-level entry. Empty or unknown types fall back to the device-message title.
     */
    private static int getListItemTitleByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2131822622;
        }
        return switch (type) {
            case "item_iot_notification" -> 2131822622;
            case "item_cool_at_home" -> 2131822625;
            case "item_warm_at_home" -> 2131822627;
            case "item_cool_sleep" -> 2131822620;
            case "item_warm_sleep" -> 2131822632;
            case "item_device_recall" -> 2131822670;
            case "item_network_manager" -> 2131822673;
            default -> 2131822622;
        };
    }

    /**
     * Description resource per page type; empty or unknown types fall back to the device-message
     * description.
     */
    private static int getListItemDescByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2131822623;
        }
        return switch (type) {
            case "item_iot_notification" -> 2131822623;
            case "item_cool_at_home" -> 2131822626;
            case "item_warm_at_home" -> 2131822628;
            case "item_cool_sleep" -> 2131822621;
            case "item_warm_sleep" -> 2131822633;
            case "item_device_recall" -> 2131822671;
            case "item_network_manager" -> 2131822674;
            default -> 2131822623;
        };
    }

    /**
     * These helpers append a channel suffix to the business key, so an unknown type yields names
     * under iotNotification, e.g. iotNotification_float.
     */
    private static String getHiboardNameByType(String type) {
        return getNameByType(type) + SPLICING_KEY + "hiboard";
    }

    private static String getlauncherNameByType(String type) {
        return getNameByType(type) + SPLICING_KEY + "launcher";
    }

    private static String getNotificationNameByType(String type) {
        return getNameByType(type) + SPLICING_KEY + "notification";
    }

    private static String getAodWindowNameByType(String type) {
        return getNameByType(type) + SPLICING_KEY + "aod";
    }

    public static String getFloatWindowNameByType(String type) {
        return getNameByType(type) + SPLICING_KEY + "float";
    }

    /**
     * Builds the deviceRecall detail list and its two mAllItems entries only when the capability
     * is true and the detail list is empty. Repeat calls add nothing, and an unsupported
     * capability keeps deviceRecall out of both lists.
     */
    private static void createDeviceRecallDetailSwitch() {
        if (isIotSupportCapability("deviceRecall") && mDetailDeviceRecallItems.isEmpty()) {
            ListTypeItem deviceRecallTitleItem = getDetailBusinessSwitch("item_device_recall", false);
            mDetailDeviceRecallItems.add(deviceRecallTitleItem);

            ListTypeItem deviceRecallNotificationItem = getServiceDeliveryMethodsListSwitch("item_device_recall", false);
            mDetailDeviceRecallItems.add(deviceRecallNotificationItem);

            ListTypeItem deviceRecallAllItem = getDetailBusinessSwitch("item_device_recall", true);
            mAllItems.add(deviceRecallAllItem);

            ListTypeItem allDeviceRecallNotificationItem = getServiceDeliveryMethodsListSwitch("item_device_recall", true);
            mAllItems.add(allDeviceRecallNotificationItem);
        }
    }

    /**
     * Same pattern for networkManager, guarded by its own capability flag and detail list.
     */
    private static void createNetworkManagerDetailSwitch() {
        if (isIotSupportCapability("networkManager") && mDetailNetworkManagerItems.isEmpty()) {
            ListTypeItem networkManagerTitleItem = getDetailBusinessSwitch("item_network_manager", false);
            mDetailNetworkManagerItems.add(networkManagerTitleItem);

            ListTypeItem networkManagerNotificationItem = getServiceDeliveryMethodsListSwitch("item_network_manager", false);
            mDetailNetworkManagerItems.add(networkManagerNotificationItem);

            ListTypeItem networkManagerAllItem = getDetailBusinessSwitch("item_network_manager", true);
            mAllItems.add(networkManagerAllItem);

            ListTypeItem allNetworkManagerNotificationItem = getServiceDeliveryMethodsListSwitch("item_network_manager", true);
            mAllItems.add(allNetworkManagerNotificationItem);
        }
    }

    /**
     * 创建详情页的全部开关
     */
    private static void createAllDetailSwitch() {
        // Each business block adds its detail pair and its mAllItems pair together, gated on the
        // detail list being empty. Clearing a detail list is therefore what lets a later call add
        // the business again, while a filled list keeps mAllItems from getting a second pair.
        if (mDetailDeviceMessageItems.isEmpty()) {
            ListTypeItem deviceMessageTitleItem = getDetailBusinessSwitch("item_iot_notification", false);
            mDetailDeviceMessageItems.add(deviceMessageTitleItem);

            ListTypeItem deviceMessageNotificationItem = getServiceDeliveryMethodsListSwitch("item_iot_notification", false);
            mDetailDeviceMessageItems.add(deviceMessageNotificationItem);

            ListTypeItem deviceMessageAllItem = getDetailBusinessSwitch("item_iot_notification", true);
            mAllItems.add(deviceMessageAllItem);

            ListTypeItem allDeviceMessageNotificationItem = getServiceDeliveryMethodsListSwitch("item_iot_notification", true);
            mAllItems.add(allDeviceMessageNotificationItem);
        }
        createDeviceRecallDetailSwitch();
        createNetworkManagerDetailSwitch();
        // Geofence support is read once here and gates both cool businesses; the warm ones do not
        // depend on it. mAllItems follows the order of these blocks: device message, device
        // recall, network manager, cool at home, warm at home, warm sleep, cool sleep.
        boolean isSupport = isSupportGeoFence();
        if (isSupport && mDetailHomeColdItems.isEmpty()) {
            ListTypeItem homeColdTitleItem = getDetailBusinessSwitch("item_cool_at_home", false);
            mDetailHomeColdItems.add(homeColdTitleItem);

            ListTypeItem homeColdNotificationItem = getServiceDeliveryMethodsListSwitch("item_cool_at_home", false);
            mDetailHomeColdItems.add(homeColdNotificationItem);

            ListTypeItem homeColdAllItem = getDetailBusinessSwitch("item_cool_at_home", true);
            mAllItems.add(homeColdAllItem);

            ListTypeItem allHomeColdNotificationItem = getServiceDeliveryMethodsListSwitch("item_cool_at_home", true);
            mAllItems.add(allHomeColdNotificationItem);
        }

        if (mDetailHomeWarmItems.isEmpty()) {
            ListTypeItem homeWarmTitleItem = getDetailBusinessSwitch("item_warm_at_home", false);
            mDetailHomeWarmItems.add(homeWarmTitleItem);

            ListTypeItem homeWarmNotificationItem = getServiceDeliveryMethodsListSwitch("item_warm_at_home", false);
            mDetailHomeWarmItems.add(homeWarmNotificationItem);

            ListTypeItem homeWarmAllItem = getDetailBusinessSwitch("item_warm_at_home", true);
            mAllItems.add(homeWarmAllItem);

            ListTypeItem allHomeWarmNotificationItem = getServiceDeliveryMethodsListSwitch("item_warm_at_home", true);
            mAllItems.add(allHomeWarmNotificationItem);
        }

        if (mDetailSleepCompanionItems.isEmpty()) {
            ListTypeItem sleepCompanionTitleItem = getDetailBusinessSwitch("item_warm_sleep", false);
            mDetailSleepCompanionItems.add(sleepCompanionTitleItem);

            ListTypeItem sleepCompanionNotificationItem = getServiceDeliveryMethodsListSwitch("item_warm_sleep", false);
            mDetailSleepCompanionItems.add(sleepCompanionNotificationItem);

            ListTypeItem sleepCompanionAllItem = getDetailBusinessSwitch("item_warm_sleep", true);
            mAllItems.add(sleepCompanionAllItem);

            ListTypeItem allSleepCompanionNotificationItem = getServiceDeliveryMethodsListSwitch("item_warm_sleep", true);
            mAllItems.add(allSleepCompanionNotificationItem);
        }
        if (isSupport && mDetailCoolSleepItems.isEmpty()) {
            ListTypeItem coolHomeSleepTitleItem = getDetailBusinessSwitch("item_cool_sleep", false);
            mDetailCoolSleepItems.add(coolHomeSleepTitleItem);

            ListTypeItem coolHomeSleepNotificationItem = getServiceDeliveryMethodsListSwitch("item_cool_sleep", false);
            mDetailCoolSleepItems.add(coolHomeSleepNotificationItem);

            ListTypeItem coolHomeSleepAllItem = getDetailBusinessSwitch("item_cool_sleep", true);
            mAllItems.add(coolHomeSleepAllItem);

            ListTypeItem allCoolHomeSleepNotificationItem = getServiceDeliveryMethodsListSwitch("item_cool_sleep", true);
            mAllItems.add(allCoolHomeSleepNotificationItem);
        }
    }

    /**
     * Accepts either a business key or a page type, e.g. coolAtHome or item_cool_at_home, and
     * returns a copy of that detail list. Empty or unknown input gives an immutable empty list. It
     * locks the class monitor, not LOCK.
     */
    public static synchronized List<ListTypeItem> getDetailAllSwitch(String type){
        if (TextUtils.isEmpty(type)){
            return Collections.emptyList();
        }
        switch (type) {
            case "iotNotification", "item_iot_notification" -> {
                return new ArrayList<>(mDetailDeviceMessageItems);
            }
            case "deviceRecall", "item_device_recall" -> {
                return new ArrayList<>(mDetailDeviceRecallItems);
            }
            case "networkManager", "item_network_manager" -> {
                return new ArrayList<>(mDetailNetworkManagerItems);
            }
            case "coolAtHome", "item_cool_at_home" -> {
                return new ArrayList<>(mDetailHomeColdItems);
            }
            case "warmAtHome", "item_warm_at_home" -> {
                return new ArrayList<>(mDetailHomeWarmItems);
            }
            case "warmSleep", "item_warm_sleep" -> {
                return new ArrayList<>(mDetailSleepCompanionItems);
            }
            case "coolSleep", "item_cool_sleep" -> {
                return new ArrayList<>(mDetailCoolSleepItems);
            }

            default -> {
                return Collections.emptyList();
            }
        }
    }

    /**
     * Returns the live detail list rather than a copy, so removeItem can clear it in place.
     * Unknown input returns the immutable empty list, which callers must not modify.
     */
    private static List<ListTypeItem> getInnerDetailAllSwitch(String type){
        if (TextUtils.isEmpty(type)){
            return Collections.emptyList();
        }
        return switch (type) {
            case "iotNotification", "item_iot_notification" -> mDetailDeviceMessageItems;
            case "deviceRecall", "item_device_recall" -> mDetailDeviceRecallItems;
            case "networkManager", "item_network_manager" -> mDetailNetworkManagerItems;
            case "coolAtHome", "item_cool_at_home" -> mDetailHomeColdItems;
            case "warmAtHome", "item_warm_at_home" -> mDetailHomeWarmItems;
            case "warmSleep", "item_warm_sleep" -> mDetailSleepCompanionItems;
            case "coolSleep", "item_cool_sleep" -> mDetailCoolSleepItems;
            default -> Collections.emptyList();
        };
    }

    /**
     * Inverse of getNameByType for the seven business keys, e.g. warmSleep gives item_warm_sleep.
     * Any other switch, including smartIoT, yields an empty string.
     */
    public static String getPageTypeBySwitch(@NonNull String businessSwitch) {
        LogUtil.info(TAG, "getPageTypeBySwitch:" + businessSwitch);
        return switch (businessSwitch) {
            case "coolAtHome" -> "item_cool_at_home";
            case "warmAtHome" -> "item_warm_at_home";
            case "warmSleep" -> "item_warm_sleep";
            case "coolSleep" -> "item_cool_sleep";
            case "iotNotification" -> "item_iot_notification";
            case "deviceRecall" -> "item_device_recall";
            case "networkManager" -> "item_network_manager";
            default -> "";
        };
    }

    /**
     * Builds the lists on first use, then returns a copy that callers may change without affecting
     * mAllItems.
     */
    public static @NonNull List<ListTypeItem> getAllSwitch() {
        if (mAllItems.isEmpty()) {
            createSmartHomeSwitch();
        }
        // Copied under LOCK, which the capability rebuild holds while it refills the list.
        synchronized (LOCK) {
            return new ArrayList<>(mAllItems);
        }
    }

    /**
     * 为用户未操作过的业务开关设置默认值，并重置业务开关状态
     */
    public static void initBusinessSwitch() {
        // Defaults are applied first, so resetBusinessSwitch works on the switch states they
        // produced.
        setBusinessSwitch(IOT_ITEM_YKEY_ALL);
        resetBusinessSwitch();
    }

    /**
     * Runs only when the ability switch is open and the user agreement is enabled. Keys the user
     * already changed are skipped. For every other key the default is pushed through that
     * business's detail list, then the smartIoT switch is checked again. A key with an empty
     * detail list, such as an unsupported capability, only gets a warning from
     * setBusinessSwitchDefault.
     */
    private static synchronized void setBusinessSwitch(List<String> switchKeys) {
        if (switchKeys == null || switchKeys.isEmpty()) {
            return;
        }
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() || !SharePreferenceUtil.isAgreementEnabled()) {
            return;
        }
        for (String key : switchKeys) {
            if (isUserHasOperated(key)) {
                continue;
            }
            boolean defaultValue = getSwitchDefault(key);
            LogUtil.info(TAG, "setBusinessSwitchDefault----key:" + key + "==" + defaultValue);
            setBusinessSwitchDefault(getDetailAllSwitch(key), defaultValue);
            setHomePageSwitch(defaultValue);
        }
    }

    /**
     * Every key defaults to on except deviceRecall. deviceRecall defaults off when
     * isSupportIconnect is true and the enhanced service status is 0. For example, supported with
     * status 0 gives false, while status 1 or no support gives true.
     */
    private static boolean getSwitchDefault(String businessSwitch) {
        if (TextUtils.isEmpty(businessSwitch))return true;
        if (TextUtils.equals("deviceRecall", businessSwitch)) {
            boolean deviceRecallIsSupport = mPackageInfoUtil.isSupportIconnect();
            int enhancedServiceStatus = mPackageInfoUtil.queryEnhancedServiceStatus();
            boolean isRecallMessage = deviceRecallIsSupport && enhancedServiceStatus == 0;
            return !isRecallMessage;
        }
        return true;
    }

    /**
     * A switch counts as operated when its _recordTime preference is non-zero. deviceRecall has an
     * exception: if the feature is supported, its default is off and it is currently on, it is
     * treated as not operated. setBusinessSwitch then pushes the off default again, even after a
     * recorded change.
     */
    public static boolean isUserHasOperated(@NonNull String businessSwitch) {
        if (TextUtils.equals("deviceRecall", businessSwitch)) {
            boolean deviceRecallIsSupport = mPackageInfoUtil.isSupportIconnect();
            boolean defaultSwitch = getSwitchDefault(businessSwitch);
            boolean switchStates = SwitchAbilityUtils.getSwitchStates(businessSwitch);
            if (deviceRecallIsSupport && !defaultSwitch && switchStates) {
                return false;
            }
        }
        long recordTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", businessSwitch + KEY_RECORD_TIME,
                "main_process", 0L);
        if (recordTime != 0) {
            LogUtil.info(TAG, "isUserHasOperated--" + businessSwitch + "--" + recordTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first entry must be a business switch with a SwitchInfo, as in every detail list built
     * here; it drives the change for the whole list. The final true is passed through to
     * SwitchAbilityUtils. Null, empty or malformed lists are logged and ignored.
     */
    public static void setBusinessSwitchDefault(List<ListTypeItem> allSwitch, boolean defaultSwitch) {
        SwitchAbilityUtils abilitySwitchUtils = new SwitchAbilityUtils();
        if (allSwitch == null || allSwitch.isEmpty() || allSwitch.get(0) == null
                || allSwitch.get(0).getSwitchInfo() == null) {
            LogUtil.warn(TAG, "setBusinessSwitchDefault allswitch is null");
            return;
        }
        abilitySwitchUtils.handleSwitchStatesChange(allSwitch, allSwitch.get(0).getSwitchInfo(), defaultSwitch, true);
    }

    /**
     * Makes sure the lists exist, then hands a snapshot of mAllItems, with false, to
     * SwitchAbilityUtils to reset the business states.
     */
    public static void resetBusinessSwitch() {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "resetBusinessSwitch---");
        }
        createSmartHomeSwitch();
        SwitchAbilityUtils abilitySwitchUtils = new SwitchAbilityUtils();
        abilitySwitchUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * Brings the top smartIoT switch back in line with the business switches; nothing happens when
     * smartIoT already equals status. Otherwise smartIoT is set on if any key in IOT_ITEM_YKEY_ALL
     * is on and off if none is, so status only triggers the check. Example: smartIoT on, status
     * false, all businesses off, so smartIoT goes off; with warmSleep still on, it stays on.
     */
    public static void setHomePageSwitch(boolean status) {
        boolean isSmartHomeSwitchOpen = SwitchAbilityUtils.getSwitchStates("smartIoT");
        if (status == isSmartHomeSwitchOpen) {
            return;
        }
        boolean needSetSmartHomeSwitchOpen = false;
        for (String switchKey : IOT_ITEM_YKEY_ALL) {
            if (!TextUtils.isEmpty(switchKey) && SwitchAbilityUtils.getSwitchStates(switchKey)) {
                needSetSmartHomeSwitchOpen = true;
                break;
            }
        }
        // 一级开关状态跟随是否存在已开启的业务开关
        if (needSetSmartHomeSwitchOpen != isSmartHomeSwitchOpen) {
            LogUtil.info(TAG, "setHomePageSwitch status:" + status);
            SwitchAbilityUtils.setSwitchStatusByKey("smartIoT", needSetSmartHomeSwitchOpen);
        }
    }

    /**
     * Reports an analytics event with the item name minus any yoyo_ prefix and the switch's
     * current state as on or off. itemName must not be null.
     */
    public static void reportSwitchEntrance(String itemName) {
        ReportBuilders.newHiAnalyticsBuilder(
                        "881601100")
                .putString("business", itemName.replace("yoyo_", ""))
                .putString("switchValue",
                        SwitchAbilityUtils.getSwitchStates(itemName) ? "on" : "off")
                .build()
                .report();
    }

    /**
     * True only when the secure setting childmode_status reads exactly 1.
     */
    public static boolean isChildMode(){
        return TextUtils.equals(RomUtil.getSettingsSecureValue(ContextUtils.getContext(),
                "childmode_status"), "1");
    }

    /**
     * Reads only the in-memory value. In the main process, -1 (not yet loaded) gives false, 2
     * gives false and any other value gives true; other processes always get true.
     */
    public static boolean isSupportGeoFenceFromCache() {
        if (PackageInfoUtil.isMainProcess()) {
            int geoValue = mIsSupportGeoValue.get();
            if (geoValue == -1) {
                return false;
            }
            return geoValue != GEO_NOT_SUPPORT;
        }
        // 非主进程默认支持GEO
        return true;
    }

    /**
     * A cached preference wins whenever present, and the value read, including -1, is copied into
     * mIsSupportGeoValue. Only an absent preference triggers the provider query. For example,
     * stored 2 gives false and stored 1 gives true, both without a query.
     */
    public static synchronized boolean isSupportGeoFence() {
        int isSupport = SharePreferenceUtil.getInt(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", SMARTHOME_KEY_ISHARDWARESUPPORT, "main_process", -1);
        LogUtil.info(TAG, "isSupport:" + isSupport);
        mIsSupportGeoValue.set(isSupport);
        if (isSupport != -1) {
            return isSupport != GEO_NOT_SUPPORT;
        }
        return querySupportGeoFence();
    }

    /**
     * Starts from 1, so a null cursor, no row, no column or an exception all count as supported.
     * Only a row actually read is written to the preference cache, so a failed query runs again on
     * the next uncached call. The in-memory value is set either way.
     */
    private static boolean querySupportGeoFence() {
        int result = 1;
        // Asks for the isHardwareSupport column with GeoFence as the single selection argument;
        // try-with-resources closes the cursor.
        try (Cursor cursor = ContextUtils.getContext()
                .getContentResolver()
                .query(
                        Uri.parse(AWARENESS_URI),
                        new String[] {"isHardwareSupport"},
                        "",
                        new String[] {"GeoFence"},
                        null)) {
            if (cursor != null && cursor.moveToNext() && cursor.getColumnCount() > 0) {
                result = cursor.getInt(0);
                LogUtil.info(TAG, "isSupportGeoFence:" + result);
                // 缓存查询结果
                SharePreferenceUtil.putInt(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", SMARTHOME_KEY_ISHARDWARESUPPORT, result, "main_process");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "isSupportGeoFence query exception");
        }
        mIsSupportGeoValue.set(result);
        return result != GEO_NOT_SUPPORT;
    }

    /**
     * Runs on the capability query thread after mIotCapability already holds the new values. Keys
     * that became false or null drop their matching entries from mAllItems. Then mHomeItems is
     * rebuilt from scratch and detail blocks with empty lists are filled again, which brings back
     * newly supported capabilities. Finally every changed key, true or false, gets its default
     * applied outside LOCK.
     */
    private static void notifyIotCapability(@NonNull Map<String, Boolean> changedMap) {
        List<String> keyList=new ArrayList<>();
        synchronized (LOCK) {
            for (Map.Entry<String, Boolean> entry : changedMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                keyList.add(entry.getKey());
                LogUtil.info(TAG, "key:" + entry.getKey() + "==" + entry.getValue());
                // Only a capability that turned false or null triggers pruning; a key that turned
                // true is handled entirely by the rebuild below.
                if (!TextUtils.isEmpty(entry.getKey()) && (entry.getValue() == null || !entry.getValue())) {
                    List<ListTypeItem> filteredList =
                            mAllItems.stream()
                                    .filter(Objects::nonNull)
                                    .filter(
                                            item -> {
                                                if (item.getSwitchInfo() == null) return false;
                                                String name = item.getSwitchInfo().getName();
                                                // Matching is by substring, so the key deviceRecall
                                                // matches the business switch named deviceRecall.
                                                // removeItem then clears that switch's stored state
                                                // and its detail list.
                                                boolean isTargetKey =
                                                        !TextUtils.isEmpty(name) && name.contains(entry.getKey());
                                                if (isTargetKey) {
                                                    // Called from inside the filter, so the cleanup
                                                    // happens while mAllItems is being streamed; the
                                                    // list itself is replaced only after collect
                                                    // finishes.
                                                    removeItem(name);
                                                }
                                                boolean isServiceDeliveryRemoved =
                                                        isServiceDeliveryListRemoved(item.getServiceDeliveryMethodsList(),entry.getKey());
                                                return !isTargetKey && !isServiceDeliveryRemoved;
                                            })
                                    .collect(Collectors.toList());
                    LogUtil.info(
                            TAG,
                            "removeItem before = " + mAllItems.size() + "; after = " + filteredList.size());
                    // Refilled in place rather than reassigned, so the same list object stays
                    // referenced.
                    mAllItems.clear();
                    mAllItems.addAll(filteredList);
                }
            }
            // createHomeSwitch appends, so mHomeItems must be cleared first; the rebuild then
            // reads mIotCapability again for the device section.
            mHomeItems.clear();
            createHomeSwitch();
            createAllDetailSwitch();
        }
        // Called after LOCK is released; setBusinessSwitch runs under the class monitor and
        // applies defaults for every changed key, e.g. networkManager after it turns true.
        setBusinessSwitch(keyList);
    }

    /**
     * Clears the stored state of each nested channel whose name contains the key, e.g.
     * deviceRecall_hiboard for deviceRecall, and returns true if any matched. Null or empty lists
     * give false.
     */
    private static boolean isServiceDeliveryListRemoved(List<ListTypeItem> list,@NonNull String key){
        boolean flag=false;
        if (list==null||list.isEmpty()){
            return false;
        }

        for (ListTypeItem item:list){
            if (item==null||item.getSwitchInfo()==null){
                continue;
            }
            String name = item.getSwitchInfo().getName();
            if (!TextUtils.isEmpty(name)&&name.contains(key)){
                SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", name);
                flag=true;
            }
        }
        return flag;
    }

    /**
     * Clears the switch's stored value and its _recordTime marker, then calls
     * setHomePageSwitch(false), which turns smartIoT off only if it is on and no business switch
     * stays on. It then tells the channel service the switch is off and clears the live detail
     * list. Only a bare business key such as deviceRecall maps to a detail list; channel names
     * such as deviceRecall_aod map to the empty default, so nothing is cleared for them.
     */
    private static void removeItem(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", key + KEY_RECORD_TIME);
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", key);
        // 如果关闭能力，需要将一级权限关起来
        setHomePageSwitch(false);

        // 通知关闭权限给通道
        ServiceUtil.getInstance().notifySwitchStatusChange(key, key, false);

        // Emptying the detail list lets createAllDetailSwitch fill it again later, which happens
        // only once the capability is true again.
        List<ListTypeItem> detailSwitch = getInnerDetailAllSwitch(key);
        if (detailSwitch != null && !detailSwitch.isEmpty()) {
            detailSwitch.clear();
        }
    }

    /**
     * With isFromPreference true, a valid cache skips the provider query; otherwise, or when the
     * cache is stale or missing, the provider is queried in the background.
     */
    public static void initSmartIotCapability(boolean isFromPreference){
        if (!isFromPreference || !initSmartIotCapabilityFromCache()) {
            querySmartIotCapability();
        }
    }

    /**
     * Loads any cached capability map into mIotCapability, even a stale one, so the lists have
     * values before a query finishes. The cache counts as valid only when the installed smartiot
     * package reports a version code above 0 that equals the cached one. For example, cached
     * version 5 with 6 installed returns false.
     */
    public static boolean initSmartIotCapabilityFromCache() {
        synchronized (SmartHomeBusinessHelper.class) {
            String capabilityString = mPackageInfoUtil.getPreferenceString(SMARTHOME_KEY_IOTCAPABILITY);
            LogUtil.info(TAG, "initSmartIotCapabilityFromCache:" + capabilityString);
            IotCapabilityBean capability = new Gson().fromJson(capabilityString, IotCapabilityBean.class);
            if (capability != null) {
                Map<String, Boolean> iotCapability = capability.getIotCapability();
                if (iotCapability != null) {
                    mIotCapability.putAll(iotCapability);
                }
                long smartIotVersionCode = mPackageInfoUtil.getVersionCode("com.hihonor.smartiot");
                if (smartIotVersionCode > 0 && capability.getVersionCode() == smartIotVersionCode) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns at once when the smart-home plugin is unsupported. Otherwise the provider call runs
     * on the thread pool, and this method does not wait for it.
     */
    private static synchronized void querySmartIotCapability() {
        if(!SmartHomeUtil.isSupportSmartHome()){
            LogUtil.warn(TAG, "smartHomePlugin not support");
            return;
        }
        ThreadPoolUtils.execute(() -> {
            try {
                LogUtil.info(TAG, "querySmartIotCapability");
                Bundle bundle = new Bundle();
                // Sends the capability names and expects a boolean array in the same order back.
                bundle.putStringArrayList("capabilityNameList", IOT_CAPABILITY_YKEY);
                Bundle result =
                        ContextUtils.getContext()
                                .getContentResolver()
                                .call(
                                        "com.hihonor.smartiot.QueryContentProvider",
                                        "queryCapability",
                                        null,
                                        bundle);
                if (result == null) {
                    return;
                }
                boolean[] capabilityResult = result.getBooleanArray("capabilitySupportArray");
                LogUtil.info(
                        TAG,
                        "querySmartIotCapability capabilityResult:" + Arrays.toString(capabilityResult));
                // A missing array, or one of the wrong length, is ignored, and the cache is not
                // rewritten in that case.
                if (capabilityResult != null && capabilityResult.length == IOT_CAPABILITY_YKEY.size()) {
                    Map<String, Boolean> changedMap = new HashMap<>();
                    for (int i = 0; i < capabilityResult.length; i++) {
                        String key = IOT_CAPABILITY_YKEY.get(i);
                        boolean value = capabilityResult[i];
                        // A key counts as changed when it is absent or its stored flag differs.
                        // For example, cache {deviceRecall=true} and result [true, false] give
                        // changedMap {networkManager=false}. mIotCapability is updated before
                        // notifyIotCapability, so the rebuild sees the new values.
                        if (!mIotCapability.containsKey(key)
                                || Boolean.TRUE.equals(mIotCapability.get(key)) != value) {
                            changedMap.put(key, value);
                            mIotCapability.put(key, value);
                        }
                    }
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "notify changedMap.size:" + changedMap.size());
                    }
                    if (!changedMap.isEmpty()) {
                        // 通知界面更新
                        notifyIotCapability(changedMap);
                        // Observers receive only the changed map; the lists were already rebuilt
                        // by the call above.
                        LiveDataUtil.getInstance().getIotCapabilityLiveData().postValue(changedMap);
                    }
                    // 更新能力到缓存中
                    saveIotSupportCapability();
                }
            } catch (Exception e) {
                // Any failure, including one during the rebuild, still rewrites the cache from
                // whatever mIotCapability currently holds, stamped with the installed version.
                saveIotSupportCapability();
                LogUtil.error(TAG, "querySmartIotCapability exception:" + e.getMessage());
            }
        },"querySmartIotCapability");
    }

    /**
     * Stores the capability map, the installed smartiot version code and the current time as JSON.
     * initSmartIotCapabilityFromCache later compares that version code to decide whether the cache
     * is still valid.
     */
    private static void saveIotSupportCapability() {
        long smartIotVersionCode = mPackageInfoUtil.getVersionCode("com.hihonor.smartiot");
        IotCapabilityBean capability = new IotCapabilityBean();
        capability.setVersionCode(smartIotVersionCode);
        capability.setIotCapability(mIotCapability);
        capability.setTime(System.currentTimeMillis());
        mPackageInfoUtil.putPreferenceString(SMARTHOME_KEY_IOTCAPABILITY, new Gson().toJson(capability));
    }

    /**
     * True only for a non-empty key mapped to TRUE. Until a cache load or query fills the map,
     * every capability reads as unsupported.
     */
    public static boolean isIotSupportCapability(String capabilityKey) {
        return !TextUtils.isEmpty(capabilityKey)
                && !mIotCapability.isEmpty()
                && mIotCapability.containsKey(capabilityKey)
                && Boolean.TRUE.equals(mIotCapability.get(capabilityKey));
    }
}
