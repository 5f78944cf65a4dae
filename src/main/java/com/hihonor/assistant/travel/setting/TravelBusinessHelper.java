/*
 * Builds and caches the settings tree for travel reminders, then keeps stored switch states in
 * line with it. The tree has one top switch "yoyo_travelReminder", one channel-level switch per
 * sub-business, and for each sub-business a detail switch plus a container of launcher, hiboard or
 * notification channel switches. createBusinessSwitch fills the static lists once and then
 * reconciles persisted states, which can trigger a one-time migration in changeSubSwitch.
 * getAllSwitch, syncSwitchState and resetBusinessSwitch call it first, so callers need no separate
 * init step. The helpers map an "item_*" type to switch, business, card and channel key names,
 * falling back to the commute values for empty or unknown types.
 */
package com.hihonor.assistant.travel.setting;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.travel.utils.CommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All members are static; the lists below are shared, unsynchronized state that the public getters
 * hand out directly.
 */
public class TravelBusinessHelper {

    private static final String TAG = "TravelBusinessHelper";

    /**
     * Holds the top switch followed by the four channel-level sub-business switches from
     * createSubSwitch. Its being non-empty is the guard that makes createBusinessSwitch build
     * everything only once.
     */
    private static List<ListTypeItem> sBusinessList = new ArrayList<>();

    /**
     * Flat list for the full settings page: the top switch, then for each sub-business a detail
     * switch and a channel container built with isAllItem=true. Channels in this list belong to
     * "yoyo_travelReminder" rather than to their sub-business switch.
     */
    private static List<ListTypeItem> sAllItems = new ArrayList<>();

    /**
     * This and the three lists below each back one sub-business detail page. Each holds a detail
     * switch and a channel container built with isAllItem=false, so their channels belong to the
     * sub-business switch. They are separate objects from the twins in sAllItems.
     */
    private static List<ListTypeItem> sCommuteItems = new ArrayList<>();

    private static List<ListTypeItem> sFutureTravelItems = new ArrayList<>();

    private static List<ListTypeItem> sAlarmClockItems = new ArrayList<>();

    private static List<ListTypeItem> sClickTaxiItems = new ArrayList<>();

    /**
     * Parent business given to click-taxi channel switches; all other sub-businesses use
     * "travelReminder".
     */
    private static final String BUSINESS_TYPE_SCENE = "scene";

    /**
     * Prefixed to a business name to form hiboard channel keys, e.g. "item_commute" gives
     * "hiboard_card_set_commute".
     */
    private static final String PREFIX_HIBOARD = "hiboard_card_set_";

    /**
     * Prefixed the same way for launcher channel keys, e.g. "item_click_taxi" gives
     * "launcher_card_set_clickTaxi".
     */
    private static final String PREFIX_LAUNCHER = "launcher_card_set_";

    /**
     * Groups of switches for callers of getAllSwitchSet: a one-item list holding the top switch,
     * plus the four detail lists.
     */
    private static Set<List<ListTypeItem>> sAllSwitchSet = new HashSet<>();

    /**
     * 创建所有业务级开关
     */
    public static void createBusinessSwitch() {
        // Once sBusinessList has entries, building and state reconciliation are both skipped. This
        // keeps repeated calls from getters and sync methods from adding duplicate items.
        if (sBusinessList.size() > 0) {
            return;
        }
        // The same top-switch object goes first into both sBusinessList and sAllItems.
        ListTypeItem businessSwitch = getBusinessSwitch();
        sAllItems.add(businessSwitch);
        sBusinessList.add(businessSwitch);

        createSubSwitch();

        // Must run after the top switch is added so that sAllItems starts with it and the per-type
        // pairs follow in order.
        createAllDetailSwitch();

        // The top switch is wrapped in its own list so that every group in the set is a List of
        // items.
        List<ListTypeItem> servicesList = new ArrayList<>();
        servicesList.add(businessSwitch);
        sAllSwitchSet.add(servicesList);
        sAllSwitchSet.add(sCommuteItems);
        sAllSwitchSet.add(sFutureTravelItems);
        sAllSwitchSet.add(sAlarmClockItems);
        sAllSwitchSet.add(sClickTaxiItems);
        // Runs last because it reconciles against the detail lists and sAllItems filled just
        // above.
        initSubBusinessSwitchData();
    }

    /**
     * Reconciles persisted switch states with the freshly built lists. When the top switch is on,
     * it reads the three top-level channel switches and has SwitchAbilityUtils re-check each
     * sub-business list against its switch key and card name. If "yoyo_futureTravel" has never
     * been stored, it runs the one-time migration. Separately, a stored-off click-taxi switch
     * forces its hiboard channel off.
     */
    private static void initSubBusinessSwitchData() {
        if (SwitchAbilityUtils.getSwitchStates("yoyo_travelReminder")) {
            // A channel key that was never stored counts as on, so a missing key never turns
            // anything off in changeSubSwitch. The two reads below follow the same pattern.
            boolean stNotificationTravel = true;
            boolean isExist = SwitchAbilityUtils.isSwitchKeyExist("notification_travelReminder");
            if(isExist){
                stNotificationTravel = SwitchAbilityUtils.getSwitchStates(
                        "notification_travelReminder");
            }

            boolean stHiBoardTravelReminder = true;
            boolean isSwitchKeyExist = SwitchAbilityUtils.isSwitchKeyExist(
                    "hiboard_card_set_travelReminder");
            if(isSwitchKeyExist){
                stHiBoardTravelReminder = SwitchAbilityUtils.getSwitchStates(
                        "hiboard_card_set_travelReminder");
            }
            boolean stLaunchTravelReminder = true;
            boolean isLauncherPreferState = SwitchAbilityUtils.isSwitchKeyExist(
                    "launcher_card_set_travelReminder");
            if(isLauncherPreferState){
                stLaunchTravelReminder = SwitchAbilityUtils.getSwitchStates(
                        "launcher_card_set_travelReminder");
            }
            if(LogUtil.isDebuggable()){
                LogUtil.debug(TAG,"hiboardSwitch "+stHiBoardTravelReminder +" launcherSwitch "+stLaunchTravelReminder);
            }
            // Checked before the four reconciliation calls; its result alone decides whether
            // changeSubSwitch runs below.
            boolean isYoyoFutureTravelExist = SwitchAbilityUtils.isSwitchKeyExist("yoyo_futureTravel");

            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            // Each call pairs a detail list with its business switch key and card name, matching
            // getBusinessSwitchName and getCardNameByBusiness for the same item type.
            switchAbilityUtils.checkStateAndChangeSwitch(sCommuteItems,"yoyo_commute","card_commute",null);
            switchAbilityUtils.checkStateAndChangeSwitch(sFutureTravelItems,"yoyo_futureTravel","card_futureTravel",null);
            switchAbilityUtils.checkStateAndChangeSwitch(sAlarmClockItems,"yoyo_alertAlarmClock","card_alertAlarmClock",null);
            switchAbilityUtils.checkStateAndChangeSwitch(sClickTaxiItems,"yoyo_clickTaxi","card_clickTaxi",null);

            if(!isYoyoFutureTravelExist){
                changeSubSwitch(stNotificationTravel,stHiBoardTravelReminder,
                        stLaunchTravelReminder);
            }
        }
        // This part runs whether or not the top switch is on. It returns early when the click-taxi
        // key was never stored or is on.
        if(!SwitchAbilityUtils.isSwitchKeyExist("yoyo_clickTaxi")){
            if(LogUtil.isDebuggable()){
                LogUtil.debug(TAG,"yoyo_clickTaxi is not exist!");
            }
            return;
        }
        boolean isClickTaxiOn = SwitchAbilityUtils.getSwitchStates("yoyo_clickTaxi");
        if(isClickTaxiOn){
            if(LogUtil.isDebuggable()){
                LogUtil.debug(TAG,"yoyo_clickTaxi is true!");
            }
            return;
        }else {
            // Resolves to "hiboard_card_set_clickTaxi", so an off click-taxi business also has its
            // hiboard channel stored off.
            String hiboardNameByType = getHiboardNameByType("item_click_taxi");
            SwitchAbilityUtils.setSwitchStatusByKey(hiboardNameByType,false);
        }
    }

    /**
     * 仅在主进程中执行一次，根据渠道开关状态同步各子开关
     */
    private static void changeSubSwitch(boolean stNotificationTravel, boolean stHiBoardTravelReminder,
            boolean stLaunchTravelReminder) {
        // The migration only happens in the main process; other processes return without touching
        // states or the done flag.
        if(!isMainProcess()){
            LogUtil.info(TAG,"detail setting is exist");
            return;
        }

        // A persisted flag, written at the end of this method, makes this a one-time step: once it
        // is true, later calls return here.
        boolean isTravelDetailSettingSysTag = SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
            "travel_detail_setting_sys_tag", "main_process",false);
        if(isTravelDetailSettingSysTag){
            LogUtil.info(TAG,"detail setting is exist");
            return;
        }

        // Collects the channel switches from every container in sAllItems. Items with no delivery
        // list, such as the top and detail switches, are skipped, so only the isAllItem=true
        // channels are changed.
        List<ListTypeItem> launcherAndHiboardSwitch = new ArrayList<>();
        for(ListTypeItem itemInfo : sAllItems){
            List<ListTypeItem> serviceDeliveryMethodsList = itemInfo.getServiceDeliveryMethodsList();
            if(serviceDeliveryMethodsList == null || serviceDeliveryMethodsList.isEmpty()){
                continue;
            }
            launcherAndHiboardSwitch.addAll(serviceDeliveryMethodsList);
        }

        // Turns a channel off when the matching top-level channel is off, matched by remind
        // method: "notifier" to notification, "hiboard" to hiboard, "homepage" to launcher. For
        // example, with hiboard off, all four "hiboard_card_set_*" keys are stored false.
        for (ListTypeItem item : launcherAndHiboardSwitch){
            if(item == null || item.getSwitchInfo() == null){
                continue;
            }
            SwitchInfo switchInfo = item.getSwitchInfo();
            String name = switchInfo.getName();
            if(!stNotificationTravel && TextUtils.equals(switchInfo.getRemindMethod(), "notifier")){
                SwitchAbilityUtils.setSwitchStatusByKey(name,false);
                continue;
            }else if(!stHiBoardTravelReminder && TextUtils.equals(switchInfo.getRemindMethod(), "hiboard")){
                SwitchAbilityUtils.setSwitchStatusByKey(name,false);
                continue;
            }else if(!stLaunchTravelReminder && TextUtils.equals(switchInfo.getRemindMethod(), "homepage")){
                SwitchAbilityUtils.setSwitchStatusByKey(name,false);
            }
        }

        // Future travel, alarm clock and click taxi offer only launcher and hiboard channels, so
        // they are switched off when both are off. Commute offers hiboard and notification, so it
        // goes off when those two are off.
        if(!stLaunchTravelReminder && !stHiBoardTravelReminder){
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_futureTravel",false);
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_alertAlarmClock",false);
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_clickTaxi",false);
        }
        if(!stHiBoardTravelReminder && !stNotificationTravel){
            SwitchAbilityUtils.setSwitchStatusByKey("yoyo_commute",false);
        }
        // The done flag is written only after states are pushed to global values. If an earlier
        // call throws, the flag stays unset and the migration is tried again next time.
        GlobalValuesUtils.setYOYOValuesToGlobal();
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
            "travel_detail_setting_sys_tag", true, "main_process");

    }

    /**
     * 获取当前应用进程名
     *
     * @return 是否主进程，true/false
     */
    private static boolean isMainProcess() {
        // Application.getProcessName is a static call available from API level 28.
        String currentProcess = Application.getProcessName();
        LogUtil.info(TAG, "currentProcess is " + currentProcess);
        return TextUtils.equals(currentProcess, "com.hihonor.assistant");
    }

    /**
     * Builds the top switch. Its brain assembler list is the union of the per-sub-business lists
     * in setServiceTrigger, so toggling it notifies every one of them. It shares item type 4 and
     * group 0 with the detail switches, and its description id is the one getSwitchDescByType uses
     * as its fallback.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName("yoyo_travelReminder");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setCallBrainBusiness("CommuteBusinessAssembler,CommuteTypeBusinessAssembler,TaxiCollectAssembler,TaxiAssembler,AlertAsm,SceneAsm");
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("travelReminder");
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBrain(true);
        switchInfo.setCallBrainType("com.hihonor.assistant.TRAVELREMINDER_SWITCH");
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness("travelReminder");
        switchInfo.setDisplayProType(0);

        ListTypeItem switchBusiness = new ListTypeItem(4, "yoyo_travelReminder",
                2131823270, 2131823271,false);
        switchBusiness.setSwitchInfo(switchInfo);
        switchBusiness.setGroupId(0);
        return switchBusiness;
    }

    /**
     * The emptiness check is on sAllItems while creation is guarded by sBusinessList; both are
     * filled in the same call, so they agree. The live list is returned, so changes by callers
     * affect the shared state.
     */
    public static List<ListTypeItem> getAllSwitch() {
        if (sAllItems.isEmpty()) {
            createBusinessSwitch();
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "mAllItems=" + sAllItems.size());
        }
        return sAllItems;
    }

    /**
     * 创建所有子开关
     */
    private static void createSubSwitch() {
        // Adds alarm clock, future travel, commute, click taxi in that order, so sBusinessList
        // ends up with five entries after the top switch.
        sBusinessList.add(getSubBusinessSwitchItem("item_alarm_clock"));
        sBusinessList.add(getSubBusinessSwitchItem("item_future_travel"));
        sBusinessList.add(getSubBusinessSwitchItem("item_commute"));
        sBusinessList.add(getSubBusinessSwitchItem("item_click_taxi"));
    }

    /**
     * 创建一级开关
     *
     * @param type 子业务类型
     * @return 一级开关
     */
    private static ListTypeItem getSubBusinessSwitchItem(String type) {
        // Builds the channel-level row for a sub-business on the top-level page. It carries the
        // business switch name, e.g. "yoyo_futureTravel", but is typed as a channel switch under
        // "yoyo_travelReminder". It calls the business side with "notification" instead of the
        // display side. The item uses the raw type such as "item_commute" as its key, with the id
        // from getTypeId.
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(getBusinessSwitchName(type));
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_travelReminder");
        switchInfo.setNeedReport(true);
        String businessNameByType = getBusinessNameByType(type);
        switchInfo.setReportService(businessNameByType);
        switchInfo.setRemindMethod("all");
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness(businessNameByType);
        switchInfo.setBusinessProType("notification");

        ListTypeItem subSwitch = new ListTypeItem(getTypeId(type),
                type, getItemTitleByType(type),
                0, false);
        subSwitch.setShowStateText(true);
        subSwitch.setShowDivider(false);
        subSwitch.setGroupId(1);
        subSwitch.setSwitchInfo(switchInfo);
        return subSwitch;
    }

    /**
     * 创建所有二级开关
     */
    private static void createAllDetailSwitch() {
        // Each block is guarded by the emptiness of its own detail list, so a list never gets its
        // pair twice. Two separate item objects are built per type: the isAllItem=false pair for
        // the detail list and the isAllItem=true pair for sAllItems.
        if (sCommuteItems.isEmpty()) {
            sCommuteItems.add(getDetailBusinessSwitch("item_commute", false));
            sCommuteItems.add(getServiceDeliveryMethodsListSwitch("item_commute", false));
            sAllItems.add(getDetailBusinessSwitch("item_commute", true));
            sAllItems.add(getServiceDeliveryMethodsListSwitch("item_commute", true));
        }

        if (sFutureTravelItems.isEmpty()) {
            sFutureTravelItems.add(getDetailBusinessSwitch("item_future_travel", false));
            sFutureTravelItems.add(getServiceDeliveryMethodsListSwitch("item_future_travel", false));
            sAllItems.add(getDetailBusinessSwitch("item_future_travel", true));
            sAllItems.add(getServiceDeliveryMethodsListSwitch("item_future_travel", true));
        }

        if (sAlarmClockItems.isEmpty()) {
            sAlarmClockItems.add(getDetailBusinessSwitch("item_alarm_clock", false));
            sAlarmClockItems.add(getServiceDeliveryMethodsListSwitch("item_alarm_clock", false));
            sAllItems.add(getDetailBusinessSwitch("item_alarm_clock", true));
            sAllItems.add(getServiceDeliveryMethodsListSwitch("item_alarm_clock", true));
        }

        if (sClickTaxiItems.isEmpty()) {
            sClickTaxiItems.add(getDetailBusinessSwitch("item_click_taxi", false));
            sClickTaxiItems.add(getServiceDeliveryMethodsListSwitch("item_click_taxi", false));
            sAllItems.add(getDetailBusinessSwitch("item_click_taxi", true));
            sAllItems.add(getServiceDeliveryMethodsListSwitch("item_click_taxi", true));
        }
    }

    /**
     * 获取二级详情开关
     *
     * @param itemType 子业务类型
     * @param isAllItem 是否属于总开关列表
     * @return 二级详情开关
     */
    private static ListTypeItem getDetailBusinessSwitch(String itemType, boolean isAllItem) {
        // Reporting is enabled only for the detail-page copy (isAllItem false). The all-items copy
        // has the same name and settings otherwise. setServiceTrigger fills in the brain target
        // for the type, and leaves it unset for unknown types.
        SwitchInfo switchInfo = new SwitchInfo();
        String businessSwitchName = getBusinessSwitchName(itemType);
        switchInfo.setName(businessSwitchName);
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch("yoyo_travelReminder");
        switchInfo.setNeedReport(!isAllItem);
        String businessNameByType = getBusinessNameByType(itemType);
        switchInfo.setReportService(businessNameByType);
        switchInfo.setRemindMethod("all");

        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(businessNameByType);
        switchInfo.setDisplayProType(0);
        switchInfo.setNeedCallBrain(true);
        setServiceTrigger(itemType, switchInfo);

        ListTypeItem subSwitch = new ListTypeItem(4,
                businessSwitchName,
                getItemTitleByType(itemType), getSwitchDescByType(itemType), false);
        subSwitch.setSwitchInfo(switchInfo);
        subSwitch.setGroupId(0);
        return subSwitch;
    }

    /**
     * 获取桌面、负一屏、通知开关
     *
     * @param key 子业务类型
     * @param isAllItem 是否属于总开关列表
     * @return 包含各渠道开关的列表项
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch(String key, boolean isAllItem) {
        // Builds a keyless container item of type 13 whose children are the channel switches.
        // "item_commute" gets hiboard then notification; every other type gets launcher then
        // hiboard. For example, "item_alarm_clock" yields launcher_card_set_alertAlarmClock and
        // hiboard_card_set_alertAlarmClock.
        ListTypeItem parent = new ListTypeItem(13, null, 0, 0, false);
        parent.setGroupId(-1);
        List<ListTypeItem> list = new ArrayList<>();
        if (!TextUtils.equals(key, "item_commute")) {
            ListTypeItem launcherSwitch = createLauncherSwitch(key, isAllItem);
            list.add(launcherSwitch);
        }
        ListTypeItem hiboardSwitch = createHiboardSwitch(key, isAllItem);
        list.add(hiboardSwitch);
        if (TextUtils.equals(key, "item_commute")) {
            ListTypeItem notificationSwitch = createNotificationSwitch(key, isAllItem);
            list.add(notificationSwitch);
        }
        parent.setServiceDeliveryMethodsList(list);
        return parent;
    }

    /**
     * Builds a launcher channel switch with remind method "homepage", which changeSubSwitch
     * matches against the top launcher state. Its owner is the top switch in the all-items copy
     * and the sub-business switch otherwise. The card-set names come from SwitchUtils for the
     * business name, with "launcher" selecting the child booth names.
     */
    private static ListTypeItem createLauncherSwitch(String itemKey, boolean isAllItem) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        String launcherNameByType = getLauncherNameByType(itemKey);
        switchInfo.setName(launcherNameByType);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isAllItem ? "yoyo_travelReminder" : getBusinessSwitchName(itemKey));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(itemKey));
        switchInfo.setNeedReport(true);
        String businessNameByType = getBusinessNameByType(itemKey);
        switchInfo.setReportService(businessNameByType);
        switchInfo.setRemindMethod("homepage");

        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(businessNameByType);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(businessNameByType);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(businessNameByType));
        if (TextUtils.equals("item_click_taxi", itemKey)) {
            switchInfo.setParentBusiness(BUSINESS_TYPE_SCENE);
        } else {
            switchInfo.setParentBusiness("travelReminder");
        }
        switchInfo.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(businessNameByType, "launcher"));

        ListTypeItem launcherSwitch = new ListTypeItem(12, launcherNameByType,
                2131823734, 0, false);
        launcherSwitch.setSwitchInfo(switchInfo);
        launcherSwitch.setGroupId(-1);
        return launcherSwitch;
    }

    /**
     * Mirrors createLauncherSwitch for the hiboard channel: remind method "hiboard", hiboard key
     * prefix, and "hiboard" child booth names. Display type, broadcast and parent business are the
     * same as the launcher switch.
     */
    private static ListTypeItem createHiboardSwitch(String itemKey, boolean isAllItem) {
        LogUtil.info(TAG, "createHiboardSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        String hiboardNameByType = getHiboardNameByType(itemKey);
        switchInfo.setName(hiboardNameByType);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isAllItem ? "yoyo_travelReminder" : getBusinessSwitchName(itemKey));
        switchInfo.setOriginalCardSetName(getCardNameByBusiness(itemKey));
        switchInfo.setNeedReport(true);
        String businessNameByType = getBusinessNameByType(itemKey);
        switchInfo.setReportService(businessNameByType);
        switchInfo.setRemindMethod("hiboard");

        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType(businessNameByType);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProBusiness(businessNameByType);
        switchInfo.setDisplayProType(2);
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName(businessNameByType));
        if (TextUtils.equals("item_click_taxi", itemKey)) {
            switchInfo.setParentBusiness(BUSINESS_TYPE_SCENE);
        } else {
            switchInfo.setParentBusiness("travelReminder");
        }
        switchInfo.setCartSetNameList(
                SwitchUtils.getChildBoothSwitchName(businessNameByType, "hiboard"));

        ListTypeItem hiboardSwitch = new ListTypeItem(12, hiboardNameByType,
                2131823738, 0, false);
        hiboardSwitch.setSwitchInfo(switchInfo);
        hiboardSwitch.setGroupId(-1);
        return hiboardSwitch;
    }

    /**
     * Builds the notification channel. Its key is always "notification_travelReminder" whatever
     * the item key, so it is the same key initSubBusinessSwitchData reads as the top notification
     * state. Unlike the other channels, it sends no broadcast, uses the business side with
     * "notification", and sits in group 1.
     */
    private static ListTypeItem createNotificationSwitch(String itemKey, boolean isAllItem) {
        LogUtil.info(TAG, "createNotificationFlightSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName("notification_travelReminder");
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setBelongBusinessSwitch(isAllItem ? "yoyo_travelReminder" : getBusinessSwitchName(itemKey));
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("travelReminder");
        switchInfo.setRemindMethod("notifier");

        switchInfo.setDisplayProType(0);
        switchInfo.setNeedCallBusiness(true);
        switchInfo.setBusinessProBusiness("travelReminder");
        switchInfo.setBusinessProType("notification");

        ListTypeItem notificationSwitch = new ListTypeItem(12,
                "notification_travelReminder", 2131823673, 0, false);
        notificationSwitch.setSwitchInfo(switchInfo);
        notificationSwitch.setGroupId(1);
        return notificationSwitch;
    }

    /**
     * Ensures the lists exist, then reconciles the whole flat list against the top switch and
     * "card_travelReminder". This is the same call initSubBusinessSwitchData makes per
     * sub-business.
     */
    public static void syncSwitchState() {
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_travelReminder",
                "card_travelReminder",
                null);
    }

    /**
     * 重新处理所有开关的状态
     */
    public static void resetBusinessSwitch() {
        // Ensures the lists exist, then hands the full flat list to SwitchAbilityUtils to
        // reprocess every switch, with false passed as its flag.
        createBusinessSwitch();

        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        List<ListTypeItem> businesses = getAllSwitch();
        switchAbilityUtils.handleBusinessStatesChange(businesses,false);
    }

    /**
     * For example, "item_future_travel" gives "hiboard_card_set_futureTravel"; an unknown type
     * falls back to the commute key.
     */
    public static String getHiboardNameByType(String type) {
        return PREFIX_HIBOARD + getBusinessNameByType(type);
    }

    public static String getLauncherNameByType(String type) {
        return PREFIX_LAUNCHER + getBusinessNameByType(type);
    }

    /**
     * The empty check comes before the switch because a Java switch on a null String throws
     * NullPointerException. Empty, null and unknown types all map to "yoyo_commute".
     */
    private static String getBusinessSwitchName(String type) {
        if (TextUtils.isEmpty(type)) {
            return "yoyo_commute";
        }
        switch (type) {
            case "item_commute":
                return "yoyo_commute";
            case "item_future_travel":
                return "yoyo_futureTravel";
            case "item_alarm_clock":
                return "yoyo_alertAlarmClock";
            case "item_click_taxi":
                return "yoyo_clickTaxi";
            default:
                return "yoyo_commute";
        }
    }

    /**
     * Chooses which brain assemblers and action each detail switch notifies. Future travel and
     * alarm clock share "AlertAsm" but differ in action; an empty or unknown type leaves both
     * fields unset.
     */
    private static void setServiceTrigger(String type, SwitchInfo switchInfo) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "item_commute":
                switchInfo.setCallBrainBusiness("CommuteBusinessAssembler,CommuteTypeBusinessAssembler,TaxiCollectAssembler,TaxiAssembler");
                switchInfo.setCallBrainType("com.hihonor.assistant.COMMUTE_SWITCH");
                break;
            case "item_future_travel":
                switchInfo.setCallBrainBusiness("AlertAsm");
                switchInfo.setCallBrainType("com.hihonor.assistant.FUTURE_TRAVEL_SWITCH");
                break;
            case "item_alarm_clock":
                switchInfo.setCallBrainBusiness("AlertAsm");
                switchInfo.setCallBrainType("com.hihonor.assistant.ALARM_CLOCK_SWITCH");
                break;
            case "item_click_taxi":
                switchInfo.setCallBrainBusiness("SceneAsm");
                switchInfo.setCallBrainType("com.hihonor.brain.scene.SETTING_SWITCH");
                break;

            default:
                break;
        }
    }

    /**
     * Returns the live detail list, falling back to the commute list for unknown keys. It does not
     * build anything, so the lists are empty until createBusinessSwitch has run.
     */
    public static List<ListTypeItem> getDetailAllSwitch(String key) {
        if (TextUtils.equals("item_commute", key)) {
            return sCommuteItems;
        } else if (TextUtils.equals("item_future_travel", key)) {
            return sFutureTravelItems;
        } else if (TextUtils.equals("item_alarm_clock", key)) {
            return sAlarmClockItems;
        } else if (TextUtils.equals("item_click_taxi", key)) {
            return sClickTaxiItems;
        } else {
            return sCommuteItems;
        }
    }

    /**
     * Business names feed report service, broadcast type and the channel key prefixes, e.g.
     * "item_alarm_clock" gives "alertAlarmClock". Empty or unknown types give "commute".
     */
    public static String getBusinessNameByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "commute";
        }
        switch (type) {
            case "item_commute":
                return "commute";
            case "item_alarm_clock":
                return "alertAlarmClock";
            case "item_future_travel":
                return "futureTravel";
            case "item_click_taxi":
                return "clickTaxi";
            default:
                return "commute";
        }
    }

    /**
     * Despite the parameter name, it takes item type keys such as "item_click_taxi", which gives
     * "card_clickTaxi"; empty or unknown input gives "card_commute".
     */
    private static String getCardNameByBusiness(String businessName) {
        if (TextUtils.isEmpty(businessName)) {
            return "card_commute";
        }
        switch (businessName) {
            case "item_commute":
                return "card_commute";
            case "item_alarm_clock":
                return "card_alertAlarmClock";
            case "item_future_travel":
                return "card_futureTravel";
            case "item_click_taxi":
                return "card_clickTaxi";
            default:
                return "card_commute";
        }
    }

    /**
     * Returns the title id passed to ListTypeItem for both sub-business and detail rows. Empty and
     * unknown types share one fallback id.
     */
    public static int getItemTitleByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2131823250;
        }
        switch (type) {
            case "item_commute":
                return 2131823255;
            case "item_alarm_clock":
                return 2131823285;
            case "item_future_travel":
                return 2131823283;
            case "item_click_taxi":
                return 2131823252;
            default:
                return 2131823250;

        }
    }

    /**
     * Returns the description id for detail rows. The fallback id is the same one the top switch
     * uses.
     */
    public static int getSwitchDescByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2131823271;
        }
        switch (type) {
            case "item_commute":
                return 2131823256;
            case "item_alarm_clock":
                return 2131823286;
            case "item_future_travel":
                return 2131823284;
            case "item_click_taxi":
                return 2131823253;
            default:
                return 2131823271;

        }
    }

    /**
     * Returns the item id for the channel-level rows: commute 3001, future travel 3002, alarm
     * clock 3003, click taxi 3004. Empty or unknown types fall back to 3001.
     */
    private static int getTypeId(String type) {
        if (TextUtils.isEmpty(type)) {
            return 3001;
        }
        switch (type) {
            case "item_commute":
                return 3001;
            case "item_alarm_clock":
                return 3003;
            case "item_future_travel":
                return 3002;
            case "item_click_taxi":
                return 3004;

            default:
                return 3001;
        }
    }

    /**
     * Turning on only ever switches the top switch on. Turning off switches it off only when it is
     * on and all four sub-business switches are off. In super or child mode, click taxi counts as
     * off; for example, with only click taxi stored on in child mode, passing false turns the top
     * switch off.
     */
    public static void setHomePageSwitch(boolean isHASubcard) {
        boolean isYoyoTravelRemind = SwitchAbilityUtils.getSwitchStates("yoyo_travelReminder");
        boolean isYoyoCommuteOn = SwitchAbilityUtils.getSwitchStates(
                "yoyo_commute");
        boolean isYoyoFutureTravelOn = SwitchAbilityUtils.getSwitchStates(
                "yoyo_futureTravel");
        boolean isYoyoAlarmClockOn = SwitchAbilityUtils.getSwitchStates(
                "yoyo_alertAlarmClock");
        boolean isYoyoClickTaxiOn = SwitchAbilityUtils.getSwitchStates(
                "yoyo_clickTaxi");
        if (AssistantConfigManager.getInstance().isSupperMode() || CommonUtils.isChildMode()) {
            isYoyoClickTaxiOn = false;
        }

        if (isHASubcard) {
            if (!isYoyoTravelRemind) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_travelReminder", isHASubcard);
            }
        } else {
            if (isYoyoTravelRemind && !isYoyoCommuteOn && !isYoyoFutureTravelOn
                    && !isYoyoAlarmClockOn && !isYoyoClickTaxiOn) {
                SwitchAbilityUtils.setSwitchStatusByKey("yoyo_travelReminder", isHASubcard);
            }
        }
    }

    /**
     * The business field strips "yoyo_", e.g. "yoyo_clickTaxi" reports "clickTaxi". The on/off
     * value is read at call time, and a null name throws on replace.
     */
    public static void reportSwitchEntrance(String switchName) {
        ReportBuilders.newHiAnalyticsBuilder("881601100")
                .putString("business", switchName.replace("yoyo_", ""))
                .putString(
                        "switchValue",
                        SwitchAbilityUtils.getSwitchStates(switchName)
                                ? "on"
                                : "off")
                .build().report();
    }

    public static Set<List<ListTypeItem>> getAllSwitchSet() {
        // Returns an empty immutable set until createBusinessSwitch has filled the set; afterwards
        // the live set is returned. It does not trigger creation.
        if (sAllSwitchSet != null && !sAllSwitchSet.isEmpty()) {
            return sAllSwitchSet;
        }
        return Collections.emptySet();
    }

    /**
     * Returns the live list, which stays empty until createBusinessSwitch runs, since this getter
     * does not build it.
     */
    public static List<ListTypeItem> getBusinessAllSwitch() {
        return sBusinessList;
    }
}
