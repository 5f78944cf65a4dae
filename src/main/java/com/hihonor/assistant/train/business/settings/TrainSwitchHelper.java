/*
 * Builds, once per process, the train business's switch tree for the settings framework. The tree
 * holds a master switch item and a group item whose delivery-method children (launcher card,
 * hiboard card, notification, floating window, optional AOD, multi-device) each carry a
 * SwitchInfo. The tree lives in the static mBusinessList, and each child factory also stores its
 * SwitchInfo in a static field, so those fields are set only after the factories have run.
 * createBusinessSwitch also performs a one-time sync of child states, recorded under an MMKV
 * marker, and aligns the AOD child with the master switch. syncSwitchState and resetBusinessSwitch
 * build the tree before handing it to SwitchAbilityUtils; hasSubSwitch and getAllSwitch only read
 * it.
 */
package com.hihonor.assistant.train.business.settings;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainSwitchHelper {
    /**
     * Shared, mutable tree: after createBusinessSwitch, index 0 is the master switch and index 1
     * the delivery-method group; before that it is empty. createBusinessSwitch and hasSubSwitch
     * hold the class lock, but getAllSwitch hands out the live list without it.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();
    /**
     * Each of these fields is reassigned by its create method, so it points at the SwitchInfo
     * inside the most recently built item. aodSwitchInfo stays null unless YoYoInteractionUtils
     * reports both dynamic and AOD support.
     */
    public static SwitchInfo hiboardSwitchInfo;
    public static SwitchInfo launcherSwitchInfo;
    public static SwitchInfo notificationSwitchInfo;
    public static SwitchInfo floatSwitchInfo;
    public static SwitchInfo multiDeviceInfo;
    public static SwitchInfo aodSwitchInfo;
    public static final String TAG = "TrainSwitchHelper";

    /**
     * Idempotent under the class lock: a non-empty list means the tree is already built, and
     * nothing else runs, including the sync steps below.
     */
    public static synchronized void createBusinessSwitch() {
        if (mBusinessList.size() > 0) {
            return;
        }

        // 初始化开关项
        mBusinessList.add(getBusinessSwitch());
        // The group must follow the master switch at index 1. Building it also assigns every child
        // SwitchInfo field that the sync just below reads.
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());
        // 当前各个子开关的状态从SP中获取，如果SP中没有则需要写SP表示同步过开关状态
        String spSyncStatus = TrainMmkvManager.getInstance()
                .getSyncStatus("switch_status_key");
        // The marker is written only after a main-process sync, so a process that fails
        // isMainProcess leaves it empty, and a later build in a qualifying process performs the
        // sync. Example: a first build in the main process with the master switch on syncs every
        // created child to true and stores "1"; later builds see "1" and skip this step.
        if (isMainProcess() && TextUtils.isEmpty(spSyncStatus)) {
            syncSwitchStatus();
            TrainMmkvManager.getInstance().saveSyncStatus(
                    "switch_status_key", "1");
        }

        // 客户端自行判断AOD状态
        if (aodSwitchInfo != null && !SwitchAbilityUtils
                .isSwitchKeyExist("aod_card_set_train")) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    aodSwitchInfo,
                    SwitchAbilityUtils.getSwitchStates("yoyo_train"));

        }
    }

    /**
     * 判断是否为主进程
     *
     * @return 是否为主进程
     */
    public static boolean isMainProcess() {
        // Besides the process-name check, this also requires the main user, an accepted agreement
        // and the master switch being on. Any failing condition returns false, which in
        // createBusinessSwitch postpones the one-time sync.
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        // The process name is compared with the package name, so secondary processes of the app
        // return false here.
        if (!TextUtils.equals(Application.getProcessName(), context.getPackageName())) {
            return false;
        }
        if (!IaUtils.isMainUser()) {
            return false;
        }

        if (!SharePreferenceUtil.isAgreementEnabled()) {
            return false;
        }

        if (!SwitchAbilityUtils.getSwitchStates("yoyo_train")) {
            return false;
        }
        return true;
    }

    /**
     * Each child SwitchInfo that has been created is synced within mBusinessList with true; null
     * fields are skipped, so this has effect only after the tree is built. It takes no lock
     * itself.
     */
    public static void syncSwitchStatus() {
        if (hiboardSwitchInfo != null) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    hiboardSwitchInfo, true);
        }
        if (launcherSwitchInfo != null) {
            LogUtil.info(TAG, "launcherSwitchInfo is not null");
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    launcherSwitchInfo, true);
        }
        if (notificationSwitchInfo != null) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    notificationSwitchInfo, true);
        }
        if (floatSwitchInfo != null) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    floatSwitchInfo, true);
        }
        if (multiDeviceInfo != null) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    multiDeviceInfo, true);
        }
        if (aodSwitchInfo != null) {
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.synServiceDeliveryMethodsChildSwitchStatus(mBusinessList,
                    aodSwitchInfo, true);
        }
    }

    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // 服务交付方式
        ListTypeItem listTypeItem = new ListTypeItem(13, null,
                0, 0, false);
        listTypeItem.setGroupId(-1);

        List<ListTypeItem> serviceDeliveryMethodsList = new ArrayList<>();
        // 桌面卡片
        serviceDeliveryMethodsList
                .add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName(
                        "train", "launcher")));
        // 负一屏
        serviceDeliveryMethodsList
                .add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName(
                        "train",
                        "hiboard")));
        // 通知消息-普通通知/动态通知
        if (YoYoInteractionUtils.isSupportDynamic()
                && YoYoInteractionUtils.isSupportCapsule()) {
            serviceDeliveryMethodsList.add(createDynamicNotificationSwitch());
        } else {
            serviceDeliveryMethodsList.add(createNotificationSwitch());
        }
        // 悬浮窗
        serviceDeliveryMethodsList.add(createFloatWindowSwitch());
        // AOD
        if (YoYoInteractionUtils.isSupportDynamic()
                && YoYoInteractionUtils.isSupportAOD()) {
            serviceDeliveryMethodsList.add(createAodDynamicSwitch());
        }
        // 多设备协同
        serviceDeliveryMethodsList.add(createHeadsetRemindSwitch(
                SwitchUtils.getChildBoothSwitchName("train",
                        "synergy"),
                "headset_remind_train",
                SwitchUtils.getChildBoothSwitchName("train",
                        "carlife")));
        listTypeItem.setServiceDeliveryMethodsList(serviceDeliveryMethodsList);
        return listTypeItem;
    }

    /**
     * The varargs become the card-set name list; a call with no arguments stores an empty array.
     * Calling this again rebinds hiboardSwitchInfo to a new object that is not the one held in
     * mBusinessList.
     */
    public static ListTypeItem createHiboardSwitch(String... carSetSwitchName) {
        LogUtil.info(TAG, "createHiboardSwitch");
        hiboardSwitchInfo = new SwitchInfo();
        hiboardSwitchInfo.setSwitchType("channelSwitchType");
        hiboardSwitchInfo.setName("hiboard_card_set_train");
        hiboardSwitchInfo.setAttentionAbilityLevel(2);
        hiboardSwitchInfo.setBelongBusinessSwitch("yoyo_train");
        hiboardSwitchInfo.setOriginalCardSetName("card_train");
        hiboardSwitchInfo.setNeedReport(true);
        hiboardSwitchInfo.setReportService("train");
        hiboardSwitchInfo.setRemindMethod("hiboard");
        hiboardSwitchInfo.setNeedSentBroadcast(true);
        hiboardSwitchInfo.setBroadcastType("train");
        hiboardSwitchInfo.setNeedCallDisplay(true);
        hiboardSwitchInfo.setDisplayProBusiness("train");
        hiboardSwitchInfo.setDisplayProType(2);
        hiboardSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("train"));
        hiboardSwitchInfo.setCartSetNameList(carSetSwitchName);
        ListTypeItem listTypeItem = new ListTypeItem(
                12,
                "hiboard_card_set_train",
                R.string.train_hiboard_card_title, 0,
                false);
        listTypeItem.setSwitchInfo(hiboardSwitchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Same setup as the hiboard switch except for the key, the remind method "homepage" and the
     * title; the same rebinding rule applies to launcherSwitchInfo.
     */
    public static ListTypeItem createLauncherSwitch(String... carSetSwitchName) {
        LogUtil.info(TAG, "createLauncherSwitch");
        launcherSwitchInfo = new SwitchInfo();
        launcherSwitchInfo.setSwitchType("channelSwitchType");
        launcherSwitchInfo.setName("launcher_card_set_train");
        launcherSwitchInfo.setAttentionAbilityLevel(2);
        launcherSwitchInfo.setOriginalCardSetName("card_train");
        launcherSwitchInfo.setBelongBusinessSwitch("yoyo_train");
        launcherSwitchInfo.setNeedReport(true);
        launcherSwitchInfo.setReportService("train");
        launcherSwitchInfo.setRemindMethod("homepage");
        launcherSwitchInfo.setNeedSentBroadcast(true);
        launcherSwitchInfo.setBroadcastType("train");
        launcherSwitchInfo.setNeedCallDisplay(true);
        launcherSwitchInfo.setDisplayProBusiness("train");
        launcherSwitchInfo.setDisplayProType(2);
        launcherSwitchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("train"));
        launcherSwitchInfo.setCartSetNameList(carSetSwitchName);
        ListTypeItem listTypeItem = new ListTypeItem(
                12,
                "launcher_card_set_train",
                R.string.train_desktop_card_title, 0, false);
        listTypeItem.setSwitchInfo(launcherSwitchInfo);
        listTypeItem.setGroupId(-1);
        return listTypeItem;
    }

    /**
     * Unlike the card switches, it uses item type 4 with a description, a final true argument and
     * group 1, and it sets no card-set list or display business.
     */
    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        notificationSwitchInfo = new SwitchInfo();
        notificationSwitchInfo.setSwitchType("channelSwitchType");
        notificationSwitchInfo.setName("notification_train");
        notificationSwitchInfo.setAttentionAbilityLevel(2);
        notificationSwitchInfo.setBelongBusinessSwitch("yoyo_train");
        notificationSwitchInfo.setNeedReport(true);
        notificationSwitchInfo.setReportService("train");
        notificationSwitchInfo.setRemindMethod("notifier");
        notificationSwitchInfo.setNeedCallBusiness(true);
        notificationSwitchInfo.setBusinessProBusiness("train");
        notificationSwitchInfo.setBusinessProType("notification");
        notificationSwitchInfo.setNeedCallDisplay(true);
        ListTypeItem listTypeItem = new ListTypeItem(
                4,
                "notification_train", R.string.train_notification_title,
                R.string.channel_meitaji_desc, true);
        listTypeItem.setSwitchInfo(notificationSwitchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * Same key and fields as createNotificationSwitch, plus display style 1 and display type 2. It
     * passes 0 as the title resource, so the item has no title id of its own.
     */
    public static ListTypeItem createDynamicNotificationSwitch() {
        LogUtil.info(TAG, "createDynamicNotificationSwitch");
        notificationSwitchInfo = new SwitchInfo();
        notificationSwitchInfo.setSwitchType("channelSwitchType");
        notificationSwitchInfo.setName("notification_train");
        notificationSwitchInfo.setAttentionAbilityLevel(2);
        notificationSwitchInfo.setBelongBusinessSwitch("yoyo_train");
        notificationSwitchInfo.setNeedReport(true);
        notificationSwitchInfo.setReportService("train");
        notificationSwitchInfo.setRemindMethod("notifier");
        notificationSwitchInfo.setNeedCallBusiness(true);
        notificationSwitchInfo.setBusinessProBusiness("train");
        notificationSwitchInfo.setBusinessProType("notification");
        notificationSwitchInfo.setNeedCallDisplay(true);
        notificationSwitchInfo.setDisplayStyle(1);
        notificationSwitchInfo.setDisplayProType(2);
        ListTypeItem listTypeItem = new ListTypeItem(
                4,
                "notification_train", 0,
                R.string.channel_meitaji_desc, true);
        listTypeItem.setSwitchInfo(notificationSwitchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * No group id is set here, so the item keeps ListTypeItem's default; it also skips
     * setNeedCallDisplay, unlike the other children.
     */
    public static ListTypeItem createAodDynamicSwitch() {
        LogUtil.info(TAG, "createAodDynamicSwitch");
        aodSwitchInfo = new SwitchInfo();
        aodSwitchInfo.setSwitchType("channelSwitchType");
        aodSwitchInfo.setName("aod_card_set_train");
        aodSwitchInfo.setAttentionAbilityLevel(2);
        aodSwitchInfo.setBelongBusinessSwitch("yoyo_train");
        aodSwitchInfo.setNeedReport(true);
        aodSwitchInfo.setReportService("train");
        aodSwitchInfo.setRemindMethod("aod");
        aodSwitchInfo.setDisplayProType(2);
        aodSwitchInfo.setNeedCallBusiness(true);
        aodSwitchInfo.setBusinessProBusiness("train");
        aodSwitchInfo.setBusinessProType("aod");
        ListTypeItem listTypeItem = new ListTypeItem(4,
                "aod_card_set_train", 0, 0, false);
        listTypeItem.setSwitchInfo(aodSwitchInfo);
        return listTypeItem;
    }

    /**
     * Its key floatwindow_train is the one hasFloatSwitch searches for.
     */
    public static ListTypeItem createFloatWindowSwitch() {
        LogUtil.info(TAG, "createFloatWindowSwitch");
        floatSwitchInfo = new SwitchInfo();
        floatSwitchInfo.setSwitchType("channelSwitchType");
        floatSwitchInfo.setName("floatwindow_train");
        floatSwitchInfo.setAttentionAbilityLevel(2);
        floatSwitchInfo.setBelongBusinessSwitch("yoyo_train");
        floatSwitchInfo.setNeedReport(true);
        floatSwitchInfo.setReportService("train");
        floatSwitchInfo.setRemindMethod("floatWindow");
        floatSwitchInfo.setNeedCallBusiness(true);
        floatSwitchInfo.setBusinessProBusiness("train");
        floatSwitchInfo.setBusinessProType("floatwindow");
        floatSwitchInfo.setNeedCallDisplay(true);
        ListTypeItem listTypeItem = new ListTypeItem(
                4,
                "floatwindow_train",
                R.string.channel_qihoutai_title, R.string.channel_qihoutai_desc, true);
        listTypeItem.setSwitchInfo(floatSwitchInfo);
        listTypeItem.setGroupId(1);
        return listTypeItem;
    }

    /**
     * 输入参数是子卡片开关名字
     *
     * @param carSetSwitchName carSetSwitchName
     * @return ListTypeItem
     */
    public static ListTypeItem createHeadsetRemindSwitch(String... carSetSwitchName) {
        LogUtil.info(TAG, "createHeadsetRemindSwitch");
        multiDeviceInfo = new SwitchInfo();
        multiDeviceInfo.setSwitchType("channelSwitchType");
        multiDeviceInfo.setName("multi_device_card_set_train");
        multiDeviceInfo.setAttentionAbilityLevel(2);
        multiDeviceInfo.setOriginalCardSetName("card_train");
        multiDeviceInfo.setBelongBusinessSwitch("yoyo_train");
        multiDeviceInfo.setNeedReport(true);
        multiDeviceInfo.setNeedCallBusiness(true);
        multiDeviceInfo.setNeedCallDisplay(true);
        multiDeviceInfo.setReportService("train");
        multiDeviceInfo.setDisplayProBusiness("train");
        multiDeviceInfo.setRemindMethod("multiple_device");
        multiDeviceInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("train"));
        multiDeviceInfo.setDisplayProType(2);
        multiDeviceInfo.setCartSetNameList(carSetSwitchName);

        ListTypeItem subHeadSetPairSwitch = new ListTypeItem(
                12,
                "multi_device_card_set_train", R.string.headset_remind_text_title, 0,
                false);
        subHeadSetPairSwitch.setSwitchInfo(multiDeviceInfo);
        subHeadSetPairSwitch.setGroupId(1);
        return subHeadSetPairSwitch;
    }

    /**
     * The master switch is built fresh on each call and kept in no static field. Its brain call
     * targets the two comma-separated business names with the given action, and its display type
     * is 0, where the children use 2.
     */
    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo businessSwitchInfo = new SwitchInfo.Builder()
                .setName("yoyo_train")
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true)
                .setReportService("train")
                .setRemindMethod("all")
                .setNeedCallBrain(true).setCallBrainBusiness(
                        "TrainBusinessAsm,AlertAsm")
                .setCallBrainType("com.hihonor.assistant.TRAIN_SWITCH")
                .setNeedCallDisplay(true)
                .setDisplayProBusiness("train")
                .setDisplayProType(0).build();
        ListTypeItem businessListSwitch = new ListTypeItem(
                4,
                "yoyo_train", R.string.train_channel_title,
                R.string.train_channel_desc, true);
        businessListSwitch.setSwitchInfo(businessSwitchInfo);
        businessListSwitch.setGroupId(0);
        return businessListSwitch;
    }

    /**
     * 设置开关状态
     */
    public static void syncSwitchState() {
        // Builds the tree if needed, then passes the whole list, the master key and the card_train
        // card set to SwitchAbilityUtils.checkStateAndChangeSwitch.
        createBusinessSwitch();
        SwitchAbilityUtils pwsSwitchUtils = new SwitchAbilityUtils();
        pwsSwitchUtils.checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_train", "card_train", null);
    }

    /**
     * 重置开关
     */
    public static void resetBusinessSwitch() {
        // Builds the tree if needed, then hands every item to handleBusinessStatesChange with
        // false.
        createBusinessSwitch();
        SwitchAbilityUtils pwsSwitchUtils = new SwitchAbilityUtils();
        pwsSwitchUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 查询主开关状态
     *
     * @return 是否打开
     */
    public static boolean isBusinessSwitchOn() {
        // Reads the stored master state directly, so it does not depend on the tree having been
        // built.
        return SwitchAbilityUtils.getSwitchStates("yoyo_train");
    }

    /**
     * 是否存在子开关
     *
     * @param switchKey 开关名称
     * @return 是否存在开关
     */
    public static synchronized boolean hasSubSwitch(String switchKey) {
        // Items without a delivery-method list are skipped, then every child key is compared.
        // Example: after a build without AOD support, "floatwindow_train" counts 1 and returns
        // true, while "aod_card_set_train" counts 0; before any build the list is empty and every
        // key returns false.
        long count = mBusinessList.stream().filter(item -> item.getServiceDeliveryMethodsList() != null)
                .flatMap(item -> item.getServiceDeliveryMethodsList().stream())
                .filter(sub -> TextUtils.equals(sub.getKey(), switchKey))
                .count();
        LogUtil.info(TAG, "Switch %s count:%s", switchKey, count);
        return count > 0;
    }

    /**
     * 判断当前状态是否展示悬窗
     *
     * @return 是否存在悬窗开关
     */
    public static boolean hasFloatSwitch() {
        // Both the static field and a child with that key must exist. The field alone can be set
        // by a direct createFloatWindowSwitch call without the item being in the tree.
        return floatSwitchInfo != null && hasSubSwitch("floatwindow_train");
    }

    /**
     * 获取所有开关
     *
     * @return 所有开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live static list, not a copy, and without the class lock; any change a
        // caller makes alters the tree that every other method sees.
        return mBusinessList;
    }
}
