/*
 * Builds the movie settings model as ListTypeItem entries, each carrying a SwitchInfo, and keeps
 * the switch values stored in shared preferences consistent with that model. createBusinessSwitch
 * fills the static lists once, in a fixed order: the master switch and its reminder sub-switches
 * go into the home list, and the movie business with its delivery channels goes into the detail
 * list. Outside super mode the ticket-rush business and its channels go into the ticket-rush list.
 * The business and delivery-list items are also kept in sAllItems. syncSwitchState then writes
 * switch values based on super mode, the agreement state and whether the master key was ever
 * stored, and fills in delivery keys that were never stored. getDetailBusinessSwitch,
 * getMovieTicketRushList and syncSwitchState build the lists on first use.
 */
package com.hihonor.assistant.movie.business.setting;

import android.text.TextUtils;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The Movie Business Helper
 */
public class MovieBusinessHelper {
    public static final String TAG = "MovieBusinessHelper";

    /**
     * Master entry built by getBusinessSwitch and assigned once in createBusinessSwitch; the
     * agreement branch of syncSwitchState reads its switch info only after making sure the home
     * list is built.
     */
    public static ListTypeItem sHomeBusinessSwitch;

    /**
     * After createBusinessSwitch has run, holds the movie business switch followed by its
     * delivery-list item, in that order.
     */
    public static List<ListTypeItem> sDetailBusinessSwitchList = new ArrayList<>();

    /**
     * Filled with the ticket-rush business switch and its delivery-list item only when
     * isDeviceSupportMovieTicketRush is true, so it stays empty in super mode.
     */
    public static List<ListTypeItem> sMovieTicketRushList = new ArrayList<>();

    /**
     * Order is the master switch first, then the ticket-grabbing reminder when ticket rush is
     * supported, then the performance reminder; createBusinessSwitch and syncSwitchState treat a
     * non-empty list as already built.
     */
    public static List<ListTypeItem> sHomeBusinessSwitchList = new ArrayList<>();

    /**
     * Holds every business switch and delivery-list item built here, but not the two reminder
     * sub-switches; syncSwitchState and changeServiceDeliveryMethodsListState walk it to reach
     * each delivery channel key.
     */
    public static List<ListTypeItem> sAllItems = new ArrayList<>();

    /**
     * create Business switch
     */
    public static void createBusinessSwitch() {
        // Building a second time would append duplicates to every static list, so once the home
        // list has entries this only re-runs the state sync.
        if (!sHomeBusinessSwitchList.isEmpty()) {
            LogUtil.info(TAG, "sHomeBusinessSwitchList size:%s", sHomeBusinessSwitchList.size());
            syncSwitchState();
            return;
        }
        // 电影演出总开关
        sHomeBusinessSwitch = getBusinessSwitch();
        // Adding the master before syncSwitchState runs keeps the home list non-empty, so
        // syncSwitchState does not call back into this method.
        sAllItems.add(sHomeBusinessSwitch);
        sHomeBusinessSwitchList.add(sHomeBusinessSwitch);
        // 子开关
        createSubSwitch();
        // 电影业务开关
        ListTypeItem movieBusinessDetailSwitch = getMovieBusinessDetailSwitch();
        sAllItems.add(movieBusinessDetailSwitch);
        sDetailBusinessSwitchList.add(movieBusinessDetailSwitch);
        // 电影交付方式
        ListTypeItem serviceDeliveryMethodsListSwitch = getServiceDeliveryMethodsListSwitch();
        // The detail list ends up as the movie business switch followed by the movie delivery
        // list; getSwitchList builds the same pair as fresh objects.
        sDetailBusinessSwitchList.add(serviceDeliveryMethodsListSwitch);
        sAllItems.add(serviceDeliveryMethodsListSwitch);

        // Ticket rush is offered only outside super mode, so in super mode sAllItems holds just
        // three items and sMovieTicketRushList stays empty.
        if (isDeviceSupportMovieTicketRush()) {
            // 好望角-电影抢票-大类（存储字段：“yoyo_movieTicketRush”）
            ListTypeItem movieTicketRushBusinessSwitch = getMovieTicketRushBusinessSwitch();
            sAllItems.add(movieTicketRushBusinessSwitch);
            sMovieTicketRushList.add(movieTicketRushBusinessSwitch);
            // movieTicketRush的交付方式
            ListTypeItem movieTicketRushServiceDeliveryMethodsListSwitch
                    = getMovieTicketRushServiceDeliveryMethodsListSwitch();
            sAllItems.add(movieTicketRushServiceDeliveryMethodsListSwitch);
            sMovieTicketRushList.add(movieTicketRushServiceDeliveryMethodsListSwitch);
        }

        // The key is checked before anything below writes it, so an existing value for the movie
        // AOD channel is never overwritten here.
        boolean isAodDynamicDisplayExist = SwitchAbilityUtils.isSwitchKeyExist("aod_dynamic_display_movie");
        // aod动态显示开关不存在时，沿用aod卡片开关的状态
        boolean aodCardSetMovieStatus = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "aod_card_set_movie", "main_process", false);
        LogUtil.info(TAG, "isAodDynamicDisplayExist %s aodCardSetMovieStatus %s",
                isAodDynamicDisplayExist, aodCardSetMovieStatus);
        // Example: if the key is absent and aod_card_set_movie is stored as true,
        // aod_dynamic_display_movie is stored as true; if the old value is also absent, it is
        // seeded false.
        if (!isAodDynamicDisplayExist) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "aod_dynamic_display_movie", aodCardSetMovieStatus,
                    "main_process");
        }
        // The home list is non-empty at this point, so syncSwitchState goes straight to writing
        // states.
        syncSwitchState();
    }

    /**
     * getSwitchList
     *
     * @param list list
     */
    public static void getSwitchList(ArrayList<ListTypeItem> list) {
        // Appends new instances, not the cached ones, to the caller's list, which must be
        // non-null; none of the static lists change.
        list.add(getMovieBusinessDetailSwitch());
        list.add(getServiceDeliveryMethodsListSwitch());
    }

    /**
     * Builds the master switch. The builder sets the fixed fields, and the sub-business list is
     * set afterwards because it depends on device support.
     */
    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo.Builder()
                .setName("yoyo_movie_performance")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setReportService("movie")
                .setRemindMethod("all")
                .setDisplayProBusiness("movie") // yyi上报
                .setDisplayProType(0) // yyi上报
                .build();
        // Example: outside super mode the list is yoyo_movieTicketRush then yoyo_movie; in super
        // mode it is only yoyo_movie.
        if (isDeviceSupportMovieTicketRush()) {
            // set subBusiness for yyi
            switchInfo.setSubBusiness(Arrays.asList("yoyo_movieTicketRush", "yoyo_movie"));
        } else {
            switchInfo.setSubBusiness(Arrays.asList("yoyo_movie"));
        }

        ListTypeItem businessSwitchItem = new ListTypeItem(4,
                "yoyo_movie_performance",
                2131821613,
                isDeviceSupportMovieTicketRush() ? 2131821617 : 2131821618,
                true);
        businessSwitchItem.setSwitchInfo(switchInfo);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * Appends to the home list after the master entry, so the call order decides the list order.
     * Both reminders are built by getSubBusinessSwitchItem and differ only in type name, brain
     * business and brain type.
     */
    public static void createSubSwitch() {
        if (isDeviceSupportMovieTicketRush()) {
            // Built only outside super mode; its type name maps to key yoyo_movieTicketRush,
            // report service movieTicketRush, type id 3001 and title value 2131821614.
            ListTypeItem ticketGrabbingReminder = getSubBusinessSwitchItem(
                    "item_ticket_grabbing_reminder", "SceneAsm",
                    "com.hihonor.brain.scene.SETTING_SWITCH");
            sHomeBusinessSwitchList.add(ticketGrabbingReminder);
        }
        // Type name item_performance_reminder maps to key yoyo_movie, report service movie, type
        // id 3002 and title value 2131821615.
        ListTypeItem performanceReminder = getSubBusinessSwitchItem("item_performance_reminder",
                "MovieAsm,AlertAsm", "com.hihonor.assistant.MOVIE_SWITCH");
        sHomeBusinessSwitchList.add(performanceReminder);
    }

    /**
     * Built with setters instead of the builder. Its brain business and brain type are the same
     * strings the movie business switch passes.
     */
    public static ListTypeItem getMovieTicketRushBusinessSwitch() {
        SwitchInfo movieTicketRushSwitchInfo = new SwitchInfo();
        movieTicketRushSwitchInfo.setSwitchType("businessSwitchType");
        movieTicketRushSwitchInfo.setName("yoyo_movieTicketRush");
        movieTicketRushSwitchInfo.setAttentionAbilityLevel(2);
        movieTicketRushSwitchInfo.setNeedReport(true);
        movieTicketRushSwitchInfo.setReportService("movieTicketRush");
        movieTicketRushSwitchInfo.setRemindMethod("all");
        // 配置透传
        movieTicketRushSwitchInfo.setNeedCallBrain(true);
        movieTicketRushSwitchInfo.setNeedCallDisplay(true);
        movieTicketRushSwitchInfo.setCallBrainBusiness("MovieAsm,AlertAsm");
        movieTicketRushSwitchInfo.setCallBrainType("com.hihonor.assistant.MOVIE_SWITCH");
        movieTicketRushSwitchInfo.setNeedCallDisplay(true);
        movieTicketRushSwitchInfo.setDisplayProBusiness("movieTicketRush");
        movieTicketRushSwitchInfo.setDisplayProType(0);

        ListTypeItem movieTicketRushBusinessSwitch = new ListTypeItem(4,
                "yoyo_movieTicketRush", 0, 0, false);
        movieTicketRushBusinessSwitch.setSwitchInfo(movieTicketRushSwitchInfo);
        movieTicketRushBusinessSwitch.setGroupId(0);
        return movieTicketRushBusinessSwitch;
    }

    /**
     * Movie business switch; besides reporting, it carries the brain business MovieAsm,AlertAsm
     * and the brain type that the performance reminder sub-switch also uses.
     */
    public static ListTypeItem getMovieBusinessDetailSwitch() {
        SwitchInfo switchInfo = new SwitchInfo.Builder()
                .setName("yoyo_movie")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setCallBrainBusiness("MovieAsm,AlertAsm")
                .setCallBrainType("com.hihonor.assistant.MOVIE_SWITCH") // 透传业务类型
                .setReportService("movie")
                .setRemindMethod("all")
                .setNeedCallBrain(true) // 透传开关
                .setNeedCallDisplay(true)
                .setDisplayProBusiness("movie") // yyi上报
                .setDisplayProType(0) // yyi上报
                .build();

        ListTypeItem businessSwitchItem = new ListTypeItem(4,
                "yoyo_movie",
                2131821615,
                2131821621,
                true);
        businessSwitchItem.setSwitchInfo(switchInfo);
        businessSwitchItem.setGroupId(0);
        return businessSwitchItem;
    }

    /**
     * Container item of type 13 with a null key, so only its delivery list matters. The
     * ticket-rush channels are always the same four, in this order, with no device checks, unlike
     * the movie list.
     */
    public static ListTypeItem getMovieTicketRushServiceDeliveryMethodsListSwitch() {
        ListTypeItem delivery = new ListTypeItem(13, null, 0, 0, false);
        delivery.setGroupId(-1);

        List<ListTypeItem> tempList = new ArrayList<>();
        // The launcher child gets one card-set name from SwitchUtils, which is passed through the
        // varargs into the switch info's card-set name list.
        tempList.add(createMovieTicketRushLauncherSwitch(SwitchUtils.getChildBoothSwitchName("movieTicketRush", "launcher")));
        tempList.add(createHiBoardSwitch(SwitchUtils.getChildBoothSwitchName("movieTicketRush", "hiboard")));
        tempList.add(createNotificationAndCapsuleSwitch());
        tempList.add(createAodSwitch());

        delivery.setServiceDeliveryMethodsList(tempList);
        return delivery;
    }

    /**
     * Its name resolves to launcher_card_set_movieTicketRush. syncSwitchState reads that key to
     * force ticket rush on, and refreshMovieTicketRushList reads it to decide whether the other
     * ticket-rush channels stay on.
     */
    public static ListTypeItem createMovieTicketRushLauncherSwitch(String... cardList) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getPageBoothSwitchName(
                "launcher", "movieTicketRush"));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setOriginalCardSetName("card_movieTicketRush");
        switchInfo.setBelongBusinessSwitch("yoyo_movieTicketRush");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movieTicketRush");
        switchInfo.setRemindMethod("homepage"); // 展示方式
        // 配置透传部分
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("movieTicketRush"); // 业务类型
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProType(2); // YYI上报
        switchInfo.setDisplayProBusiness("movieTicketRush"); // YYI上报
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("movieTicketRush"));
        switchInfo.setCartSetNameList(cardList);
        ListTypeItem movieCard = new ListTypeItem(12,
                switchInfo.getName(), 2131823734, 0, false);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(-1);
        return movieCard;
    }

    /**
     * Same shape as the launcher variant, with the same title value as the movie hiboard switch;
     * the name resolves to hiboard_card_set_movieTicketRush, which refreshMovieTicketRushList
     * turns off when the launcher card is off.
     */
    public static ListTypeItem createHiBoardSwitch(String... cardList) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getPageBoothSwitchName(
                "hiboard", "movieTicketRush"));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_movieTicketRush");
        switchInfo.setOriginalCardSetName("card_movieTicketRush");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movieTicketRush");
        switchInfo.setRemindMethod("hiboard"); // 展示方式
        // 配置透传部分
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("movieTicketRush"); // 业务类型
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("movieTicketRush"); // yyi上报
        switchInfo.setParentBusiness("scene");
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("movieTicketRush"));
        switchInfo.setCartSetNameList(cardList);
        ListTypeItem movieCard = new ListTypeItem(12,
                switchInfo.getName(), 2131823738, 0, false);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(-1);
        return movieCard;
    }


    /**
     * Its key notification_movieTicketRush is also turned off by refreshMovieTicketRushList.
     * Unlike createNotificationSwitch, the third constructor argument stays 2131823674 whatever
     * display style is chosen.
     */
    public static ListTypeItem createNotificationAndCapsuleSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("notification_movieTicketRush");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_movieTicketRush");
        switchInfo.setOriginalCardSetName("card_movieTicketRush");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movieTicketRush");
        switchInfo.setParentBusiness("scene");
        switchInfo.setRemindMethod("notifier");
        // 配置透传部分
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness("movieTicketRush");
        switchInfo.setBusinessProBusiness("movieTicketRush");
        switchInfo.setBusinessProType("notification");
        // 支持灵动显示和胶囊时使用灵动样式
        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()) {
            switchInfo.setDisplayStyle(1);
        }
        ListTypeItem movieCard = new ListTypeItem(4,
                switchInfo.getName(),
                2131823674,
                2131823675,
                true);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(1);
        return movieCard;
    }

    // AOD switch
    public static ListTypeItem createAodSwitch() {
        // The ticket-rush AOD channel is added whether or not the device supports AOD, unlike the
        // movie AOD channel; its name resolves to aod_dynamic_display_movieTicketRush through the
        // three-argument name helper.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getPageBoothSwitchName(
                "aod", "dynamic_display", "movieTicketRush"));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_movieTicketRush");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movieTicketRush");
        switchInfo.setRemindMethod("aod"); // 展示方式
        // 配置透传部分
        switchInfo.setDisplayProType(2);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setDisplayProBusiness("movieTicketRush"); // YYI上报
        switchInfo.setParentBusiness("scene");
        switchInfo.setBusinessProBusiness("movieTicketRush");
        switchInfo.setBusinessProType("aod");
        ListTypeItem movieCard = new ListTypeItem(4,
                switchInfo.getName(), 0, 0, false);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(1);
        return movieCard;
    }

    /**
     * The two-argument form inserts card_set as the middle part; for example, hiboard and
     * movieTicketRush give hiboard_card_set_movieTicketRush.
     */
    public static String getPageBoothSwitchName(String pageName, String businessName) {
        return getPageBoothSwitchName(pageName, "card_set", businessName);
    }

    public static String getPageBoothSwitchName(String pageName, String widgetMode, String businessName) {
        // widgetMode is joined into the format pattern rather than passed as an argument, so it
        // must not contain a percent sign; aod, dynamic_display and movieTicketRush give
        // aod_dynamic_display_movieTicketRush.
        return String.format(Locale.ENGLISH, "%s_" + widgetMode + "_%s", pageName, businessName);
    }

    /**
     * Builds a home-list reminder entry: the item key is the type name itself, while the switch
     * info is named after the business key the type maps to. The report service also becomes the
     * business-pro business, and every such entry belongs to the master yoyo_movie_performance.
     */
    public static ListTypeItem getSubBusinessSwitchItem(String typeName, String businessName, String type) {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getBusinessSwitchName(typeName));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_movie_performance");
        switchInfo.setCallBrainBusiness(businessName);
        switchInfo.setCallBrainType(type);
        switchInfo.setNeedCallBrain(true);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setNeedReport(true);
        String reportServiceName = getBusinessNameByType(typeName);
        switchInfo.setReportService(reportServiceName);
        switchInfo.setRemindMethod("all");
        // yoyo add pro starts
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness(reportServiceName);
        switchInfo.setBusinessProType("notification"); // meaning: 好望角透传的业务类型
        // yoyo add pro ends
        ListTypeItem movieCard = new ListTypeItem(getTypeId(typeName),
                typeName, getItemTitleByType(typeName), 0, false);
        // Reminder entries show state text and no divider, and sit in group 1 like the
        // switch-style channels.
        movieCard.setShowStateText(true);
        movieCard.setShowDivider(false);
        movieCard.setGroupId(1);
        movieCard.setSwitchInfo(switchInfo);
        return movieCard;
    }

    /**
     * Any type other than item_ticket_grabbing_reminder, including null or empty, yields
     * 2131821615.
     */
    public static int getItemTitleByType(String type) {
        int resVal = 2131821615;
        // The null-or-empty check comes before the switch because switching on a null String
        // throws; such input gets the default instead.
        if (TextUtils.isEmpty(type)) {
            return resVal;
        }
        switch (type) {
            case "item_ticket_grabbing_reminder":
                resVal = 2131821614;
                break;
            default:
                break;
        }
        return resVal;
    }

    /**
     * Only item_performance_reminder yields 3002; every other type, null and empty included,
     * yields 3001.
     */
    public static int getTypeId(String type) {
        int resVal = 3001;
        if (TextUtils.isEmpty(type)) {
            return resVal;
        }
        switch (type) {
            case "item_performance_reminder":
                resVal = 3002;
                break;
            default:
                break;
        }
        return resVal;
    }

    /**
     * Defaults to yoyo_movieTicketRush, so any unrecognised type, not only the ticket-grabbing
     * one, maps to the ticket-rush business key; only item_performance_reminder maps to
     * yoyo_movie.
     */
    public static String getBusinessSwitchName(String type) {
        String resVal = "yoyo_movieTicketRush";
        if (TextUtils.isEmpty(type)) {
            return resVal;
        }
        switch (type) {
            case "item_performance_reminder":
                resVal = "yoyo_movie";
                break;
            default:
                break;
        }
        return resVal;
    }

    /**
     * Mirrors getBusinessSwitchName without the yoyo_ prefix: movie for item_performance_reminder
     * and movieTicketRush for anything else.
     */
    public static String getBusinessNameByType(String type) {
        String resVal = "movieTicketRush";
        if (TextUtils.isEmpty(type)) {
            return resVal;
        }
        switch (type) {
            case "item_performance_reminder":
                resVal = "movie";
                break;
            default:
                break;
        }
        return resVal;
    }

    /**
     * The movie channels depend on device features, so the list holds four to six items. Example:
     * a device with AOD, dynamic display and capsule support gets launcher, hiboard, notification,
     * AOD and headset, five in all; the float window is added only when capsules are unsupported.
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {

        ListTypeItem delivery = new ListTypeItem(13, null, 0, 0, false);
        delivery.setGroupId(-1);
        List<ListTypeItem> tempList = new ArrayList<>();

        // 桌面卡片
        tempList.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName("movie", "launcher")));
        // 负一屏卡片
        tempList.add(createMovieSwitch(SwitchUtils.getChildBoothSwitchName("movie", "hiboard")));
        // 通知栏
        tempList.add(createNotificationSwitch());
        // AOD if support dynamic
        if (YoYoInteractionUtils.isSupportAOD()
                && YoYoInteractionUtils.isSupportDynamic()) {
            // AOD needs both AOD and dynamic support; its key aod_dynamic_display_movie is the one
            // createBusinessSwitch seeds.
            tempList.add(createAodDynamicSwitch());
        }

        // 不支持胶囊时提供悬浮窗
        if (!YoYoInteractionUtils.isSupportCapsule()) {
            tempList.add(createFloatWindowSwitch());
        }
        // 多设备提醒
        tempList.add(createHeadsetRemindSwitch(SwitchUtils.getChildBoothSwitchName("movie", "carlife")
                ,"headset_remind_movie"));
        delivery.setServiceDeliveryMethodsList(tempList);
        return delivery;
    }


    /**
     * Named aod_dynamic_display_movie, the key seeded from the old card value. Unlike the other
     * movie channels, it reports display pro type 0 and leaves the group id unset.
     */
    public static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("aod_dynamic_display_movie");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_movie");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movie");
        switchInfo.setRemindMethod("aod"); // 展示方式
        // 配置透传部分
        switchInfo.setDisplayProType(0);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("movie");
        switchInfo.setBusinessProType("aod");
        ListTypeItem movieCard = new ListTypeItem(4,
                switchInfo.getName(), 0, 0, false);
        movieCard.setSwitchInfo(switchInfo);
        return movieCard;
    }

    /**
     * Hiboard card channel for movie; the name is written literally, though it matches what
     * getPageBoothSwitchName would build from hiboard and movie.
     */
    public static ListTypeItem createMovieSwitch(String... cardList) {
        LogUtil.info(TAG, "createMovieSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("hiboard_card_set_movie");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_movie");
        switchInfo.setOriginalCardSetName("card_movie");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movie");
        switchInfo.setRemindMethod("hiboard"); // 展示方式
        // 配置透传部分
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("movie"); // 业务类型
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("movie"); // yyi上报
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("movie"));
        switchInfo.setCartSetNameList(cardList);
        ListTypeItem movieCard = new ListTypeItem(12,
                switchInfo.getName(), 2131823738, 0, false);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(-1);
        return movieCard;
    }

    /**
     * Launcher card channel for movie; it shares the originalCardSetName card_movie and the belong
     * card set with the hiboard and headset channels.
     */
    public static ListTypeItem createLauncherSwitch(String... cardList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("launcher_card_set_movie");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setOriginalCardSetName("card_movie");
        switchInfo.setBelongBusinessSwitch("yoyo_movie");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movie");
        switchInfo.setRemindMethod("homepage"); // 展示方式
        // 配置透传部分
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("movie"); // 业务类型
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("movie"); // YYI上报
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("movie"));
        switchInfo.setCartSetNameList(cardList);
        ListTypeItem movieCard = new ListTypeItem(12,
                switchInfo.getName(), 2131823734, 0, false);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(-1);
        return movieCard;
    }

    /**
     * get Detail Business Switch
     *
     * @return the result of Detail Business Switch
     */
    public static List<ListTypeItem> getDetailBusinessSwitch() {
        // Builds the whole model on first use. Because createBusinessSwitch also runs
        // syncSwitchState, the first call writes preferences as a side effect. Returns the live
        // static list.
        if (sDetailBusinessSwitchList.isEmpty()) {
            createBusinessSwitch();
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "sDetailBusinessSwitchList=" + sDetailBusinessSwitchList.size());
        }
        return sDetailBusinessSwitchList;
    }

    /**
     * get the movieTicketRush List
     *
     * @return the result of movieTicketRush List
     */
    public static List<ListTypeItem> getMovieTicketRushList() {
        // When ticket rush is unsupported, this list stays empty after building, so every call
        // goes through createBusinessSwitch again, which then only re-runs syncSwitchState.
        if (sMovieTicketRushList.isEmpty()) {
            createBusinessSwitch();
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "sMovieTicketRushList=" + sMovieTicketRushList.size());
        }
        return sMovieTicketRushList;
    }

    /**
     * Notification channel for movie; it is built with the builder, and the display style is set
     * afterwards.
     */
    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");

        SwitchInfo switchInfo = new SwitchInfo.Builder()
                .setName("notification_movie")
                .setSwitchType("channelSwitchType")
                .setAttentionAbilityLevel(2)
                .setBelongBusinessSwitch("yoyo_movie")
                .setNeedReport(true)
                .setReportService("movie")
                .setRemindMethod("notifier") // 展示方式
                // 配置透传部分
                .setNeedCallBusiness(true)
                .setBusinessProBusiness("movie")
                .setBusinessProType("notification")
                .build();
        // Example: with dynamic and capsule both supported, the style is 1 and the third
        // constructor argument is 0; otherwise the style stays unset and the argument is
        // 2131823673.
        boolean isSupportCapsule = YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule();
        if (isSupportCapsule) {
            switchInfo.setDisplayStyle(1);
        }

        ListTypeItem movieCard = new ListTypeItem(4,
                switchInfo.getName(),
                !isSupportCapsule ? 2131823673 : 0,
                2131823675,
                true);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(1);
        return movieCard;
    }

    /**
     * Built only when capsules are unsupported; it reports business-pro type floatwindow and,
     * unlike the card channels, does not set call display.
     */
    public static ListTypeItem createFloatWindowSwitch() {
        LogUtil.info(TAG, "createFloatWindowSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("floatwindow_movie");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_movie");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movie");
        switchInfo.setRemindMethod("floatWindow"); // 展示方式
        // 配置透传部分
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("movie");
        switchInfo.setBusinessProType("floatwindow");
        ListTypeItem movieCard = new ListTypeItem(4,
                switchInfo.getName(),
                2131823650,
                2131823651,
                true);
        movieCard.setSwitchInfo(switchInfo);
        movieCard.setGroupId(1);
        return movieCard;
    }

    /**
     * The caller passes two card-set names, the carlife child booth name and headset_remind_movie,
     * both stored in the card-set name list; the switch itself is named
     * multi_device_card_set_movie.
     */
    public static ListTypeItem createHeadsetRemindSwitch(String... cardList) {
        LogUtil.info(TAG, "createHeadsetRemindSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("multi_device_card_set_movie");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setOriginalCardSetName("card_movie");
        switchInfo.setBelongBusinessSwitch("yoyo_movie");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("movie");
        switchInfo.setRemindMethod("multiple_device"); // 展示方式
        // 配置透传部分
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("movie"));
        switchInfo.setDisplayProType(2);
        switchInfo.setDisplayProBusiness("movie");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setCartSetNameList(cardList);
        ListTypeItem movieCard = new ListTypeItem(12,
                switchInfo.getName(), 2131823671, 0, false);
        movieCard.setSwitchInfo(switchInfo);

        movieCard.setGroupId(1);
        return movieCard;
    }

    /**
     * Branches are tried in order, and each of the first three returns early. Super mode without a
     * recorded click forces the movie switches off, a closed agreement turns everything off, and a
     * master key that was never stored turns movie on. Only the remaining path fills missing
     * delivery keys and runs refreshMovieTicketRushList.
     */
    public static void syncSwitchState() {
        if (sHomeBusinessSwitchList.isEmpty()) {
            createBusinessSwitch();
        }

        // The click flag gates the super-mode branch; once it is true, super mode falls through to
        // the agreement check.
        boolean movieIsClickSwitch = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "movieIsClickSwitch", "main_process");
        // Read before checkStateAndChangeSwitch runs below, so the first-run branch is decided by
        // whether the key existed on entry.
        boolean isYyMovieSwitchExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_movie_performance");
        LogUtil.info(TAG, "syncSwitchState isDeviceSupportMovieTicketRush：%s"
                        + " isHomeSwitchKeyExist：%s movieIsClickSwitch：%s",
                isDeviceSupportMovieTicketRush(), isYyMovieSwitchExist, movieIsClickSwitch);
        // Super mode also disables ticket rush, so only the master and yoyo_movie keys are written
        // before every delivery key in sAllItems is set false.
        if (AssistantConfigManager.getInstance().isSupperMode() && !movieIsClickSwitch) {
            // 首次推全
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_movie_performance",
                    false, "main_process");
            // 往下刷新开关
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_movie",
                    false, "main_process");
            changeServiceDeliveryMethodsListState(false);
            SwitchUtils.notifyAdapter();
            return;
        }
        boolean isYoYoAgreementSwitchClose = !AbilitySwitchUtil.isYoYoAgreementSwitchOpen();
        LogUtil.info(TAG, "syncSwitchState isYoYoAgreementSwitchClose：%s",
                isYoYoAgreementSwitchClose);
        if (isYoYoAgreementSwitchClose) {
            // 协议未同意：清除点击记录并关闭全部开关
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "movieIsClickSwitch");
            // Passes the whole home list with the master's switch info and false, so the master
            // and the reminders go off together; the click record was cleared first, so in super
            // mode a later sync takes the first branch again.
            new SwitchAbilityUtils().handleSwitchStatesChange(sHomeBusinessSwitchList,
                    sHomeBusinessSwitch.getSwitchInfo(), false,true);
            changeServiceDeliveryMethodsListState(false);
            SwitchUtils.notifyAdapter();
            return;
        }
        // Aliases the static home list, not a copy.
        List<ListTypeItem> list = getHomeBusinessAllSwitch();
        new SwitchAbilityUtils().checkStateAndChangeSwitch(list, "yoyo_movie_performance",
                "yoyo_movie_performance", null);
        // First run: the business keys and every delivery key are set on. The master key itself is
        // not written here, and changeServiceDeliveryMethodsListState(true) overwrites the AOD
        // value seeded in createBusinessSwitch.
        if (!isYyMovieSwitchExist) {
            if (isDeviceSupportMovieTicketRush()) {
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "yoyo_movieTicketRush", true,
                        "main_process");
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "card_set_movieTicketRush", true,
                        "main_process");
                SharePreferenceUtil.putInt(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", "card_sub_movieTicketRush_launcher", 1,
                        "main_process");
            }
            // 总开关尚未存储时，默认打开电影业务及其交付方式
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_movie",
                    true, "main_process");
            changeServiceDeliveryMethodsListState(true);
            SwitchUtils.notifyAdapter();
            return;
        }
        // 桌面抢票卡片开启时，同步打开电影抢票的开关
        boolean launcherMovieBusinessSwitch = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "launcher_card_set_movieTicketRush", "main_process", false);
        // Example: with launcher_card_set_movieTicketRush stored as true outside super mode,
        // yoyo_movieTicketRush and card_set_movieTicketRush are turned on and 1 is stored for
        // card_sub_movieTicketRush_launcher; in super mode nothing is written.
        if (launcherMovieBusinessSwitch && isDeviceSupportMovieTicketRush()) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_movieTicketRush", true,
                    "main_process");
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "card_set_movieTicketRush", true,
                    "main_process");
            SharePreferenceUtil.putInt(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "card_sub_movieTicketRush_launcher", 1,
                    "main_process");
        }
        // Only delivery keys that were never stored get a value, copied from the state of the
        // business switch that the delivery item belongs to. Keys already stored keep their value,
        // including the seeded AOD key.
        // isEmpty is called without a null check, so every item in sAllItems must return a
        // non-null delivery list.
        for (ListTypeItem businessSwitch : sAllItems) {
            List<ListTypeItem> essTemp = businessSwitch.getServiceDeliveryMethodsList();
            if (essTemp.isEmpty()) {
                LogUtil.info(TAG, "syncSwitchState serviceDeliveryMethodsList is empty continue");
                continue;
            }

            for (ListTypeItem articleTemp : essTemp) {
                // Example: if yoyo_movie is on and notification_movie was never stored,
                // notification_movie is stored as true; a ticket-rush channel copies the state of
                // yoyo_movieTicketRush instead.
                boolean isMainSwitchOpen = SwitchAbilityUtils.getSwitchStates(
                        articleTemp.getSwitchInfo().getBelongBusinessSwitch());
                LogUtil.info(TAG, "syncSwitchState key:%s isMainSwitchOpen: %s", articleTemp.getKey(),
                        isMainSwitchOpen);
                if (SwitchAbilityUtils.isSwitchKeyExist(articleTemp.getKey())) {
                    LogUtil.info(TAG, "syncSwitchState switch key is exist continue");
                    continue;
                }
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences", articleTemp.getKey(), isMainSwitchOpen,
                        "main_process");
            }
        }
        // Runs only on this path, so the one-time ticket-rush cleanup waits until the agreement is
        // open and the master key exists.
        refreshMovieTicketRushList();
        SwitchUtils.notifyAdapter();
    }

    /**
     * sync Movie Performance Switch
     */
    public static void syncMoviePerformanceSwitch() {
        // Example: yoyo_movie false and yoyo_movieTicketRush true store the master as true; only
        // both off stores false. In super mode the master simply copies yoyo_movie.
        if (isDeviceSupportMovieTicketRush()) {
            boolean movieSwitchState = SwitchAbilityUtils.getSwitchStates("yoyo_movie");
            boolean movieTicketRushSwitchState = SwitchAbilityUtils.getSwitchStates("yoyo_movieTicketRush");
            LogUtil.info(TAG, "syncMoviePerformanceSwitch movieSwitchState：%s movieTicketRushSwitchState：%s",
                    movieSwitchState, movieTicketRushSwitchState);
            // 任一子业务开启时，总开关即为开启
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences",
                    "yoyo_movie_performance",
                    movieSwitchState || movieTicketRushSwitchState,
                    "main_process");
        } else {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_movie_performance",
                    SwitchAbilityUtils.getSwitchStates("yoyo_movie"),
                    "main_process");
        }
    }

    /**
     * reset Business Switch
     */
    public static void resetBusinessSwitch() {
        // On an already built model createBusinessSwitch only syncs, so the sync writes happen
        // first and the false writes below override them.
        createBusinessSwitch();
        new SwitchAbilityUtils().handleBusinessStatesChange(getHomeBusinessAllSwitch(), false);
        changeServiceDeliveryMethodsListState(false);
    }

    /**
     * set the state of all service delivery switches
     *
     * @param currStatus currStatus
     */
    public static void changeServiceDeliveryMethodsListState(boolean currStatus) {
        // Unlike the sync loop, this overwrites stored keys too, and it relies on every item in
        // sAllItems returning a non-null delivery list. syncSwitchState notifies the adapter after
        // calling it; resetBusinessSwitch does not.
        LogUtil.info(TAG, "changeServiceDeliveryMethodsListState currStatus: %s", currStatus);
        for (ListTypeItem businessSwitch : sAllItems) {
            List<ListTypeItem> essTemp = businessSwitch.getServiceDeliveryMethodsList();
            for (ListTypeItem articleTemp : essTemp) {
                LogUtil.info(TAG, "changeServiceDeliveryMethodsListState key:%s currStatus: %s",
                        articleTemp.getKey(), currStatus);
                SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                        "com.hihonor.assistant_preferences",
                        articleTemp.getKey(),
                        currStatus,
                        "main_process");
            }
        }
    }

    /**
     * is Device Support MovieTicketRush
     *
     * @return the boolean
     */
    public static boolean isDeviceSupportMovieTicketRush() {
        // Derived only from super mode on each call and logged each time; nothing is cached.
        boolean isSupperVersion = AssistantConfigManager.getInstance().isSupperMode();
        boolean isDeviceSupportMovieTicketRush = !isSupperVersion;
        LogUtil.info(TAG, "isDeviceSupportMovieTicketRush: %s", isDeviceSupportMovieTicketRush);
        return isDeviceSupportMovieTicketRush;
    }

    /**
     * 仅首次执行：桌面抢票卡片关闭时，关闭其余抢票交付方式
     */
    public static void refreshMovieTicketRushList() {
        // A non-zero stored time marks the step as done, and the time is stored whether or not
        // anything was turned off, so later calls return at the top.
        long recordTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "yoyo_movieTicketRush_otc_recordTime", "main_process");
        if (recordTime != 0) {
            return;
        }
        boolean launcherMovieTicketRush = SwitchAbilityUtils.getSwitchStates(
                getPageBoothSwitchName("launcher", "movieTicketRush"));
        LogUtil.info(TAG, "launcher_card_set_movieTicketRush: %s", launcherMovieTicketRush);
        // The launcher switch itself is left as it is; only the other three channels follow it.
        if (!launcherMovieTicketRush) {
            SwitchAbilityUtils.setSwitchStatusByKey(getPageBoothSwitchName("hiboard", "movieTicketRush"),
                    false);
            // These three keys are the names given by createHiBoardSwitch,
            // createNotificationAndCapsuleSwitch and createAodSwitch.
            SwitchAbilityUtils.setSwitchStatusByKey("notification_movieTicketRush", false);
            SwitchAbilityUtils.setSwitchStatusByKey(
                    getPageBoothSwitchName("aod", "dynamic_display", "movieTicketRush"),
                    false);
        }
        SharePreferenceUtil.putLong(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "yoyo_movieTicketRush_otc_recordTime",
                System.currentTimeMillis(), "main_process");
    }

    /**
     * get all Home Business Switch
     *
     * @return the list of Home Business Switch
     */
    public static List<ListTypeItem> getHomeBusinessAllSwitch() {
        // Returns the shared static list itself, so adding or removing entries changes what
        // createBusinessSwitch and syncSwitchState treat as built.
        return sHomeBusinessSwitchList;
    }
}
