/*
 * Builds and caches, in static lists, the settings switch items for the smart photo business.
 * These are a main switch, optional home items for "story" and "previous", and three detail groups
 * (wonderful moment, previous year today, other). Each detail group holds a detail switch, a
 * delivery group with launcher and hiboard children, and a card switch. createBusinessSwitch fills
 * the lists once, then synchronizes stored switch states; clearAllSwith empties them so the next
 * call rebuilds. Card data comes from a gallery content provider, queried on a pool thread with a
 * 500 ms wait, and the cached cardBean decides which topic items join the home list. The remaining
 * helpers change stored switch states from card visibility or delivery states, report a switch
 * value, and read system properties and a secure setting.
 */
package com.hihonor.assistant.moment.setting;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.moment.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.report.ReportBuilders;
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
 * 主页开关信息类
 */
public class MomentBusinessHelper {
    private static final String TAG = "MomentBusinessHelper";
    /**
     * provider方式获取提供方数据，获取超时时间。
     */
    private static final int TIMEOUT = 500;
    /**
     * Substring looked for in the card's dataType; when present, createBusinessSwitch adds the
     * previous-year-today item to the home list.
     */
    public static final String PREVIOU_KEYWORD = "previous";

    /**
     * Substring looked for in the card's dataType; when present, createBusinessSwitch adds the
     * wonderful-moment item to the home list. With dataType "story,previous", both items are
     * added, story first.
     */
    public static final String STORY_KEYWORD = "story";
    /**
     * System property keys read through SystemPropertiesEx.getBoolean with default false, so a
     * missing property counts as false.
     */
    private static final String PRODUCT_LITE = "ro.build.magic_lite.enable";
    private static final String IS_STORY_DISABLE = "ro.config.gallery_story_disable";
    private static final String PRODUCT_LITE_IS_STORY_ENABLE = "msc.config.lite_story_enable";
    /**
     * Home page items: the main switch, then the optional story and previous items. Its non-empty
     * state marks the whole cache as built and makes createBusinessSwitch return early.
     */
    private static List<ListTypeItem> mHomeList = new ArrayList<>();
    /**
     * Full list: the main switch, then for each of the two topics the detail item, a delivery
     * group and a card item, built with isAll true so their children belong to smartPhotoSwitch.
     * The other-moment items are never added here.
     */
    private static List<ListTypeItem> mAllItems = new ArrayList<>();
    /**
     * 精彩瞬间开关项
     */
    private static List<ListTypeItem> mWonderfulMomentItems = new ArrayList<>();
    /**
     * 一年前的今日开关项
     */
    private static List<ListTypeItem> mPreviousYearTodayItems = new ArrayList<>();
    /**
     * Detail items for other smart photo moments. They are read by synSwitchStatusWithPersonalize
     * and getOtherSwitchList only.
     */
    private static List<ListTypeItem> sOtherSmartPhotoItems = new ArrayList<>();
    /**
     * Set by getBusinessSwitch each time the main switch is built; changeSwitchStatus syncs the
     * main switch's children only while this is non-null.
     */
    private static SwitchInfo businessSwitchInfo = null;
    /**
     * Last result of the gallery provider query, or a value given through setCardBean. It stays
     * null until one of them sets it, and clearAllSwith does not reset it.
     */
    private static CardBean cardBean = null;
    /**
     * Content URI queried by requstGalleryProvider; only its first row is read.
     */
    private static final String URI =
            "content://com.android.gallery3d.provider.GallerySettingsProvider.provider/yoyo_smart_gallery";

    /**
     * 创建全部开关列表
     *
     * @param from 创建详情开关的入口
     */
    public static void createBusinessSwitch(String from) {
        LogUtil.info(TAG, "createBusinessSwitch  :" + from);
        // Guard that makes building happen once per cache lifetime. clearAllSwith is the only way
        // to force a rebuild.
        if (!mHomeList.isEmpty()) {
            return;
        }
        // Besides creating the item, this stores its SwitchInfo in businessSwitchInfo, which
        // changeSwitchStatus needs. The detail lists are built next, before changeSwitchStatus,
        // because the sync walks them.
        ListTypeItem mainSwitch = getBusinessSwitch();
        mAllItems.add(mainSwitch);
        mHomeList.add(mainSwitch);
        // Without card data, only the main switch goes to the home list. A cardBean set after this
        // point is not reflected until the lists are cleared.
        if (cardBean != null) {
            LogUtil.info(TAG, "cardBean is not null.");
            String dataType = cardBean.getDataType();
            if (dataType.contains(STORY_KEYWORD)) {
                mHomeList.add(getWonderfulMment());
            }
            if (dataType.contains(PREVIOU_KEYWORD)) {
                mHomeList.add(getPreviousYearToday());
            }
        }
        // 创建详情开关项
        createAllDetailSwitch();
        // 修改开关状态
        changeSwitchStatus();
    }

    /**
     * Runs a one-time state sync in the main process only. It applies while the preferences file
     * has no "smartPhotoSwitch" entry under main_process, and then always runs the personalize
     * sync.
     */
    private static void changeSwitchStatus() {
        // 主进程中且SP中尚未保存主开关时，同步开关状态
        if (businessSwitchInfo != null && isMainProcess()
                && !SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "smartPhotoSwitch",
                "main_process")) {
            LogUtil.info(TAG, "sync main switch");
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // 同步精彩瞬间和一年前的今日子开关状态
            syncSwitchStatus(mWonderfulMomentItems, "Gallery", switchAbilityUtils);
            syncSwitchStatus(mPreviousYearTodayItems, "previousToday",
                    switchAbilityUtils);

            // Decides the state for the main switch's delivery children. If Gallery and
            // previousToday are both off, the children are forced off. If either is on, they take
            // the current yoyo_Gallery state.
            if (!SwitchAbilityUtils.getSwitchStates("Gallery") && !SwitchAbilityUtils
                    .getSwitchStates("previousToday")) {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mAllItems,
                        businessSwitchInfo, false);
            } else {
                switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mAllItems,
                        businessSwitchInfo, SwitchAbilityUtils.getSwitchStates("yoyo_Gallery"));
            }
        }
        // 其它开关首次初始化时，按个性化开关状态同步
        synSwitchStatusWithPersonalize();
    }

    /**
     * Initializes the other-moment switches once: it skips when the smartPhotoSwitch_other key
     * already exists. Otherwise it applies the current yoyo_personalize state to that item's
     * switches through handleSwitchStatesChange. If the key's SwitchInfo is not found in
     * sOtherSmartPhotoItems, nothing is changed.
     */
    private static void synSwitchStatusWithPersonalize() {
        if (SwitchAbilityUtils.isSwitchKeyExist("smartPhotoSwitch_other")) {
            LogUtil.info(TAG, "smartPhotoSwitch_other switch is already init!");
            return;
        }
        boolean yoyoPersonalizeSwitch = SwitchAbilityUtils
                .getSwitchStates("yoyo_personalize");
        LogUtil.info(TAG, "yoyo_personalize switch status is: " + yoyoPersonalizeSwitch);
        SwitchAbilityUtils.getSwitchInfoByKey(sOtherSmartPhotoItems,
                "smartPhotoSwitch_other")
                .ifPresent(otherSmartPhotoSwitchInfo -> {
                    new SwitchAbilityUtils().handleSwitchStatesChange(sOtherSmartPhotoItems,
                            otherSmartPhotoSwitchInfo, yoyoPersonalizeSwitch, true);
                });
    }

    /**
     * Returns the cached list itself, so changes made by the caller alter the cache.
     */
    public static List<ListTypeItem> getHomeAllSwitch() {
        return mHomeList;
    }

    /**
     * To have story or previous items on the home list, call this or asynRequestProvider before
     * the first createBusinessSwitch.
     */
    public static void setCardBean(CardBean cardBean) {
        MomentBusinessHelper.cardBean = cardBean;
    }

    public static CardBean getCardBean() {
        return cardBean;
    }

    /**
     * 主页从图库查询让主页开关显示。
     * 延迟操作，如果操作超时则会返回空
     *
     * @return cardBean
     */
    @Nullable
    public static CardBean asynRequestProvider() {
        // Blocks the calling thread for at most TIMEOUT while the query runs on the pool. A
        // timeout, interruption or execution error returns null and leaves cardBean as it was. A
        // finished query overwrites cardBean, even with null when no row was read.
        try {
            FutureTask<CardBean> task = new FutureTask<>(
                    MomentBusinessHelper::requstGalleryProvider);
            ThreadPoolUtils.executeForce(task, TAG);
            cardBean = task.get(TIMEOUT, TimeUnit.MILLISECONDS);
            return cardBean;
        } catch (Exception e) {
            LogUtil.error(TAG, "execut requstGalleryProvider error " + e.getMessage());
            return null;
        }
    }

    /**
     * Builds lazily on first use and returns the live cached list.
     */
    public static List<ListTypeItem> getAllSwitch() {
        if (mAllItems.isEmpty()) {
            // 创建总的开关
            createBusinessSwitch("getallswitch");
        }
        LogUtil.debug(TAG, "mAllItems=" + mAllItems.size());
        return mAllItems;
    }

    /**
     * Empties all five lists but keeps cardBean and businessSwitchInfo, so the next build reuses
     * the last card data.
     */
    public static void clearAllSwith() {
        LogUtil.info(TAG, "clearAllSwitch");
        mAllItems.clear();
        mHomeList.clear();
        mWonderfulMomentItems.clear();
        mPreviousYearTodayItems.clear();
        sOtherSmartPhotoItems.clear();
    }

    /**
     * Each topic block runs only while its own list is empty. For the two gallery topics, the
     * detail list gets three items whose children belong to the topic switch (isAll false).
     * mAllItems gets the same detail item plus separately built delivery and card items whose
     * children belong to smartPhotoSwitch (isAll true).
     */
    private static void createAllDetailSwitch() {
        LogUtil.info(TAG, "createAllDetailSwitch");
        // 精彩瞬间开关
        if (mWonderfulMomentItems.isEmpty()) {
            // 子开关
            ListTypeItem moreItem = getDetailBusinessSwitch("item_wonderful_moment");
            mWonderfulMomentItems.add(moreItem);
            // 详情开关投放方式子开关
            ListTypeItem serviceItem = getServiceDeliveryMethodsListSwitch("item_wonderful_moment",
                    false);
            mWonderfulMomentItems.add(serviceItem);
            // 详情开关卡片底下的子开关
            ListTypeItem detailCardSwitch = MomentBusinessHelper.getDetailCardBusinessSwitch(
                    "card_Gallery", "item_wonderful_moment", false);
            mWonderfulMomentItems.add(detailCardSwitch);

            // The same detail item instance is shared by the topic list and mAllItems, so a change
            // through one list shows in the other.
            mAllItems.add(moreItem);
            // 详情开关投放方式子开关
            ListTypeItem serviceItemSub = getServiceDeliveryMethodsListSwitch(
                    "item_wonderful_moment", true);
            mAllItems.add(serviceItemSub);
            // 详情开关卡片底下的子开关
            ListTypeItem detailCardSwitchSub = MomentBusinessHelper.getDetailCardBusinessSwitch(
                    "card_Gallery", "item_wonderful_moment", true);
            mAllItems.add(detailCardSwitchSub);
        }

        // 一年前的今日开关
        if (mPreviousYearTodayItems.isEmpty()) {
            // Same layout as the wonderful-moment block, with keys resolving to previousToday.
            // Example: the card item is card_previousToday, and its children belong to
            // previousToday in this list and to smartPhotoSwitch in mAllItems.
            ListTypeItem moreItem = getDetailBusinessSwitch("item_previous_Today");
            mPreviousYearTodayItems.add(moreItem);
            // 详情开关投放方式子开关
            ListTypeItem serviceItem = getServiceDeliveryMethodsListSwitch("item_previous_Today",
                    false);
            mPreviousYearTodayItems.add(serviceItem);
            // 详情开关卡片底下的子开关
            ListTypeItem detailCardSwitch = MomentBusinessHelper.getDetailCardBusinessSwitch(
                    "card_previousToday", "item_previous_Today", false);
            mPreviousYearTodayItems.add(detailCardSwitch);

            mAllItems.add(moreItem);
            // 详情开关投放方式子开关
            ListTypeItem serviceItemSub = getServiceDeliveryMethodsListSwitch("item_previous_Today",
                    true);
            mAllItems.add(serviceItemSub);
            // 详情开关卡片底下的子开关
            ListTypeItem detailCardSwitchSub = MomentBusinessHelper.getDetailCardBusinessSwitch(
                    "card_previousToday", "item_previous_Today", true);
            mAllItems.add(detailCardSwitchSub);
        }

        // 其它精彩智慧看页开关
        if (sOtherSmartPhotoItems.isEmpty()) {
            // 创建其它精彩时刻子开关
            ListTypeItem moreItem = getDetailBusinessSwitch("item_smart_photo_other");
            // This group is kept only in sOtherSmartPhotoItems, with children belonging to
            // smartPhotoSwitch_other; mAllItems gets none of it.
            sOtherSmartPhotoItems.add(moreItem);
            // 详情开关投放方式子开关
            ListTypeItem serviceItem = getServiceDeliveryMethodsListSwitch(
                    "item_smart_photo_other", false);
            sOtherSmartPhotoItems.add(serviceItem);
            // 其它精彩时刻给卡片子开关
            ListTypeItem detailCardSwitch = getDetailCardBusinessSwitch("card_smartPhotoSwitch_other",
                   "item_smart_photo_other", false);
            sOtherSmartPhotoItems.add(detailCardSwitch);

        }
    }

    /**
     * 创建业务主开关
     *
     * @return ListTypeItem 开关对象
     */
    private static ListTypeItem getBusinessSwitch() {
        // Builds the main item as type 4 in group 1, reported and displayed under Gallery with
        // display type 0. It overwrites the static businessSwitchInfo on every call.
        LogUtil.info(TAG, "getBusinessSwitch");
        SwitchInfo businessSwitchInfo = new SwitchInfo();
        businessSwitchInfo.setSwitchType("businessSwitchType");
        businessSwitchInfo.setName("smartPhotoSwitch");
        businessSwitchInfo.setAttentionAbilityLevel(2);
        businessSwitchInfo.setNeedReport(true);
        businessSwitchInfo.setReportService("Gallery");
        businessSwitchInfo.setRemindMethod("all");
        businessSwitchInfo.setNeedCallDisplay(true);
        businessSwitchInfo.setParentBusiness("scene");
        businessSwitchInfo.setDisplayProBusiness("Gallery");
        businessSwitchInfo.setDisplayProType(0);
        ListTypeItem businessSwitch =
                new ListTypeItem(4, "smartPhotoSwitch",
                        R.string.yoyo_smart_gallery, R.string.yoyo_smart_gallery_describe, false);
        businessSwitch.setSwitchInfo(businessSwitchInfo);
        businessSwitch.setGroupId(1);
        MomentBusinessHelper.businessSwitchInfo = businessSwitchInfo;
        return businessSwitch;
    }

    /**
     * 精彩瞬间
     *
     * @return ListTypeItem 开关对象
     */
    private static ListTypeItem getWonderfulMment() {
        // Home-list channel item of type 2002 named Gallery under smartPhotoSwitch, in group 0,
        // with no description resource and state text shown.
        LogUtil.info(TAG, "getWonderfulMment");
        SwitchInfo story = new SwitchInfo();
        story.setName("Gallery");
        story.setSwitchType("channelSwitchType");
        story.setAttentionAbilityLevel(2);
        story.setBelongBusinessSwitch("smartPhotoSwitch");
        story.setNeedReport(true);
        story.setReportService("Gallery");
        story.setRemindMethod("all");
        story.setNeedCallDisplay(true);
        story.setParentBusiness("scene");
        story.setDisplayProBusiness("Gallery");
        ListTypeItem storyItem =
                new ListTypeItem(2002, "item_wonderful_moment",
                        R.string.yoyo_wonderful_moment, 0, true);
        storyItem.setShowStateText(true);
        storyItem.setSwitchInfo(story);
        storyItem.setGroupId(0);
        return storyItem;
    }

    /**
     * 一年前的今日
     *
     * @return ListTypeItem 开关对象
     */
    private static ListTypeItem getPreviousYearToday() {
        // Home-list channel item of type 2003 named previousToday under smartPhotoSwitch. Unlike
        // the story item, it sets no display business and has a description resource.
        LogUtil.info(TAG, "getPreviousYearToday");
        SwitchInfo previous = new SwitchInfo();
        previous.setName("previousToday");
        previous.setSwitchType("channelSwitchType");
        previous.setAttentionAbilityLevel(2);
        previous.setBelongBusinessSwitch("smartPhotoSwitch");
        previous.setNeedReport(true);
        previous.setReportService("Gallery");
        previous.setRemindMethod("all");
        previous.setNeedCallDisplay(true);
        previous.setParentBusiness("scene");

        ListTypeItem previousItem =
                new ListTypeItem(2003, "item_previous_Today",
                        R.string.yoyo_previous_year_today, R.string.yoyo_previous_year_today_describe, false);
        previousItem.setShowStateText(true);
        previousItem.setSwitchInfo(previous);
        previousItem.setGroupId(0);
        return previousItem;
    }

    /**
     * 精彩智慧看页详情开关
     *
     * @param type 开关类型
     * @return ListTypeItem 开关项
     */
    private static ListTypeItem getDetailBusinessSwitch(String type) {
        // Derives every key from the type through getNameByType. Example: "item_previous_Today"
        // gives "previousToday" as name, report service and display business, with the
        // previous-year title and description.
        SwitchInfo detailSwitch = new SwitchInfo();
        String switchName = getNameByType(type);
        detailSwitch.setName(switchName);
        detailSwitch.setSwitchType("businessSwitchType");
        detailSwitch.setAttentionAbilityLevel(2);
        detailSwitch.setBelongBusinessSwitch("smartPhotoSwitch");
        detailSwitch.setNeedReport(true);
        detailSwitch.setReportService(switchName);
        detailSwitch.setRemindMethod("all");
        detailSwitch.setNeedCallDisplay(true);
        detailSwitch.setDisplayProBusiness(switchName);
        detailSwitch.setDisplayProType(0);

        ListTypeItem moreSwitch =
                new ListTypeItem(4,
                        switchName,
                        getListItemTitleByType(type),getListItemDescByType(type),
                        false);
        moreSwitch.setSwitchInfo(detailSwitch);
        moreSwitch.setGroupId(0);
        return moreSwitch;
    }

    /**
     * 详情开关卡片开关
     *
     * @param cardName 卡片开关的名称
     * @param type     开关类型
     * @param isAll    是否全量开关列表中的开关
     * @return ListTypeItem 开关项
     */
    private static ListTypeItem getDetailCardBusinessSwitch(String cardName, String type,
                                                            boolean isAll) {
        // The isAll flag picks the parent switch. Example: ("card_Gallery",
        // "item_wonderful_moment", false) belongs to "Gallery", and with true to
        // "smartPhotoSwitch". It has display type 1, against 0 for detail items and 2 for delivery
        // items, and sets no group id.
        SwitchInfo detailCardSwitch = new SwitchInfo();
        detailCardSwitch.setName(cardName);
        detailCardSwitch.setSwitchType("businessSwitchType");
        detailCardSwitch.setAttentionAbilityLevel(2);
        detailCardSwitch.setBelongBusinessSwitch(
                isAll ? "smartPhotoSwitch" : getNameByType(type));
        detailCardSwitch.setNeedReport(true);
        detailCardSwitch.setReportService(getNameByType(type));
        detailCardSwitch.setRemindMethod("all");
        detailCardSwitch.setNeedCallDisplay(true);
        detailCardSwitch.setDisplayProBusiness(getNameByType(type));
        detailCardSwitch.setDisplayProType(1);
        ListTypeItem detailCardSwitchItem =
                new ListTypeItem(100, cardName,
                        com.hihonor.assistant.pdk.R.string.yoyo_widget, 0, false);
        detailCardSwitchItem.setSwitchInfo(detailCardSwitch);
        return detailCardSwitchItem;
    }

    /**
     * 详情开关投放方式开关
     *
     * @param type  投放方式类型
     * @param isAll 是否全量开关列表中的开关
     * @return ListTypeItem 开关项
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String type,
                                                                    boolean isAll) {
        // Container of type 13 with no key or strings, in group -1. It holds exactly two children,
        // launcher then hiboard, and syncSwitchStatus reaches them through
        // getServiceDeliveryMethodsList.
        ListTypeItem serviceSwitch = new ListTypeItem(13, null, 0, 0, false);
        serviceSwitch.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        ListTypeItem launcherSwitch = createLauncherSwitch(type, isAll);
        serviceDeliveryMethodsList.add(launcherSwitch);
        ListTypeItem hiboardSwitch = createHiboardSwitch(type, isAll);
        serviceDeliveryMethodsList.add(hiboardSwitch);
        serviceSwitch.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return serviceSwitch;
    }

    /**
     * Launcher delivery switch named "launcher_card_set_" plus the topic key, with remind method
     * homepage. Its card set names come from SwitchUtils for the "launcher" channel. Example:
     * "item_wonderful_moment" gives launcher_card_set_Gallery.
     */
    private static ListTypeItem createLauncherSwitch(String type, boolean isAll) {
        SwitchInfo launcherCardSwitch = new SwitchInfo();
        launcherCardSwitch.setSwitchType("channelSwitchType");
        String launcherName = getlauncherNameByType(type);
        launcherCardSwitch.setName(launcherName);
        launcherCardSwitch.setAttentionAbilityLevel(2);
        launcherCardSwitch.setBelongBusinessSwitch(
                isAll ? "smartPhotoSwitch" : getNameByType(type));
        launcherCardSwitch.setOriginalCardSetName(getNameByType(type));
        launcherCardSwitch.setNeedReport(true);
        launcherCardSwitch.setReportService(getNameByType(type));
        launcherCardSwitch.setRemindMethod("homepage");
        launcherCardSwitch.setNeedSentBroadcast(true);
        launcherCardSwitch.setBroadcastType(getNameByType(type));
        launcherCardSwitch.setNeedCallDisplay(true);
        launcherCardSwitch.setParentBusiness("scene");
        launcherCardSwitch.setDisplayProBusiness(getNameByType(type));
        launcherCardSwitch.setDisplayProType(2);
        launcherCardSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(getNameByType(type)));
        launcherCardSwitch.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(getNameByType(type),
                        "launcher"));
        ListTypeItem launcherCardSwitchItem =
                new ListTypeItem(12,
                        launcherName, com.hihonor.assistant.pdk.R.string.yoyo_widget_Launcher_card_set,
                        0, false);
        launcherCardSwitchItem.setSwitchInfo(launcherCardSwitch);
        launcherCardSwitchItem.setGroupId(-1);
        return launcherCardSwitchItem;
    }

    /**
     * Mirror of createLauncherSwitch for the hiboard channel: remind method hiboard and names
     * prefixed "hiboard_card_set_".
     */
    private static ListTypeItem createHiboardSwitch(String type, boolean isAll) {
        SwitchInfo hiboardCardSetSwitch = new SwitchInfo();
        hiboardCardSetSwitch.setSwitchType("channelSwitchType");
        String hiboardName = getHiboardNameByType(type);
        hiboardCardSetSwitch.setName(hiboardName);
        hiboardCardSetSwitch.setAttentionAbilityLevel(2);
        hiboardCardSetSwitch.setBelongBusinessSwitch(
                isAll ? "smartPhotoSwitch" : getNameByType(type));
        hiboardCardSetSwitch.setOriginalCardSetName(getNameByType(type));
        hiboardCardSetSwitch.setNeedReport(true);
        hiboardCardSetSwitch.setReportService(getNameByType(type));
        hiboardCardSetSwitch.setRemindMethod("hiboard");
        hiboardCardSetSwitch.setNeedSentBroadcast(true);
        hiboardCardSetSwitch.setBroadcastType(getNameByType(type));
        hiboardCardSetSwitch.setNeedCallDisplay(true);
        hiboardCardSetSwitch.setParentBusiness("scene");
        hiboardCardSetSwitch.setDisplayProBusiness(getNameByType(type));
        hiboardCardSetSwitch.setDisplayProType(2);
        hiboardCardSetSwitch.setBelongCardSet(SwitchUtils.getBoothSwitchName(getNameByType(type)));
        hiboardCardSetSwitch.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(getNameByType(type),
                        "hiboard"));
        ListTypeItem hiboardCardSetSwitchItem =
                new ListTypeItem(12, hiboardName,
                        com.hihonor.assistant.pdk.R.string.yoyo_widget_hiboard_card_set, 0, false);
        hiboardCardSetSwitchItem.setSwitchInfo(hiboardCardSetSwitch);
        hiboardCardSetSwitchItem.setGroupId(-1);
        return hiboardCardSetSwitchItem;
    }

    /**
     * Syncs each item's children. If switchKey is stored in main_process preferences, a delivery
     * group sets each child's key to that state, and other items sync through mAllItems to it. If
     * switchKey is not stored, every item syncs to yoyo_Gallery. Example: with Gallery stored as
     * true, launcher_card_set_Gallery and hiboard_card_set_Gallery are set true.
     */
    private static void syncSwitchStatus(List<ListTypeItem> listTypeItems, String switchKey,
            SwitchAbilityUtils switchAbilityUtils) {
        if (listTypeItems.size() > 0) {
            for (ListTypeItem item : listTypeItems) {
                // 存在详情开关的key，则取其对应开关最新状态同步到子开关
                if (SharePreferenceUtil.contains(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", switchKey,
                        "main_process")) {
                    if (item.getServiceDeliveryMethodsList().size() > 0) {
                        for (ListTypeItem typeItem : item.getServiceDeliveryMethodsList()) {
                            SwitchAbilityUtils.setSwitchStatusByKey(
                                    typeItem.getSwitchInfo().getName(),
                                    SwitchAbilityUtils.getSwitchStates(switchKey));
                        }
                    } else {
                        switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(
                                mAllItems, item.getSwitchInfo(),
                                SwitchAbilityUtils.getSwitchStates(switchKey));
                    }
                } else {
                    // 不存在详情开关的key，则直接同步为图库主开关的最新状态
                    switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mAllItems,
                            item.getSwitchInfo(),
                            SwitchAbilityUtils.getSwitchStates("yoyo_Gallery"));
                }
            }
        }
    }

    /**
     * 创建开关并同步业务开关状态
     */
    public static void syncSwitchState() {
        // Building is a no-op when the lists already exist. The state check then runs over the
        // full list with smartPhotoSwitch as main key and Gallery as business.
        createBusinessSwitch("syncSwichState");
        new SwitchAbilityUtils()
                .checkStateAndChangeSwitch(getAllSwitch(), "smartPhotoSwitch", "Gallery", null);
    }

    /**
     * provider方式从图库获取卡片数据
     *
     * @return cardbean
     */
    @Nullable
    private static CardBean requstGalleryProvider() {
        // Runs on a pool thread from asynRequestProvider and reads only the first row. A missing
        // column makes getColumnIndexOrThrow throw, which is caught as a RuntimeException and
        // gives null. The finally block closes the cursor on every path, including after the
        // return.
        LogUtil.info(TAG, "requstGalleryProvider into");
        Uri uri = Uri.parse(URI);
        final Context context = ContextUtils.getContext();
        Cursor cursor = null;
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return null;
        }
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int enable = cursor.getInt(cursor.getColumnIndexOrThrow("enable"));
                String cardType = cursor.getString(cursor.getColumnIndexOrThrow("cardType"));
                String dataType = cursor.getString(cursor.getColumnIndexOrThrow("dataType"));
                String position = cursor.getString(cursor.getColumnIndexOrThrow("position"));
                LogUtil.info(TAG, "enable :" + enable + " cardType:" + cardType
                        + " dataType:" + dataType + " position:" + position);
                return new CardBean(enable, cardType, dataType, position);
            } else {
                // Also reached when the cursor is non-null but has no rows.
                LogUtil.info(TAG, "cursor is null.");
            }
        } catch (RuntimeException er) {
            LogUtil.info(TAG, "query is error :" + er.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Compares this process's name with the package name, which are equal only in the default
     * process. It returns false when no context is available.
     */
    private static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }
    /**
     * 根据入口获取对应业务开关
     *
     * @param from 入口信息
     * @return ListTypeItem 开关项
     */
    public static List<ListTypeItem> getDetailAllSwitch(String from) {
        // Returns the live topic list. Any other value, including null and
        // "item_smart_photo_other", falls back to the wonderful-moment list; the other list is
        // served by getOtherSwitchList.
        LogUtil.info(TAG, "getDetailAllSwitch : " + from);
        if (TextUtils.equals("item_wonderful_moment", from)) {
            return mWonderfulMomentItems;
        } else if (TextUtils.equals("item_previous_Today", from)) {
            return mPreviousYearTodayItems;
        }
        return mWonderfulMomentItems;
    }

    /**
     * 根据入详情开关类型获取开关标题
     *
     * @param type 详情开关的投放方式
     * @return 详情开关的标题值
     */
    private static int getListItemTitleByType(String type) {
        // Only "item_previous_Today" gets its own title. Empty, null, other-moment and unknown
        // types all use the wonderful-moment title.
        if (TextUtils.isEmpty(type)) {
            return R.string.yoyo_wonderful_moment;
        }
        switch (type) {
            case "item_previous_Today":
                return R.string.yoyo_previous_year_today;
            case "item_smart_photo_other":
            case "item_wonderful_moment":
            default:
                return R.string.yoyo_wonderful_moment;
        }
    }
    /**
     * 根据入详情开关类型获取开关标题下方的描述文本
     *
     * @param type 详情开关的投放方式
     * @return 详情开关标题下方的描述文本值
     */
    private static int getListItemDescByType(String type) {
        // Same mapping as the title: only "item_previous_Today" has its own description.
        if (TextUtils.isEmpty(type)) {
            return R.string.yoyo_wonderful_moment_describe_three;
        }
        switch (type) {
            case "item_previous_Today":
                return R.string.yoyo_previous_year_today_describe_two;
            case "item_smart_photo_other":
            case "item_wonderful_moment":
            default:
                return R.string.yoyo_wonderful_moment_describe_three;
        }
    }

    /**
     * 获取负一屏卡片开关名称
     *
     * @param type 卡片开关的投放方式
     * @return 负一屏卡片开关名称
     */
    private static String getHiboardNameByType(String type) {
        // Example: "item_smart_photo_other" gives "hiboard_card_set_smartPhotoSwitch_other".
        return "hiboard_card_set_" + getNameByType(type);
    }

    /**
     * 获取桌面卡片开关名称
     *
     * @param type 卡片开关的投放方式
     * @return 桌面卡片开关名称
     */
    private static String getlauncherNameByType(String type) {
        // Example: "item_previous_Today" gives "launcher_card_set_previousToday".
        return "launcher_card_set_" + getNameByType(type);
    }

    /**
     * 根据入口获取对应的开关key
     *
     * @param type 业务名称
     * @return 开关key
     */
    public static String getNameByType(String type) {
        // Maps an item key to a switch key. "item_wonderful_moment", unknown values and empty or
        // null input all reach "Gallery" by the default path.
        if (TextUtils.isEmpty(type)) {
            return "Gallery";
        }
        switch (type) {
            case "item_previous_Today":
                return "previousToday";
            case "item_smart_photo_other":
                return "smartPhotoSwitch_other";
            default:
                return "Gallery";
        }
    }

    /**
     * 主页卡片展示时只根据主页开关状态来变更状态
     *
     * @param isVisibility true表示可见，false表示不可见
     */
    public static void setHomePageSwitch(boolean isVisibility) {
        // Turns the main switch on when the card is visible and the switch is off. When the switch
        // is on, Gallery is off and previousToday is absent from the home list or off, it sets the
        // switch to isVisibility. Example: hidden card, main on, Gallery off, no previous item
        // gives main off; if Gallery is on, nothing changes.
        boolean smartPhotoSwitchStates =
                SwitchAbilityUtils.getSwitchStates("smartPhotoSwitch");
        boolean sotryShowState = SwitchAbilityUtils.getSwitchStates("Gallery");
        boolean previousShowState = SwitchAbilityUtils.getSwitchStates("previousToday");
        if (isVisibility && !smartPhotoSwitchStates) {
            SwitchAbilityUtils.setSwitchStatusByKey("smartPhotoSwitch", true);
        } else if (smartPhotoSwitchStates && !sotryShowState
                && (!hasPreviousTodaySwitch() || (hasPreviousTodaySwitch() && !previousShowState))) {
            SwitchAbilityUtils.setSwitchStatusByKey("smartPhotoSwitch", isVisibility);
        }
    }

    /**
     * Looks for a home item whose SwitchInfo is named previousToday. That item exists only when
     * the card's dataType contained "previous" at build time.
     */
    private static boolean hasPreviousTodaySwitch() {
        if (mHomeList == null || mHomeList.isEmpty()) {
            return false;
        }
        boolean hasPreviousTodaySwitch = false;
        for (ListTypeItem typeItem : mHomeList) {
            SwitchInfo tswitchInfo = typeItem.getSwitchInfo();
            if (tswitchInfo != null && "previousToday".equals(tswitchInfo.getName())) {
                hasPreviousTodaySwitch = true;
                break;
            }
        }
        return hasPreviousTodaySwitch;
    }
    /**
     * 根据关键字变更开关状态
     *
     * @param keyword 关键字
     */
    public static void setCardSwitch(String keyword) {
        // Matching is by substring with Gallery tested first, so a keyword containing both names
        // updates only the Gallery switches.
        if (keyword.contains("Gallery")) {
            modifySwitchStates("item_wonderful_moment",
                    "card_Gallery", "Gallery");
        } else if (keyword.contains("previousToday")) {
            modifySwitchStates("item_previous_Today",
                    "card_previousToday", "previousToday");
        }
    }

    /**
     * Makes the card switch and the topic switch follow the delivery switches. Both are set on
     * when either the hiboard or the launcher switch is on, and off otherwise. Example:
     * "item_previous_Today" reads hiboard_card_set_previousToday and
     * launcher_card_set_previousToday.
     */
    private static void modifySwitchStates(String switchKey, String cardKey, String switchName) {
        boolean hiboardSwitchStates = SwitchAbilityUtils.getSwitchStates(
                MomentBusinessHelper.getHiboardNameByType(switchKey));
        boolean launcherSwitchStates = SwitchAbilityUtils.getSwitchStates(
                MomentBusinessHelper.getlauncherNameByType(switchKey));
        if (hiboardSwitchStates || launcherSwitchStates) {
            SwitchAbilityUtils.setSwitchStatusByKey(cardKey, true);
            SwitchAbilityUtils.setSwitchStatusByKey(switchName, true);
        } else {
            SwitchAbilityUtils.setSwitchStatusByKey(cardKey, false);
            SwitchAbilityUtils.setSwitchStatusByKey(switchName, false);
        }
    }

    /**
     * Reports the business with every "yoyo_" removed, and the on/off state of the unchanged key.
     * Example: "yoyo_Gallery" is reported as "Gallery" with the state of yoyo_Gallery.
     */
    public static void reportSwitchEntrance(String business) {
        ReportBuilders.newHiAnalyticsBuilder("881601100").putString(
                        "business", business.replace("yoyo_", ""))
                .putString("switchValue",
                        SwitchAbilityUtils.getSwitchStates(business) ? "on" : "off").build()
                .report();
    }
    /**
     * 儿童模式是否开启
     *
     * @return true 儿童模式开启。
     */
    public static boolean isChildMode() {
        // Only the exact value "1" counts as on; a missing setting or any other value gives false.
        String status = RomUtil.getSettingsSecureValue(ContextUtils.getContext(),
                "childmode_status");
        return TextUtils.equals(status, "1");
    }

    /**
     * 判断Story功能是否可用
     */
    public static boolean isStoryEnable() {
        // Story is available on non-lite products, or on lite products with the lite story flag,
        // and only while the disable flag is off. Example: lite with the flag off gives false
        // whatever the disable flag says.
        return (!isLiteProduct() || isLiteProductStoryEnable())
            && !isStoryDisabled();
    }

    public static boolean isLiteProduct() {
        boolean isLiteProduct =
            SystemPropertiesEx.getBoolean(PRODUCT_LITE, false);
        LogUtil.info(TAG, "isLiteProduct " + isLiteProduct);
        return isLiteProduct;
    }

    public static boolean isLiteProductStoryEnable() {
        boolean isStoryEnable =
            SystemPropertiesEx.getBoolean(PRODUCT_LITE_IS_STORY_ENABLE, false);
        LogUtil.info(TAG, "isLiteProductStoryEnable " + isStoryEnable);
        return isStoryEnable;
    }

    public static boolean isStoryDisabled() {
        boolean isStoryDisable =
            SystemPropertiesEx.getBoolean(IS_STORY_DISABLE, false);
        LogUtil.info(TAG, "isStoryDisabled " + isStoryDisable);
        return isStoryDisable;
    }

    /**
     * 获取其他精彩瞬间开关项列表，用于构建二级页面
     * @return list对象
     */
    public static List<ListTypeItem> getOtherSwitchList() {
        // Returns an immutable empty list before the other items are built; afterwards it returns
        // the live cached list.
        if (sOtherSmartPhotoItems == null || sOtherSmartPhotoItems.isEmpty()) {
            return Collections.emptyList();
        }
        return sOtherSmartPhotoItems;
    }
}
