/*
 * Builds and keeps the settings rows for the video service feature. These are one master switch,
 * two sub-features (preload and leisure) that each get a detail switch, a delivery row with
 * launcher and hiboard channel switches and a card switch, and a separate "other" group with a
 * detail switch and a delivery row. The rows live in static lists that every instance shares. They
 * are filled lazily and skipped when already filled, and only clearAllSwith empties them.
 * initSwitchData refreshes SETTING_KEY_MAP, builds the rows, registers them with
 * SceneSettingGlobalHelper and, when the ability switch is open, reconciles stored states. The
 * public setters then keep the master, card and channel switches consistent, reading and writing
 * through SwitchAbilityUtils by the string keys that the name helpers produce.
 */
package com.hihonor.assistant.scene.setting.videoservice;

import android.text.TextUtils;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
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
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * scene video service switch helper
 * <p>
 * 视频服务开关项 视频预加载开关 -视频预加载 总开关：yoyo_videoPreDownload 闲时视频开关：yoyo_leisureTime 其他视频服务开关：yoyo_videoServices_other
 */
public class SceneVideoServiceSwitchHelper {
    /**
     * 视频预加载 总开关 key
     */
    public static final String ITEM_VIDEO_PRELOAD = "item_video_preload";
    /**
     * 闲时视频开关 key
     */
    public static final String ITEM_LEISURE_VIDEO = "item_leisure_video";

    /**
     * 其他视频服务开关
     */
    public static final String ITEM_OTHER_VIDEO = "item_other_video";

    private static final String TAG = "SceneVideoServiceSwitchHelper";
    /**
     * 所有开关 用来汇报开关状态
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();
    /**
     * 主页展示开关
     */
    private static List<ListTypeItem> mHomeList = new ArrayList<>();
    /**
     * Rows of the preload detail page, in order: the detail switch, the delivery channel row, then
     * the card switch; createAllDetailSwitch fills it only while it is empty.
     */
    private static List<ListTypeItem> mVideoPreloadItems = new ArrayList<>();
    /**
     * Rows of the leisure detail page, in the same three-row order as the preload list.
     */
    private static List<ListTypeItem> mLeisureVideoItems = new ArrayList<>();
    /**
     * Rows of the other group: a detail switch and a delivery row whose channels belong to
     * yoyo_videoServices_other; they are not added to mAllItems and are registered through
     * putOtherSwitchList instead.
     */
    private static List<ListTypeItem> mOtherItems = new ArrayList<>();

    /**
     * 用于控制首页开关以及配置子页面开关显示与否
     */
    public static Map<String, Boolean> SETTING_KEY_MAP = new HashMap<>();

    static {
        // Seeded true so the preload row joins the home list even before controlMainKeyDisplay
        // runs; leisureTime is not seeded here, so lookups of it return null, which
        // Boolean.TRUE.equals treats as false.
        SETTING_KEY_MAP.put("videoPreDownload", true);
    }

    /**
     * init data
     */
    public void initSwitchData() {
        // Must run before createBusinessSwitch, which reads SETTING_KEY_MAP to decide whether the
        // preload row joins mHomeList; once mHomeList holds rows, later display changes show only
        // after clearAllSwith.
        controlMainKeyDisplay();
        createBusinessSwitch();
        final String businessSwitchName = getBusinessSwitchName();
        // mAllItems is registered under yoyo_videoServices whether or not the ability switch is
        // open, so reporting sees the rows either way.
        SceneSettingGlobalHelper.putSwitchInfo(businessSwitchName, mAllItems);
        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            LogUtil.info(TAG, "ai ability not open!");
        } else {
            // Only with the ability open is the other group registered and are stored states
            // reconciled.
            SceneSettingGlobalHelper.putOtherSwitchList("yoyo_videoServices_other", mOtherItems);
            changeSwitchStatus();
        }
    }

    /**
     * Reconciles stored states, and only once the agreement switch reads as on. Three cases:
     * master key absent, so first-time defaults are written; master present but either child key
     * absent, in which case the children are forced off if the master is off; all keys present, in
     * which case only a mismatch between yoyo_personalize and yoyo_videoServices_other triggers a
     * resync of the other group.
     */
    private static void changeSwitchStatus() {
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            LogUtil.info(TAG, "videoServices: disagree user agreement!");
            return;
        }
        final String videoSwitchName = getBusinessSwitchName();
        if (SwitchAbilityUtils.isSwitchKeyExist(videoSwitchName)) {
            LogUtil.info(TAG, "video services switch is exist!");
            boolean videoPreDownloadExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_videoPreDownload");
            boolean leisureTimeExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_leisureTime");
            // Example: master stored and on, yoyo_leisureTime missing, so nothing changes; master
            // stored and off, so closeBusinessSwitch turns both child detail switches off.
            if (!videoPreDownloadExist || !leisureTimeExist) {
                LogUtil.info(TAG, "video services child scene switch is not exist!");
                if (!SwitchAbilityUtils.getSwitchStates("yoyo_videoServices")) {
                    closeBusinessSwitch();
                }
            } else {
                LogUtil.info(TAG, "video services child scene switch is already exist!");
                boolean videoServicesPState = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
                boolean videoServicesOState = SwitchAbilityUtils.getSwitchStates("yoyo_videoServices_other");
                if (videoServicesPState != videoServicesOState) {
                    handleOtherSwitchStatus();
                }
            }
        } else {
            LogUtil.info(TAG, "video services switch is not exist!");
            checkStateAndChangeSwitch();
        }
    }

    /**
     * First-time setup: writes the master key, passes each child row list to SwitchAbilityUtils
     * with its key and empty extra names, then aligns the other group with the personalize switch.
     */
    private static void checkStateAndChangeSwitch() {
        // 当为超级概念版本时，默认关闭视频服务开关
        SwitchAbilityUtils.setSwitchStatusByKey(
                "yoyo_videoServices", !AssistantConfigManager.getInstance().isSupperMode());
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(mVideoPreloadItems, "yoyo_videoPreDownload", "", "");
        switchAbilityUtils.checkStateAndChangeSwitch(mLeisureVideoItems, "yoyo_leisureTime", "", "");
        handleOtherSwitchStatus();
    }

    /**
     * Copies the yoyo_personalize state onto the other group through handleSwitchStatesChange; it
     * does nothing when the lookup finds no yoyo_videoServices_other info in mOtherItems, for
     * example after clearAllSwith if the rows were not rebuilt.
     */
    private static void handleOtherSwitchStatus() {
        LogUtil.info(TAG, "handle other switches status!");
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        boolean personalSwitchStatus = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        final Optional<SwitchInfo> switchInfoOptional =
                SwitchAbilityUtils.getSwitchInfoByKey(mOtherItems, "yoyo_videoServices_other");
        switchInfoOptional.ifPresent((items) -> {
            utils.handleSwitchStatesChange(mOtherItems, items, personalSwitchStatus, true);
        });
    }

    /**
     * Forces both child detail switches off, each inside its own row list, then resyncs the other
     * group, which follows personalize rather than the master.
     */
    private static void closeBusinessSwitch() {
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        Optional<SwitchInfo> optionalVideoSwitchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(mVideoPreloadItems, "yoyo_videoPreDownload");
        Optional<SwitchInfo> optionalLeisureSwitchInfo =
                SwitchAbilityUtils.getSwitchInfoByKey(mLeisureVideoItems, "yoyo_leisureTime");
        optionalVideoSwitchInfo.ifPresent(items -> utils.handleSwitchStatesChange(mVideoPreloadItems, items, false,
                true));
        optionalLeisureSwitchInfo.ifPresent(items -> utils.handleSwitchStatesChange(mLeisureVideoItems, items, false,
                true));
        handleOtherSwitchStatus();
    }

    /**
     * clear all data
     */
    public static void clearAllSwith() {
        // Empties every shared list, mHomeList included, so the next createBusinessSwitch or
        // getAllSwitch call rebuilds everything; SETTING_KEY_MAP is left as it is.
        LogUtil.info(TAG, "clearAllSwitch");
        mAllItems.clear();
        mHomeList.clear();
        mVideoPreloadItems.clear();
        mLeisureVideoItems.clear();
        mOtherItems.clear();
    }

    /**
     * create business switch
     */
    public static void createBusinessSwitch() {
        // mHomeList serves as the built flag: if it holds rows the whole build is skipped, which
        // keeps repeated initSwitchData calls from adding duplicate rows.
        if (!mHomeList.isEmpty()) {
            return;
        }
        ListTypeItem videoServicesSwitch = getBusinessSwitch();
        mAllItems.add(videoServicesSwitch);
        mHomeList.add(videoServicesSwitch);
        // 控制平台子页面开关是否显示
        if (Boolean.TRUE.equals(SETTING_KEY_MAP.get("videoPreDownload"))) {
            // The preload entry is the only one this method considers for the home list.
            mHomeList.add(getVideoPreLoad());
        }
        // On a fresh state this leaves mAllItems with five rows: the master, plus a detail row and
        // a delivery row for each of preload and leisure.
        createAllDetailSwitch();
    }

    /**
     * 获取所有的开关项目 用于汇报信息
     *
     * @return def ListTypeItem list
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Builds lazily when empty; because createBusinessSwitch tests mHomeList rather than
        // mAllItems, the two must be cleared together, as clearAllSwith does, or this call adds
        // nothing.
        if (mAllItems.isEmpty()) {
            createBusinessSwitch();
        }
        return mAllItems;
    }

    /**
     * Fills each list on its own, and only when that list is empty. The detail row goes into its
     * page list and into mAllItems as the same object. The delivery row for mAllItems comes from a
     * second getServiceDeliveryMethodsListSwitch call, so it is a separate ListTypeItem from the
     * one on the page. Card rows stay only on their page lists.
     */
    private static void createAllDetailSwitch() {
        if (mVideoPreloadItems.isEmpty()) {
            ListTypeItem detailBusinessSwitch = getDetailBusinessSwitch(ITEM_VIDEO_PRELOAD);
            mVideoPreloadItems.add(detailBusinessSwitch);
            mVideoPreloadItems.add(getServiceDeliveryMethodsListSwitch(ITEM_VIDEO_PRELOAD));
            String cardName = "card_videoPreDownload";
            mVideoPreloadItems.add(getDetailCardBusinessSwitch(cardName, ITEM_VIDEO_PRELOAD, false));
            mAllItems.add(detailBusinessSwitch);
            mAllItems.add(getServiceDeliveryMethodsListSwitch(ITEM_VIDEO_PRELOAD));
        }
        if (mLeisureVideoItems.isEmpty()) {
            ListTypeItem detailBusinessSwitch = getDetailBusinessSwitch(ITEM_LEISURE_VIDEO);
            mLeisureVideoItems.add(detailBusinessSwitch);
            mLeisureVideoItems.add(getServiceDeliveryMethodsListSwitch(ITEM_LEISURE_VIDEO));
            String cardName = "card_leisureTime";
            mLeisureVideoItems.add(getDetailCardBusinessSwitch(cardName, ITEM_LEISURE_VIDEO, false));
            mAllItems.add(detailBusinessSwitch);
            mAllItems.add(getServiceDeliveryMethodsListSwitch(ITEM_LEISURE_VIDEO));
        }
        if (mOtherItems.isEmpty()) {
            ListTypeItem detailBusinessSwitch = getDetailBusinessSwitch(ITEM_OTHER_VIDEO);
            mOtherItems.add(detailBusinessSwitch);
            final String itemOtherVideo = ITEM_OTHER_VIDEO;
            // Passing getNameByType explicitly makes these channels belong to
            // yoyo_videoServices_other instead of the master switch that the one-argument overload
            // uses.
            mOtherItems.add(getServiceDeliveryMethodsListSwitch(itemOtherVideo, getNameByType(itemOtherVideo)));
        }
        LogUtil.debug(TAG, "mAllItems=" + mAllItems.size());
    }

    /**
     * Builds a card switch whose parent is the master when the flag is true, or else the
     * sub-feature's own switch. Both callers pass false, so card_videoPreDownload belongs to
     * yoyo_videoPreDownload and card_leisureTime to yoyo_leisureTime. Report service and display
     * business get the yoyo_ prefixed name, whereas the channel switches use the unprefixed
     * business name.
     */
    private static ListTypeItem getDetailCardBusinessSwitch(String businessName, String itemName,
                                                            boolean isBelongToBusinessSwitch) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName(businessName);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        String name = isBelongToBusinessSwitch ? getBusinessSwitchName() : getNameByType(itemName);
        switchInfo.setBelongBusinessSwitch(name);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(getNameByType(itemName));
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(getNameByType(itemName));
        switchInfo.setDisplayProType(1);
        final ListTypeItem listTypeItem = new ListTypeItem(100, businessName, 2131823733, 0, false);
        listTypeItem.setSwitchInfo(switchInfo);
        return listTypeItem;
    }

    /**
     * Gives the channels the default parent, the master switch yoyo_videoServices.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String itemName) {
        return getServiceDeliveryMethodsListSwitch(itemName, getBusinessSwitchName());
    }

    /**
     * 分发方式 相关设置
     *
     * @return switch
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String itemName, String belongBusiness) {
        // The container row has no switch info of its own; the actual channel switches are its two
        // children, launcher first and then hiboard.
        ListTypeItem item = new ListTypeItem(13, null, 0, 0, false);
        item.setGroupId(-1);
        List<ListTypeItem> deliveryMethodsList = new ArrayList<>();
        deliveryMethodsList.add(createLauncherSwitch(itemName, belongBusiness));
        deliveryMethodsList.add(createHiBoardSwitch(itemName, belongBusiness));
        item.setServiceDeliveryMethodsList(deliveryMethodsList);
        return item;
    }

    /**
     * 负一屏的分发开关项
     *
     * @param businessName business name
     * @return ListTypeItem ListTypeItem
     */
    public static ListTypeItem createHiBoardSwitch(String businessName, String belongBusiness) {
        // Derives every name from the item type. For item_leisure_video the switch is
        // hiboard_card_set_leisureTime and the original card set is card_leisureTime, with report,
        // broadcast and display business all set to leisureTime.
        SwitchInfo launcherChannel = new SwitchInfo();
        launcherChannel.setSwitchType("channelSwitchType");
        String name = getPageBoothSwitchName("hiboard", getBusinessNameByType(businessName));
        launcherChannel.setName(name);
        launcherChannel.setAttentionAbilityLevel(2);
        launcherChannel.setBelongBusinessSwitch(belongBusiness);
        launcherChannel.setOriginalCardSetName(getBusinessWidgetSwitchNameByType(businessName));
        launcherChannel.setNeedReport(true);
        launcherChannel.setReportService(getBusinessNameByType(businessName));
        launcherChannel.setRemindMethod("hiboard");
        launcherChannel.setNeedSentBroadcast(true);
        launcherChannel.setBroadcastType(getBusinessNameByType(businessName));
        launcherChannel.setNeedCallDisplay(true);
        launcherChannel.setDisplayProBusiness(getBusinessNameByType(businessName));
        launcherChannel.setParentBusiness("scene");
        launcherChannel.setDisplayProType(2);
        // The booth name and the child booth list come from SwitchUtils, keyed by business name
        // and, for the list, by the hiboard page.
        String booth = SwitchUtils.getBoothSwitchName(getBusinessNameByType(businessName));
        launcherChannel.setBelongCardSet(booth);
        launcherChannel.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(getBusinessNameByType(businessName), "hiboard"));
        ListTypeItem item = new ListTypeItem(12, launcherChannel.getName(), 2131823738, 0, false);
        item.setSwitchInfo(launcherChannel);
        item.setGroupId(-1);
        return item;
    }

    /**
     * create launcher switch
     *
     * @param businessName switch name
     * @param businessSwitch 详情页的开关
     * @return ListTypeItem
     */
    public static ListTypeItem createLauncherSwitch(String businessName, String businessSwitch) {
        // Launcher counterpart of createHiBoardSwitch. It differs only in the launcher name
        // prefix, homepage reminders, the launcher child booth list and its title resource.
        // Example: item_video_preload gives launcher_card_set_videoPreDownload.
        SwitchInfo launcherChannel = new SwitchInfo();
        launcherChannel.setSwitchType("channelSwitchType");
        String name =
                getPageBoothSwitchName("launcher", getBusinessNameByType(businessName));
        launcherChannel.setName(name);
        launcherChannel.setAttentionAbilityLevel(2);
        launcherChannel.setBelongBusinessSwitch(businessSwitch);
        launcherChannel.setOriginalCardSetName(getBusinessWidgetSwitchNameByType(businessName));
        launcherChannel.setNeedReport(true);
        launcherChannel.setReportService(getBusinessNameByType(businessName));
        launcherChannel.setRemindMethod("homepage");
        launcherChannel.setNeedSentBroadcast(true);
        launcherChannel.setBroadcastType(getBusinessNameByType(businessName));
        launcherChannel.setNeedCallDisplay(true);
        launcherChannel.setParentBusiness("scene");
        launcherChannel.setDisplayProType(2);
        launcherChannel.setDisplayProBusiness(getBusinessNameByType(businessName));
        String booth = SwitchUtils.getBoothSwitchName(getBusinessNameByType(businessName));
        launcherChannel.setBelongCardSet(booth);
        launcherChannel.setCartSetNameList(SwitchUtils.getChildBoothSwitchName(getBusinessNameByType(businessName),
                "launcher"));
        ListTypeItem item = new ListTypeItem(12, launcherChannel.getName(), 2131823734, 0, false);
        item.setSwitchInfo(launcherChannel);
        item.setGroupId(-1);
        return item;
    }

    /**
     * 获取子页面的业务名称
     *
     * @param itemName Type类型，如“item_video_preload”
     * @return getBusinessNameByType
     */
    public static String getBusinessNameByType(String itemName) {
        // Any value other than the two known item types maps to videoServices_other, and so does
        // null, which TextUtils.equals compares without throwing.
        String name;
        if (TextUtils.equals(itemName, "item_leisure_video")) {
            name = "leisureTime";
        } else if (TextUtils.equals(itemName, "item_video_preload")) {
            name = "videoPreDownload";
        } else {
            name = "videoServices_other";
        }
        return name;
    }

    /**
     * 获取业务原子化卡片名称
     *
     * @param itemName Type类型，如“item_video_preload”
     * @return getBusinessWidgetSwitchName
     */
    public static String getBusinessWidgetSwitchNameByType(String itemName) {
        // Uses the same fallback as getBusinessNameByType; the channel switches record this card
        // name as their original card set.
        String name;
        if (TextUtils.equals(itemName, "item_leisure_video")) {
            name = "card_leisureTime";
        } else if (TextUtils.equals(itemName, "item_video_preload")) {
            name = "card_videoPreDownload";
        } else {
            name = "card_videoServices_other";
        }
        return name;
    }

    /**
     * 页面+开关+业务场景
     *
     * @param pageName pageName
     * @param business business
     * @return format String
     */
    public static String getPageBoothSwitchName(String pageName, String business) {
        // Uses card_set as the middle part, so (launcher, videoPreDownload) yields
        // launcher_card_set_videoPreDownload; modifySwitchStates reads channel states through this
        // same pattern.
        return getPageBoothSwitchName(pageName, "card_set", business);
    }

    /**
     * 页面+开关+业务场景
     *
     * @param pageName pageName
     * @param booth booth
     * @param business business
     * @return format String
     */
    public static String getPageBoothSwitchName(String pageName, String booth, String business) {
        // booth is spliced into the format pattern rather than passed as an argument, so a % in it
        // would be read as a format specifier; Locale.ENGLISH keeps the result the same on every
        // device locale.
        return String.format(Locale.ENGLISH, "%s_" + booth + "_%s", pageName, business);
    }

    /**
     * Detail page switch for a sub-feature, parented to the master yoyo_videoServices and placed
     * in group 0; its title and description resources differ only for the leisure type.
     */
    private static ListTypeItem getDetailBusinessSwitch(String itemName) {
        SwitchInfo switchInfo = new SwitchInfo();
        String name = getNameByType(itemName);
        switchInfo.setName(name);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_videoServices");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(getBusinessNameByType(itemName));
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(getBusinessNameByType(itemName));
        switchInfo.setDisplayProType(0);
        final ListTypeItem listTypeItem = new ListTypeItem(4, name, getListItemTitleByType(itemName),
                getListItemDescByType(itemName), false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Leisure gets its own title resource; every other type, the other group included, shares the
     * preload title.
     */
    private static int getListItemTitleByType(String itemName) {
        return TextUtils.equals(itemName, ITEM_LEISURE_VIDEO) ? 2131822335 : 2131822378;
    }

    /**
     * Same two-way choice as the title, applied to the description resource.
     */
    private static int getListItemDescByType(String itemName) {
        return TextUtils.equals(itemName, ITEM_LEISURE_VIDEO) ? 2131822336 : 2131822379;
    }

    /**
     * getNameByType
     *
     * @param itemName 按照类型获取开关名称
     * @return String
     */
    public static String getNameByType(String itemName) {
        // Stored switch key for an item type, with the same fallback to the other group as the
        // helpers above.
        String name;
        if (TextUtils.equals(itemName, ITEM_LEISURE_VIDEO)) {
            name = "yoyo_leisureTime";
        } else if (TextUtils.equals(itemName, ITEM_VIDEO_PRELOAD)) {
            name = "yoyo_videoPreDownload";
        } else {
            name = "yoyo_videoServices_other";
        }
        return name;
    }

    /**
     * Home-page entry for preload. It reuses the yoyo_videoPreDownload key of the detail switch,
     * so both rows address the same switch key, and it reports under videoServices rather than
     * under the sub-feature name.
     */
    private static ListTypeItem getVideoPreLoad() {
        LogUtil.info(TAG, "getVideoPreLoad");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName("yoyo_videoPreDownload");
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_videoServices");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("videoServices");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness("videoPreDownload");
        final ListTypeItem listTypeItem = new ListTypeItem(2001, getNameByType(ITEM_VIDEO_PRELOAD),
                2131822378, 0, true);
        listTypeItem.setShowStateText(true);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Same shape as getVideoPreLoad, built for the yoyo_leisureTime key.
     */
    private static ListTypeItem getLeisureVideo() {
        LogUtil.info(TAG, "getLeisureVideo");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setName("yoyo_leisureTime");
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_videoServices");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("videoServices");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProBusiness("leisureTime");
        final ListTypeItem listTypeItem = new ListTypeItem(2002, getNameByType(ITEM_LEISURE_VIDEO),
                2131822335, 0, true);
        listTypeItem.setShowStateText(true);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(0);
        return listTypeItem;
    }

    /**
     * Master switch row, in group 1 apart from the group 0 detail rows; no parent business switch
     * is set on it.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_videoServices");
        // 设置关注能力等级
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(getBusinessName());
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(getBusinessName());
        switchInfo.setDisplayProType(0);
        final ListTypeItem listTypeItem = new ListTypeItem(4, "yoyo_videoServices",
                2131822427, 2131822429, false);
        listTypeItem.setSwitchInfo(switchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * setHomePageSwitch
     *
     * @param isOpen 开关状态
     */
    public static void setHomePageSwitch(boolean isOpen) {
        // 如果子页面任意一个打开，则头部开关应打开
        boolean videoServicesIsOpen = SwitchAbilityUtils.getSwitchStates(getBusinessSwitchName());
        // Turning on always opens the master when it is off. Otherwise the master is written only
        // when it is on and no displayed child is open, and then it takes isOpen. Example: isOpen
        // false, master on, preload displayed and open, so nothing changes; with preload closed
        // and leisure not displayed, the master is set off.
        boolean videoPreloadIsOpen = SwitchAbilityUtils.getSwitchStates("yoyo_videoPreDownload");
        boolean leisureTImeIsOpen = SwitchAbilityUtils.getSwitchStates("yoyo_leisureTime");
        boolean videoPreloadSwitchIsSetting = Boolean.TRUE.equals(SETTING_KEY_MAP.get("videoPreDownload"));
        // An absent leisureTime entry reads as not displayed, so an open leisure switch alone
        // cannot keep the master on.
        boolean leisureTimeSwitchIsSetting = Boolean.TRUE.equals(SETTING_KEY_MAP.get("leisureTime"));
        if (isOpen && !videoServicesIsOpen) {
            SwitchAbilityUtils.setSwitchStatusByKey(getBusinessSwitchName(), true);
        } else if (videoServicesIsOpen
                && !((videoPreloadSwitchIsSetting && videoPreloadIsOpen)
                || (leisureTimeSwitchIsSetting && leisureTImeIsOpen))) {
            SwitchAbilityUtils.setSwitchStatusByKey(getBusinessSwitchName(), isOpen);
        }
    }

    /**
     * setCardSwitch
     *
     * @param switchKey 对应的开关key值
     */
    public static void setCardSwitch(String switchKey) {
        // Matches by substring and tests videoPreDownload first; a key containing neither name
        // changes nothing, and a null key throws a NullPointerException.
        if (switchKey.contains("videoPreDownload")) {
            modifySwitchStates("videoPreDownload", "card_videoPreDownload",
                    "yoyo_videoPreDownload");
        } else if (switchKey.contains("leisureTime")) {
            modifySwitchStates("leisureTime", "card_leisureTime",
                    "yoyo_leisureTime");
        }
    }

    /**
     * Example: businessName leisureTime reads hiboard_card_set_leisureTime and
     * launcher_card_set_leisureTime, and the result sets both card_leisureTime and
     * yoyo_leisureTime.
     */
    private static void modifySwitchStates(String businessName, String widgetName, String domainName) {
        // 根据分发方式是否打开来控制对应原子化卡片是否开关，即当两个都为关闭时才关闭
        boolean hiboardSwitchIsOpen = SwitchAbilityUtils
                .getSwitchStates(getPageBoothSwitchName("hiboard", businessName));
        boolean launcherSwitchIsOpen =
                SwitchAbilityUtils.getSwitchStates(
                        getPageBoothSwitchName("launcher", businessName));
        if (!hiboardSwitchIsOpen && !launcherSwitchIsOpen) {
            SwitchAbilityUtils.setSwitchStatusByKey(widgetName, false);
            SwitchAbilityUtils.setSwitchStatusByKey(domainName, false);
        } else {
            SwitchAbilityUtils.setSwitchStatusByKey(widgetName, true);
            SwitchAbilityUtils.setSwitchStatusByKey(domainName, true);
        }
    }

    /**
     * controlMainKeyDisplay
     *
     * @return boolean 刷新主页开关
     */
    public static boolean controlMainKeyDisplay() {
        // Overwrites each existing key with whether DisplayCategoriesHolder allows it. A put on a
        // key that is already present does not change the map's structure, so writing while
        // iterating keySet is allowed. Returns true if at least one key is displayed, and false
        // for an empty map.
        boolean updateList = false;
        for (String key : SETTING_KEY_MAP.keySet()) {
            if (DisplayCategoriesHolder.getInstance().commandSettingDisplay(key)) {
                SETTING_KEY_MAP.put(key, true);
                updateList = true;
            } else {
                SETTING_KEY_MAP.put(key, false);
            }
        }
        return updateList;
    }

    private static String getBusinessName() {
        return "videoServices";
    }

    /**
     * Stored key of the master switch, also the parent of the preload and leisure channel
     * switches.
     */
    public static String getBusinessSwitchName() {
        return "yoyo_videoServices";
    }

    /**
     * Returns the shared list itself rather than a copy, so callers see later rebuilds and clears.
     */
    public static List<ListTypeItem> getHomeAllSwitch() {
        return mHomeList;
    }
}
