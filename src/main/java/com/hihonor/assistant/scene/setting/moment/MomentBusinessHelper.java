/*
 * Builds, caches and hands out the switch items behind the gallery "smart photo" settings. The
 * items are a home list with the main business switch, a detail list for wonderful moment, one for
 * previous-year-today, and an "other" list. On first use a gallery content provider is queried on
 * a worker thread with a bounded wait, and the dataType it returns decides which sub-business
 * entries go on the home list. initSwitchData fills static lists that the getters return directly
 * and registers them with SceneSettingGlobalHelper. It then syncs stored switch states, but only
 * once the user-agreement and AI-ability switches are on. Other static helpers derive home and
 * card switch states from channel switches, report a switch value, and read system properties for
 * lite and story support.
 */
package com.hihonor.assistant.scene.setting.moment;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 时刻业务助手类
 */
public class MomentBusinessHelper {
    /**
     * 开关key 键
     */
    public static final String PREVIOUS_KEYWORD = "previous";

    /**
     * Substring searched for in the provider's dataType to offer wonderful moment;
     * PREVIOUS_KEYWORD does the same for previous-year-today, so a dataType containing both offers
     * both.
     */
    public static final String STORY_KEYWORD = "story";

    private static final String TAG = "MomentBusinessHelper";

    /**
     * System property that, when true, makes isStoryEnable return false whatever the lite flags
     * say.
     */
    private static final String IS_STORY_DISABLE = "ro.config.gallery_story_disable";

    /**
     * Lite-product flag; besides gating story support it also selects the longer provider wait in
     * TIMEOUT.
     */
    private static final String PRODUCT_LITE = "ro.build.magic_lite.enable";

    /**
     * Only consulted on lite products, where it must be true for isStoryEnable to return true.
     */
    private static final String PRODUCT_LITE_IS_STORY_ENABLE = "msc.config.lite_story_enable";

    /**
     * Provider queried by requestGalleryProvider; only the first row of its cursor is read.
     */
    private static final String URI = "content://com.android.gallery3d.provider.GallerySettingsProvider"
        + ".provider/yoyo_smart_gallery";

    /**
     * Wait budget in milliseconds for the provider query: 1000 on lite products, 500 otherwise. It
     * is evaluated once, at class initialization, so a later change of the property has no effect.
     */
    private static final int TIMEOUT = isLiteProduct() ? 1000 : 500;

    /**
     * Home page list: the main business switch first, then the entries from SERVICE_ITEM_LIST. It
     * is cleared and refilled in place by each initSwitchData, so anyone holding the list returned
     * by getHomeAllSwitch sees the new content.
     */
    private static final List<ListTypeItem> HOME_LIST = new ArrayList<>();

    /**
     * Flat list of every switch tied to the main switch: the business switch, then, for wonderful
     * moment and previous-year-today, each detail switch, its delivery-method group and its card
     * switch. The "other" items are not in it. It is filled only on the full build path of
     * initSwitchData and emptied by clearAllSwitch.
     */
    private static final List<ListTypeItem> ALL_ITEMS = new ArrayList<>();

    /**
     * Wonderful-moment detail page: detail switch, delivery-method group and card switch, whose
     * parent is the detail switch "Gallery" rather than the main switch.
     */
    private static final List<ListTypeItem> WONDERFUL_MOMENT_ITEMS = new ArrayList<>();

    /**
     * Previous-year-today detail page, built like WONDERFUL_MOMENT_ITEMS with "previousToday" as
     * the parent of its card and delivery switches.
     */
    private static final List<ListTypeItem> PREVIOUS_YEAR_TODAY_ITEMS = new ArrayList<>();

    /**
     * Items for "smartPhotoSwitch_other"; registered as an other-switch list and searched by
     * synSwitchStatusWithPersonalize.
     */
    private static final List<ListTypeItem> OTHER_SMART_PHOTO_ITEMS = new ArrayList<>();

    // 接口拿到的数据，避免频繁查询
    private static volatile SmartPhotoBean smartPhotoBean = null;

    // 是否已经初始化
    private static volatile boolean initedGallerySupport = false;

    /**
     * Names of the supported sub-businesses, in the order "Gallery", "previousToday". This list
     * object is the one passed to setSubBusiness on the main SwitchInfo, and setSubBusinessKey
     * clears and refills it on every initSwitchData.
     */
    private static final List<String> SUB_BUSINESS_ITEMS = new ArrayList<>();

    /**
     * Home entries for the supported sub-businesses; rebuilt together with SUB_BUSINESS_ITEMS.
     */
    private static final List<ListTypeItem> SERVICE_ITEM_LIST = new ArrayList<>();

    /**
     * SwitchInfo of the most recent getBusinessSwitch call; changeSwitchStatus uses it as the
     * parent when pushing the main switch state to ALL_ITEMS.
     */
    private static SwitchInfo businessSwitchInfo = null;

    /**
     * 时刻开关数据
     *
     * @param type type
     */
    public static void initSwitchData(String type) {
        LogUtil.info(TAG, "createBusinessSwitch  :" + type);
        // The provider is queried before setSubBusinessKey because the support checks read
        // smartPhotoBean. The flag keeps later calls from querying again, even when the first
        // query failed or timed out.
        if (!initedGallerySupport) {
            LogUtil.info(TAG, "initSwitchData asyncRequestProvider method called. ");
            asyncRequestProvider();
        }
        // Runs on every call, so the home list follows the current support checks.
        setSubBusinessKey();
        // A non-empty home list means the detail lists already exist, so only the home list is
        // rebuilt. ALL_ITEMS keeps the business item from the first build, the detail lists are
        // not re-registered, and businessSwitchInfo now points at the newly built SwitchInfo.
        if (!HOME_LIST.isEmpty()) {
            ListTypeItem businessSwitch = getBusinessSwitch();
            HOME_LIST.clear();
            HOME_LIST.add(businessSwitch);
            HOME_LIST.addAll(SERVICE_ITEM_LIST);
            changeSwitchStatus();
            return;
        }
        // First-build path, taken initially and after clearAllSwitch: the business switch goes to
        // both lists, then the detail groups are created and all four lists are registered under
        // their keys.
        ListTypeItem businessSwitch = getBusinessSwitch();
        HOME_LIST.clear();
        // The business switch must come first in ALL_ITEMS, before createAllDetailSwitch appends
        // the detail switches.
        ALL_ITEMS.add(businessSwitch);
        HOME_LIST.add(businessSwitch);
        HOME_LIST.addAll(SERVICE_ITEM_LIST);
        createAllDetailSwitch();
        SceneSettingGlobalHelper.putSwitchInfo("smartPhotoSwitch", ALL_ITEMS);
        SceneSettingGlobalHelper.putSwitchInfo("Gallery", WONDERFUL_MOMENT_ITEMS);
        SceneSettingGlobalHelper.putSwitchInfo("previousToday", PREVIOUS_YEAR_TODAY_ITEMS);
        SceneSettingGlobalHelper.putOtherSwitchList("smartPhotoSwitch_other", OTHER_SMART_PHOTO_ITEMS);
        changeSwitchStatus();
    }

    /**
     * Wonderful moment is checked before previous-year-today, which fixes their order. Example:
     * when both display categories are on and dataType contains both keywords, SERVICE_ITEM_LIST
     * holds the two entries and SUB_BUSINESS_ITEMS holds "Gallery" then "previousToday"; when
     * smartPhotoBean is null, both lists end up empty.
     */
    private static void setSubBusinessKey() {
        SUB_BUSINESS_ITEMS.clear();
        SERVICE_ITEM_LIST.clear();
        if (isWonderfulMomentSupport()) {
            SERVICE_ITEM_LIST.add(getWonderfulMoment());
            SUB_BUSINESS_ITEMS.add("Gallery");
        }
        if (isPreviousYearTodaySupport()) {
            SERVICE_ITEM_LIST.add(getPreviousYearToday());
            SUB_BUSINESS_ITEMS.add("previousToday");
        }
    }

    /**
     * Until both the "yoyo_agreemnt" switch and the AI ability switch are on, nothing is synced,
     * including the personalization step.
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
        // The main switch state is pushed down to ALL_ITEMS only in the main process, only after a
        // business switch has been built, and only while the preferences hold no
        // "smartPhotoSwitch" entry for "main_process".
        if (businessSwitchInfo != null && isMainProcess()) {
            if (!SharePreferenceUtil.contains(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "smartPhotoSwitch", "main_process")) {
                LogUtil.info(TAG, "sync main switch");
                new SwitchAbilityUtils().synServiceDeliveryMethodsChildSwitchStatus(ALL_ITEMS, businessSwitchInfo,
                    true);
            }
        }
        synSwitchStatusWithPersonalize();
    }

    /**
     * Runs its sync only while "smartPhotoSwitch_other" has no stored key. It then copies the
     * "yoyo_personalize" state onto that switch; if OTHER_SMART_PHOTO_ITEMS holds no item with
     * that key, the Optional is empty and nothing changes.
     */
    private static void synSwitchStatusWithPersonalize() {
        if (SwitchAbilityUtils.isSwitchKeyExist("smartPhotoSwitch_other")) {
            LogUtil.info(TAG, "smartPhotoSwitch_other switch is already init!");
            return;
        }
        boolean switchStates = SwitchAbilityUtils.getSwitchStates("yoyo_personalize");
        LogUtil.info(TAG, "yoyo_personalize switch status is: " + switchStates);
        SwitchAbilityUtils.getSwitchInfoByKey(OTHER_SMART_PHOTO_ITEMS, "smartPhotoSwitch_other")
            .ifPresent(
                item -> new SwitchAbilityUtils().handleSwitchStatesChange(OTHER_SMART_PHOTO_ITEMS, item,
                    switchStates, true));
    }

    /**
     * Blocks the caller for at most TIMEOUT. On timeout or any failure the exception is only
     * logged and smartPhotoBean keeps its earlier value (null at first), so the support checks
     * return false. A result that arrives after the deadline is discarded.
     */
    public static void asyncRequestProvider() {
        try {
            // Set before the query, so the initSwitchData and controlMainKeyDisplay guards treat a
            // failed query as done too.
            initedGallerySupport = true;
            // FutureTask wraps the query so its result can be awaited with a deadline.
            FutureTask<SmartPhotoBean> futureTask = new FutureTask<>(MomentBusinessHelper::requestGalleryProvider);
            ThreadPoolUtils.executeForce(futureTask, TAG);
            smartPhotoBean = futureTask.get(TIMEOUT, TimeUnit.MILLISECONDS);
            LogUtil.info(TAG, "asyncRequestProvider smartPhotoBean is null: %s", smartPhotoBean == null);
        } catch (Exception e) {
            LogUtil.error(TAG, "execute requestGalleryProvider error " + e.getMessage());
        }
    }

    /**
     * 获取所有开关数据
     *
     * @return 开关数据
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Builds the lists lazily. After a full build ALL_ITEMS always holds at least the business
        // switch, so the rebuild runs only on first use or after clearAllSwitch.
        if (ALL_ITEMS.isEmpty()) {
            initSwitchData("getAllSwitch");
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "mAllItems=" + ALL_ITEMS.size());
        }
        return ALL_ITEMS;
    }

    /**
     * Clears only the five item lists. SUB_BUSINESS_ITEMS, SERVICE_ITEM_LIST, smartPhotoBean and
     * initedGallerySupport stay as they are, so the next initSwitchData takes the full build path
     * without querying the provider again.
     */
    public static void clearAllSwitch() {
        LogUtil.info(TAG, "clearAllSwitch");
        ALL_ITEMS.clear();
        HOME_LIST.clear();
        WONDERFUL_MOMENT_ITEMS.clear();
        PREVIOUS_YEAR_TODAY_ITEMS.clear();
        OTHER_SMART_PHOTO_ITEMS.clear();
    }

    /**
     * All three groups are built whatever the support checks say, and each only while its list is
     * empty. For the first two groups the same detail-switch item goes into both lists. The
     * delivery group and card are built twice: with false, parented to the detail switch, for the
     * detail page; with true, parented to "smartPhotoSwitch", for ALL_ITEMS.
     */
    private static void createAllDetailSwitch() {
        LogUtil.info(TAG, "createAllDetailSwitch");
        if (WONDERFUL_MOMENT_ITEMS.isEmpty()) {
            ListTypeItem wonderfulMoment = getDetailBusinessSwitch("item_wonderful_moment");
            WONDERFUL_MOMENT_ITEMS.add(wonderfulMoment);
            WONDERFUL_MOMENT_ITEMS.add(getServiceDeliveryMethodsListSwitch("item_wonderful_moment", false));
            WONDERFUL_MOMENT_ITEMS.add(getDetailCardBusinessSwitch("card_Gallery", "item_wonderful_moment", false));
            // 总开关列表中添加时刻相关总开关
            ALL_ITEMS.add(wonderfulMoment);
            ALL_ITEMS.add(getServiceDeliveryMethodsListSwitch("item_wonderful_moment", true));
            ALL_ITEMS.add(getDetailCardBusinessSwitch("card_Gallery", "item_wonderful_moment", true));
        }
        if (PREVIOUS_YEAR_TODAY_ITEMS.isEmpty()) {
            ListTypeItem previousYearToday = getDetailBusinessSwitch("item_previous_Today");
            PREVIOUS_YEAR_TODAY_ITEMS.add(previousYearToday);
            PREVIOUS_YEAR_TODAY_ITEMS.add(getServiceDeliveryMethodsListSwitch("item_previous_Today", false));
            PREVIOUS_YEAR_TODAY_ITEMS
                .add(getDetailCardBusinessSwitch("card_previousToday", "item_previous_Today", false));
            ALL_ITEMS.add(previousYearToday);
            ALL_ITEMS.add(getServiceDeliveryMethodsListSwitch("item_previous_Today", true));
            ALL_ITEMS.add(getDetailCardBusinessSwitch("card_previousToday", "item_previous_Today", true));
        }
        // The "other" group goes only to its own list, never to ALL_ITEMS.
        if (OTHER_SMART_PHOTO_ITEMS.isEmpty()) {
            ListTypeItem otherSmartPhoto = getDetailBusinessSwitch("item_smart_photo_other");
            OTHER_SMART_PHOTO_ITEMS.add(otherSmartPhoto);
            OTHER_SMART_PHOTO_ITEMS.add(getServiceDeliveryMethodsListSwitch("item_smart_photo_other", false));
            OTHER_SMART_PHOTO_ITEMS
                .add(getDetailCardBusinessSwitch("card_smartPhotoSwitch_other", "item_smart_photo_other", false));
        }
    }

    /**
     * Builds a new main switch on each call and records its SwitchInfo in businessSwitchInfo. The
     * sub-business list it carries is SUB_BUSINESS_ITEMS, so setSubBusinessKey must have run first
     * for it to hold current names.
     */
    private static ListTypeItem getBusinessSwitch() {
        LogUtil.info(TAG, "getBusinessSwitch");
        SwitchInfo homeBusinessSwitch = new SwitchInfo();
        homeBusinessSwitch.setSwitchType("businessSwitchType");
        homeBusinessSwitch.setName("smartPhotoSwitch");
        homeBusinessSwitch.setAttentionAbilityLevel(2);
        homeBusinessSwitch.setNeedReport(true);
        homeBusinessSwitch.setReportService("Gallery");
        homeBusinessSwitch.setRemindMethod("all");
        homeBusinessSwitch.setNeedCallDisplay(true);
        homeBusinessSwitch.setParentBusiness("scene");
        homeBusinessSwitch.setDisplayProBusiness("Gallery");
        homeBusinessSwitch.setDisplayProType(0);
        homeBusinessSwitch.setSubBusiness(SUB_BUSINESS_ITEMS);
        ListTypeItem businessListTypeItem = new ListTypeItem(4, "smartPhotoSwitch",
            2131823696, 2131823697, false);
        businessListTypeItem.setSwitchInfo(homeBusinessSwitch);
        businessListTypeItem.setGroupId(1);
        businessSwitchInfo = homeBusinessSwitch;
        return businessListTypeItem;
    }

    /**
     * Home entry for wonderful moment: a channel switch named "Gallery" under "smartPhotoSwitch",
     * with its state text shown.
     */
    private static ListTypeItem getWonderfulMoment() {
        LogUtil.info(TAG, "getWonderfulMoment");
        SwitchInfo wonderfulMoment = new SwitchInfo();
        wonderfulMoment.setName("Gallery");
        wonderfulMoment.setSwitchType("channelSwitchType");
        wonderfulMoment.setAttentionAbilityLevel(2);
        wonderfulMoment.setBelongBusinessSwitch("smartPhotoSwitch");
        wonderfulMoment.setNeedReport(true);
        wonderfulMoment.setReportService("Gallery");
        wonderfulMoment.setRemindMethod("all");
        wonderfulMoment.setNeedCallDisplay(true);
        wonderfulMoment.setParentBusiness("scene");
        wonderfulMoment.setDisplayProBusiness("Gallery");
        ListTypeItem businessListTypeItem = new ListTypeItem(2002, "item_wonderful_moment",
            2131823739, 0, true);
        businessListTypeItem.setShowStateText(true);
        businessListTypeItem.setSwitchInfo(wonderfulMoment);
        businessListTypeItem.setGroupId(0);
        return businessListTypeItem;
    }

    /**
     * Home entry for previous-year-today, named "previousToday" under "smartPhotoSwitch"; unlike
     * the wonderful-moment entry, it sets no display business.
     */
    private static ListTypeItem getPreviousYearToday() {
        LogUtil.info(TAG, "getPreviousYearToday");
        SwitchInfo previousYearToday = new SwitchInfo();
        previousYearToday.setName("previousToday");
        previousYearToday.setSwitchType("channelSwitchType");
        previousYearToday.setAttentionAbilityLevel(2);
        previousYearToday.setBelongBusinessSwitch("smartPhotoSwitch");
        previousYearToday.setNeedReport(true);
        previousYearToday.setReportService("Gallery");
        previousYearToday.setRemindMethod("all");
        previousYearToday.setNeedCallDisplay(true);
        previousYearToday.setParentBusiness("scene");
        ListTypeItem businessListTypeItem = new ListTypeItem(2003, "item_previous_Today",
            2131823680, 2131823681,
            false);
        businessListTypeItem.setShowStateText(true);
        businessListTypeItem.setSwitchInfo(previousYearToday);
        businessListTypeItem.setGroupId(0);
        return businessListTypeItem;
    }

    /**
     * Name, report service and display business all come from getNameByType, while title and
     * description come from the same key. Example: "item_previous_Today" gives the name
     * "previousToday". "item_smart_photo_other" gives "smartPhotoSwitch_other" but falls back to
     * the default title and description.
     */
    private static ListTypeItem getDetailBusinessSwitch(String settingKey) {
        SwitchInfo moment = new SwitchInfo();
        String detailSwitchTypeKey = getNameByType(settingKey);
        moment.setName(detailSwitchTypeKey);
        moment.setSwitchType("businessSwitchType");
        moment.setAttentionAbilityLevel(2);
        moment.setBelongBusinessSwitch("smartPhotoSwitch");
        moment.setNeedReport(true);
        moment.setReportService(detailSwitchTypeKey);
        moment.setRemindMethod("all");
        moment.setNeedCallDisplay(true);
        moment.setDisplayProBusiness(detailSwitchTypeKey);
        moment.setDisplayProType(0);
        ListTypeItem businessListTypeItem = new ListTypeItem(4, detailSwitchTypeKey,
            getListItemTitleByType(settingKey), getListItemDescByType(settingKey), false);
        businessListTypeItem.setSwitchInfo(moment);
        businessListTypeItem.setGroupId(0);
        return businessListTypeItem;
    }

    /**
     * Card switch named cardKey. Example: ("card_previousToday", "item_previous_Today", false) has
     * parent "previousToday"; with true the parent is "smartPhotoSwitch". The report service and
     * display business are "previousToday" either way.
     */
    private static ListTypeItem getDetailCardBusinessSwitch(String cardKey, String detailSwitchType,
        boolean belongToMainSwitch) {
        SwitchInfo wonderfulMoment = new SwitchInfo();
        wonderfulMoment.setName(cardKey);
        wonderfulMoment.setSwitchType("businessSwitchType");
        wonderfulMoment.setAttentionAbilityLevel(2);
        wonderfulMoment.setBelongBusinessSwitch(
            belongToMainSwitch ? "smartPhotoSwitch" : getNameByType(detailSwitchType));
        wonderfulMoment.setNeedReport(true);
        wonderfulMoment.setReportService(getNameByType(detailSwitchType));
        wonderfulMoment.setRemindMethod("all");
        wonderfulMoment.setNeedCallDisplay(true);
        wonderfulMoment.setDisplayProBusiness(getNameByType(detailSwitchType));
        wonderfulMoment.setDisplayProType(1);
        ListTypeItem businessListTypeItem = new ListTypeItem(100, cardKey,
            2131823733, 0, false);
        businessListTypeItem.setSwitchInfo(wonderfulMoment);
        return businessListTypeItem;
    }

    /**
     * Group item with no key, holding the launcher switch and then the hiboard switch for the same
     * detail type and parent choice.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String detailSwitchType,
        boolean belongToMainSwitch) {
        ListTypeItem serviceDeliveryMethods = new ListTypeItem(13, null, 0, 0,
            false);
        serviceDeliveryMethods.setGroupId(-1);
        List<ListTypeItem> itemList = new ArrayList<>();
        itemList.add(createLauncherSwitch(detailSwitchType, belongToMainSwitch));
        itemList.add(createHiboardSwitch(detailSwitchType, belongToMainSwitch));
        serviceDeliveryMethods.setServiceDeliveryMethodsList(itemList);
        return serviceDeliveryMethods;
    }

    /**
     * Launcher channel switch. Example: "item_wonderful_moment" maps to "Gallery", giving the name
     * "launcher_card_set_Gallery" and the broadcast type "Gallery". Its card-set names come from
     * SwitchUtils for the mapped name and "launcher".
     */
    private static ListTypeItem createLauncherSwitch(String detailSwitchType, boolean belongToMainSwitch) {
        SwitchInfo launcherSwitch = new SwitchInfo();
        launcherSwitch.setSwitchType("channelSwitchType");
        String launcherNameByType = getlauncherNameByType(detailSwitchType);
        launcherSwitch.setName(launcherNameByType);
        launcherSwitch.setAttentionAbilityLevel(2);
        launcherSwitch
            .setBelongBusinessSwitch(belongToMainSwitch ? "smartPhotoSwitch" : getNameByType(detailSwitchType));
        launcherSwitch.setOriginalCardSetName(getNameByType(detailSwitchType));
        launcherSwitch.setNeedReport(true);
        launcherSwitch.setReportService(getNameByType(detailSwitchType));
        launcherSwitch.setRemindMethod("homepage");
        launcherSwitch.setNeedSentBroadcast(true);
        launcherSwitch.setBroadcastType(getNameByType(detailSwitchType));
        launcherSwitch.setNeedCallDisplay(true);
        launcherSwitch.setParentBusiness("scene");
        launcherSwitch.setDisplayProBusiness(getNameByType(detailSwitchType));
        launcherSwitch.setDisplayProType(2);
        launcherSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(getNameByType(detailSwitchType)));
        launcherSwitch.setCartSetNameList(
            SwitchUtils.getChildBoothSwitchName(getNameByType(detailSwitchType), "launcher"));
        ListTypeItem launcherSwitchItem = new ListTypeItem(12, launcherNameByType,
            2131823734, 0, false);
        launcherSwitchItem.setSwitchInfo(launcherSwitch);
        launcherSwitchItem.setGroupId(-1);
        return launcherSwitchItem;
    }

    /**
     * Same shape as createLauncherSwitch with the "hiboard" remind method and child booth names.
     * Example: "item_previous_Today" gives "hiboard_card_set_previousToday".
     */
    private static ListTypeItem createHiboardSwitch(String detailSwitchType, boolean belongToMainSwitch) {
        SwitchInfo launcherSwitch = new SwitchInfo();
        launcherSwitch.setSwitchType("channelSwitchType");
        String launcherNameByType = getHiboardNameByType(detailSwitchType);
        launcherSwitch.setName(launcherNameByType);
        launcherSwitch.setAttentionAbilityLevel(2);
        launcherSwitch
            .setBelongBusinessSwitch(belongToMainSwitch ? "smartPhotoSwitch" : getNameByType(detailSwitchType));
        launcherSwitch.setOriginalCardSetName(getNameByType(detailSwitchType));
        launcherSwitch.setNeedReport(true);
        launcherSwitch.setReportService(getNameByType(detailSwitchType));
        launcherSwitch.setRemindMethod("hiboard");
        launcherSwitch.setNeedSentBroadcast(true);
        launcherSwitch.setBroadcastType(getNameByType(detailSwitchType));
        launcherSwitch.setNeedCallDisplay(true);
        launcherSwitch.setParentBusiness("scene");
        launcherSwitch.setDisplayProBusiness(getNameByType(detailSwitchType));
        launcherSwitch.setDisplayProType(2);
        launcherSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(getNameByType(detailSwitchType)));
        launcherSwitch.setCartSetNameList(
            SwitchUtils.getChildBoothSwitchName(getNameByType(detailSwitchType), "hiboard"));
        ListTypeItem launcherSwitchItem = new ListTypeItem(12, launcherNameByType,
            2131823738, 0, false);
        launcherSwitchItem.setSwitchInfo(launcherSwitch);
        launcherSwitchItem.setGroupId(-1);
        return launcherSwitchItem;
    }

    /**
     * 总、子开关同步状态
     *
     * @param subList    child item list
     * @param switchKey  总开关key
     * @param switchUtil 开关工具类
     */
    private static void syncSwitchStatus(List<ListTypeItem> subList, String switchKey,
        SwitchAbilityUtils switchUtil) {
        // Loops over a copy of subList. When the preferences hold switchKey for "main_process",
        // items with delivery methods get each channel switch set to switchKey's state, and the
        // others sync against ALL_ITEMS with that state. Otherwise the "yoyo_Gallery" state is
        // used. Each item's getServiceDeliveryMethodsList must be non-null in the first branch.
        if (ListUtils.isEmpty(subList)) {
            return;
        }
        for (ListTypeItem model : new ArrayList<>(subList)) {
            if (SharePreferenceUtil.contains(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                switchKey, "main_process")) {
                if (!model.getServiceDeliveryMethodsList().isEmpty()) {
                    for (ListTypeItem item : model.getServiceDeliveryMethodsList()) {
                        SwitchAbilityUtils.setSwitchStatusByKey(item.getSwitchInfo().getName(),
                            SwitchAbilityUtils.getSwitchStates(switchKey));
                    }
                } else {
                    switchUtil.synServiceDeliveryMethodsChildSwitchStatus(ALL_ITEMS, model.getSwitchInfo(),
                        SwitchAbilityUtils.getSwitchStates(switchKey));
                }
            } else {
                switchUtil.synServiceDeliveryMethodsChildSwitchStatus(ALL_ITEMS, model.getSwitchInfo(),
                    SwitchAbilityUtils.getSwitchStates("yoyo_Gallery"));
            }
        }
    }

    /**
     * 时刻开关增量同步到Settings开关列表
     */
    public static void syncSwitchState() {
        // initSwitchData leaves ALL_ITEMS non-empty, so getAllSwitch returns it without a second
        // build.
        initSwitchData("syncSwitchState");
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(), "smartPhotoSwitch", "Gallery",
            null);
    }

    @Nullable
    private static SmartPhotoBean requestGalleryProvider() {
        LogUtil.info(TAG, "requestGalleryProvider into");
        final Uri uri = Uri.parse(URI);
        Context context = ContextUtils.getContext();
        if (null == context) {
            LogUtil.warn(TAG, "context is null");
            return null;
        }
        try {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (null != cursor && cursor.moveToNext()) {
                    int enable = cursor.getInt(cursor.getColumnIndexOrThrow("enable"));
                    String cardType = cursor.getString(cursor.getColumnIndexOrThrow("cardType"));
                    String dataType = cursor.getString(cursor.getColumnIndexOrThrow("dataType"));
                    String position = cursor.getString(cursor.getColumnIndexOrThrow("position"));
                    LogUtil.info(TAG, "enable :" + enable + " cardType:" + cardType + " dataType:"
                        + dataType + " position:" + position);
                    return new SmartPhotoBean(enable, cardType, dataType, position);
                } else {
                    LogUtil.info(TAG, "cursor is null.");
                    return null;
                }
            }
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "query is error :" + e.getMessage());
            return null;
        }
    }

    /**
     * The main process is the one whose name equals the package name; with no context the answer
     * is false.
     */
    private static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (null == context) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        String currentProcessName = Application.getProcessName();
        String packageName = context.getPackageName();
        return TextUtils.equals(currentProcessName, packageName);
    }

    /**
     * getDetailAllSwitch
     *
     * @param type business type
     * @return switch list
     */
    public static List<ListTypeItem> getDetailAllSwitch(String type) {
        // Returns the stored list without building it, so it is empty before initSwitchData. Any
        // type other than "item_previous_Today", including null and "item_smart_photo_other", gets
        // the wonderful-moment list.
        LogUtil.info(TAG, "getDetailAllSwitch : " + type);
        if (TextUtils.equals("item_wonderful_moment", type)) {
            return WONDERFUL_MOMENT_ITEMS;
        } else if (TextUtils.equals("item_previous_Today", type)) {
            return PREVIOUS_YEAR_TODAY_ITEMS;
        } else {
            return WONDERFUL_MOMENT_ITEMS;
        }
    }

    /**
     * An empty or unknown type falls back to the wonderful-moment title; only
     * "item_previous_Today" differs.
     */
    private static int getListItemTitleByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2131823739;
        } else {
            switch (type) {
                case "item_previous_Today":
                    return 2131823680;
                default:
                    return 2131823739;
            }
        }
    }

    /**
     * Same fallback rule as getListItemTitleByType, applied to the description.
     */
    private static int getListItemDescByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2131823741;
        } else {
            switch (type) {
                case "item_previous_Today":
                    return 2131823682;
                default:
                    return 2131823741;
            }
        }
    }

    private static String getHiboardNameByType(String type) {
        String name = getNameByType(type);
        return "hiboard_card_set_" + name;
    }

    private static String getlauncherNameByType(String type) {
        String name = getNameByType(type);
        return "launcher_card_set_" + name;
    }

    /**
     * standardization card mapping
     *
     * @param type type
     * @return standardization card
     */
    public static String getNameByType(String type) {
        // Maps detail types to business names: "item_previous_Today" gives "previousToday",
        // "item_smart_photo_other" gives "smartPhotoSwitch_other", and anything else, including
        // null, empty and "item_wonderful_moment", gives "Gallery".
        if (TextUtils.isEmpty(type)) {
            return "Gallery";
        } else {
            switch (type) {
                case "item_previous_Today":
                    return "previousToday";
                case "item_smart_photo_other":
                    return "smartPhotoSwitch_other";
                default:
                    return "Gallery";
            }
        }
    }

    /**
     * 修改home页开关
     *
     * @param statusOpen statusOpen
     */
    public static void setHomePageSwitch(boolean statusOpen) {
        // If statusOpen is true and the main switch is off, the main switch is turned on.
        // Otherwise, when the main switch is on and the "Gallery" detail is off, the main switch
        // is set to statusOpen unless previousToday is on the home list and its detail is on.
        // Example: statusOpen false, main on, Gallery off, previousToday listed and on leaves
        // everything unchanged.
        boolean smartPhotoSwitch = SwitchAbilityUtils.getSwitchStates("smartPhotoSwitch");
        boolean galleryDetailIsOpen = SwitchAbilityUtils.getSwitchStates("Gallery");
        boolean previousTodayDetailIsOpen = SwitchAbilityUtils.getSwitchStates("previousToday");
        if (statusOpen && !smartPhotoSwitch) {
            SwitchAbilityUtils.setSwitchStatusByKey("smartPhotoSwitch", true);
        } else if (smartPhotoSwitch && !galleryDetailIsOpen) {
            // 当存在往年今日的跳转时，需要判断往年今日卡片的开关是否都关闭，判断是否需要通知主页面同步switch。
            if (!hasPreviousTodaySwitch() || (hasPreviousTodaySwitch() && !previousTodayDetailIsOpen)) {
                SwitchAbilityUtils.setSwitchStatusByKey("smartPhotoSwitch", statusOpen);
            }
        }
    }

    /**
     * 判断是否存在往年今日的入口开关
     *
     * @return 是否存在往年今日的入口开关
     */
    private static boolean hasPreviousTodaySwitch() {
        // Looks only at HOME_LIST, which holds a "previousToday" entry only if previous-year-today
        // was supported at the last initSwitchData.
        if (HOME_LIST.isEmpty()) {
            return false;
        }
        for (ListTypeItem item : HOME_LIST) {
            SwitchInfo switchInfo = item.getSwitchInfo();
            if (null != switchInfo && "previousToday".equals(switchInfo.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据卡片类型修改卡片开关
     *
     * @param cardType card type
     */
    public static void setCardSwitch(String cardType) {
        // Substring match with "Gallery" checked first, so a type containing both names is treated
        // as Gallery; other types are ignored and a null cardType throws NullPointerException.
        if (cardType.contains("Gallery")) {
            modifySwitchStates("item_wonderful_moment", "card_Gallery", "Gallery");
        } else if (cardType.contains("previousToday")) {
            modifySwitchStates("item_previous_Today", "card_previousToday",
                "previousToday");
        }
    }

    /**
     * The card switch and the detail switch follow the channels: both on if either the hiboard or
     * the launcher switch is on, both off otherwise. Example: "item_previous_Today" reads
     * "hiboard_card_set_previousToday" and "launcher_card_set_previousToday".
     */
    private static void modifySwitchStates(String type, String espName, String esp) {
        boolean hiboardSwitchState = SwitchAbilityUtils.getSwitchStates(getHiboardNameByType(type));
        boolean launcherSwitchState = SwitchAbilityUtils.getSwitchStates(getlauncherNameByType(type));
        if (hiboardSwitchState || launcherSwitchState) {
            SwitchAbilityUtils.setSwitchStatusByKey(espName, true);
            SwitchAbilityUtils.setSwitchStatusByKey(esp, true);
        } else {
            SwitchAbilityUtils.setSwitchStatusByKey(espName, false);
            SwitchAbilityUtils.setSwitchStatusByKey(esp, false);
        }
    }

    /**
     * report switch
     *
     * @param switchName esp key
     */
    public static void reportSwitchEntrance(String switchName) {
        // Strips every "yoyo_" from the name, so "yoyo_Gallery" is reported as "Gallery", together
        // with "on" or "off" for its current state; switchName must not be null.
        ReportBuilders.newHiAnalyticsBuilder("881601100")
            .putString("business", switchName.replace("yoyo_", ""))
            .putString("switchValue",
                SwitchAbilityUtils.getSwitchStates(switchName) ? "on"
                    : "off").build().report();
    }

    /**
     * 判断儿童模式
     *
     * @return true 是
     */
    public static boolean isChildMode() {
        // Only a secure setting exactly equal to "1" counts as child mode; a missing value gives
        // false.
        String mode = RomUtil.getSettingsSecureValue(ContextUtils.getContext(), "childmode_status");
        return TextUtils.equals(mode, "1");
    }

    /**
     * isStoryEnable
     *
     * @return boolean
     */
    public static boolean isStoryEnable() {
        // Non-lite products need only the disable flag to be off; lite products also need the lite
        // story flag on.
        return (!isLiteProduct() || isLiteProductStoryEnable()) && !isStoryDisabled();
    }

    /**
     * isLiteProduct
     *
     * @return boolean
     */
    public static boolean isLiteProduct() {
        // Reads the property with a default of false and logs on every call.
        boolean bool = SystemPropertiesEx.getBoolean(PRODUCT_LITE, false);
        LogUtil.info(TAG, "isLiteProduct " + bool);
        return bool;
    }

    /**
     * isLiteProductStoryEnable
     *
     * @return boolean
     */
    public static boolean isLiteProductStoryEnable() {
        boolean bool = SystemPropertiesEx.getBoolean(PRODUCT_LITE_IS_STORY_ENABLE, false);
        LogUtil.info(TAG, "isLiteProductStoryEnable " + bool);
        return bool;
    }

    /**
     * isStoryDisabled
     *
     * @return boolean
     */
    public static boolean isStoryDisabled() {
        boolean bool = SystemPropertiesEx.getBoolean(IS_STORY_DISABLE, false);
        LogUtil.info(TAG, "isStoryDisabled " + bool);
        return bool;
    }

    /**
     * Returns an empty immutable list before the "other" items are built, and the live list
     * afterwards.
     */
    public static List<ListTypeItem> getOtherSwitchList() {
        return OTHER_SMART_PHOTO_ITEMS.isEmpty() ? Collections.emptyList() : OTHER_SMART_PHOTO_ITEMS;
    }

    /**
     * Triggers the provider query on first use and returns true when at least one sub-business is
     * supported.
     */
    public static boolean controlMainKeyDisplay() {
        if (!initedGallerySupport) {
            LogUtil.info(TAG, "controlMainKeyDisplay asyncRequestProvider method called. ");
            asyncRequestProvider();
        }
        return isWonderfulMomentSupport() || isPreviousYearTodaySupport();
    }

    public static boolean isWonderfulMomentSupport() {
        // Needs both the "Gallery" display category and a bean whose dataType contains
        // STORY_KEYWORD; a null bean, left by a failed, timed-out or not-yet-run query, gives
        // false.
        boolean gallerySearchSwitch = DisplayCategoriesHolder.getInstance().commandSettingDisplay("Gallery");
        if (!gallerySearchSwitch) {
            return false;
        }
        if (null == smartPhotoBean) {
            return false;
        }
        String dataType = smartPhotoBean.getDataType();
        return !TextUtils.isEmpty(dataType) && dataType.contains(STORY_KEYWORD);
    }

    public static boolean isPreviousYearTodaySupport() {
        // Same rule as isWonderfulMomentSupport, with the "previousToday" category and
        // PREVIOUS_KEYWORD.
        boolean previousTodaySwitch = DisplayCategoriesHolder.getInstance().commandSettingDisplay("previousToday");
        if (!previousTodaySwitch) {
            return false;
        }
        if (null == smartPhotoBean) {
            return false;
        }
        String dataType = smartPhotoBean.getDataType();
        return !TextUtils.isEmpty(dataType) && dataType.contains(PREVIOUS_KEYWORD);
    }

    /**
     * Null until a provider query succeeds.
     */
    public static SmartPhotoBean getCardBean() {
        return smartPhotoBean;
    }

    /**
     * Live list, refilled in place by initSwitchData; empty before the first call or after
     * clearAllSwitch.
     */
    public static List<ListTypeItem> getHomeAllSwitch() {
        return HOME_LIST;
    }
}
