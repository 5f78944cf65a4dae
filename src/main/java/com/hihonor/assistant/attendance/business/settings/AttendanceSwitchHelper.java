/*
 * Builds the attendance switch tree the settings framework works on and keeps it in one static
 * list. createBusinessSwitch fills that list once with the business master switch and a container
 * item holding six channel switches: launcher, hiboard, notification, float window, multi-device
 * and app recommendation. syncSwitchState, resetBusinessSwitch and readers of getAllSwitch rely on
 * it being built first. Every channel switch names yoyo_attendance as the business switch it
 * belongs to. The launcher, hiboard and multi-device switches also seed their own
 * SharedPreferences entry from the master switch the first time they are built.
 */
package com.hihonor.assistant.attendance.business.settings;

import com.hihonor.assistant.attendance.business.view.AttendanceApplicationDialog;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 考勤业务设置页开关定义
 */
public class AttendanceSwitchHelper {
    public static final String TAG = "AttendanceSwitchHelper";

    /**
     * Shared by every caller in the process. It stays empty until createBusinessSwitch adds the
     * master switch and the delivery-methods container.
     */
    public static List<ListTypeItem> sBusinessList = new ArrayList<>();

    /**
     * 业务主开关
     *
     * @return 主开关
     */
    public static ListTypeItem getBusinessSwitch() {
        // Builds the master switch under yoyo_attendance. It is the only switch here set to call
        // Brain, as the AttendanceAsm business. It also calls the display contract with type 0 and
        // reports under the attendance service.
        String businessKey = "yoyo_attendance";
        SwitchInfo info = new SwitchInfo();
        info.setSwitchType("businessSwitchType");
        info.setName(businessKey);
        info.setAttentionAbilityLevel(2);

        // 1、上报属性值配置
        info.setNeedReport(true);
        info.setReportService("attendance");

        // 2. 写入属性值配置
        info.setRemindMethod("all");

        // 3. 是否需要对接Brain
        info.setNeedCallBrain(true);
        // a. 与Brain对齐的类型
        info.setCallBrainType("com.hihonor.assistant.ATTENDANCE_SERVICE_SWITCH");
        // b. 对接的Brain业务名称
        info.setCallBrainBusiness("AttendanceAsm");

        // 4.调用能力契约接口 createSkillCard
        info.setNeedCallDisplay(true);
        // 与能力契约对接的 businessAlias
        info.setDisplayProBusiness("attendance");
        // 和能力契约对接的 businessData 里的 type 字段
        info.setDisplayProType(0);

        // 5. 构建uiType
        ListTypeItem item = new ListTypeItem(4, businessKey, 2131820705,
                2131820703, false);
        // 开关摘要中的链接文本
        item.setSummaryLinkTxtList(Arrays.asList(2131820716));
        // The link opens the supported-apps list, as the settings page's support-app row does.
        item.setSummaryLinkClickList(Arrays.asList((BaseLinkTextClickableSpan.ClickListener) view -> {
            // The dialog title reuses the string id of the link text, so the heading matches what
            // the user tapped.
            AttendanceApplicationDialog dialog = new AttendanceApplicationDialog(view.getContext());
            dialog.setDialogTitle(view.getContext().getString(2131820716));
            dialog.showDialog();
        }));

        item.setSwitchInfo(info);
        // The master switch is the only item in group 0. The container and the launcher and
        // hiboard switches use -1, and the other channel switches use 1.
        item.setGroupId(0);
        return item;
    }

    /**
     * 小盒子(服务交付方式)开关配置
     *
     * @return 小盒子开关配置 param: ListTypeItem
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // The container item has no key or text ids of its own and only carries the child list set
        // below.
        ListTypeItem CardBoothSwitch = new ListTypeItem(13, null, 0, 0, false);
        CardBoothSwitch.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethodsListNames = new ArrayList<>();
        // Children are added in this order: launcher, hiboard, notification, float window,
        // multi-device, app recommendation. Each of the three card-set switches gets one card set
        // name from SwitchUtils, and the multi-device name is built from the carlife channel.
        serviceDeliveryMethodsListNames.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName("attendance", "launcher")));
        serviceDeliveryMethodsListNames.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName("attendance", "hiboard")));
        serviceDeliveryMethodsListNames.add(createNotificationSwitch());
        serviceDeliveryMethodsListNames.add(createFloatWidowSwitch());
        serviceDeliveryMethodsListNames.add(createMultiDeviceSwitch(SwitchUtils.getChildBoothSwitchName("attendance", "carlife")));
        serviceDeliveryMethodsListNames.add(createAppRecommendSwitch());
        CardBoothSwitch.setServiceDeliveryMethodsList(serviceDeliveryMethodsListNames);
        return CardBoothSwitch;
    }

    /**
     * 启动器子开关
     *
     * @param cartSetNameList   启动器图标分组内包含的卡包名list
     * @return 启动器子开关
     */
    public static ListTypeItem createLauncherSwitch(String... cartSetNameList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        // The launcher, hiboard and multi-device switches share card_attendance as their original
        // card set and belong to the attendance booth name from SwitchUtils.
        String launcherSwitch = "launcher_card_set_attendance";
        String originalCardSetName = "card_attendance";
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(launcherSwitch);
        switchInfo.setAttentionAbilityLevel(2);
        // 1. 关联大开关
        switchInfo.setBelongBusinessSwitch("yoyo_attendance");
        switchInfo.setOriginalCardSetName(originalCardSetName);
        // 2. 上报属性值配置
        switchInfo.setNeedReport(true);
        // Reporting matches the master switch, but the display contract type here is 2 instead of
        // 0.
        switchInfo.setReportService("attendance");

        // 3. 写入属性值配置
        switchInfo.setRemindMethod("homepage");
        // Broadcasts are enabled here with the attendance broadcast type. The hiboard switch does
        // the same, and the multi-device switch does not.
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("attendance");

        // 4. 调用能力契约接口 createSkillCard
        switchInfo.setNeedCallDisplay(true);
        // 与能力契约对接的 businessAlias
        switchInfo.setDisplayProBusiness("attendance");
        // 和能力契约对接的 businessData 里的 type 字段
        switchInfo.setDisplayProType(2);

        // 4. 属于某个卡包的开关特有
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("attendance"));
        // 卡包昵称列表
        switchInfo.setCartSetNameList(cartSetNameList);
        // 初始化数据库
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", launcherSwitch, "main_process")) {
            // Seeding runs only when the preference key is absent. The new child copies the master
            // switch value, or false if that is absent too. For example, if yoyo_attendance is
            // stored as true on first build, launcher_card_set_attendance is written as true.
            // Later builds leave the stored child value alone.
            LogUtil.info(TAG, "first create launcher card set switch");
            boolean isOpen = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_attendance",
                    "main_process", false);

            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    launcherSwitch, isOpen, "main_process");
        }
        // The launcher, hiboard and multi-device items use item type 12, no subtitle id and a
        // false last argument, unlike the type 4 items of the other channels.
        ListTypeItem item = new ListTypeItem(12, launcherSwitch, 2131823734, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(-1);
        return item;
    }

    /**
     * hiboard子开关
     *
     * @param cartSetNameList       hiboard图标分组内包含的卡包名list
     * @return hiboard子开关 param: SwitchInfo
     */
    public static ListTypeItem createHiboardSwitch(String... cartSetNameList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        String hiboardSwitch = "hiboard_card_set_attendance";
        String originalCardSetName = "card_attendance";
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(hiboardSwitch);
        // Hiboard is the only switch here with attention ability level 1; every other switch uses
        // 2.
        switchInfo.setAttentionAbilityLevel(1);
        // 1. 关联大开关
        switchInfo.setBelongBusinessSwitch("yoyo_attendance");
        //大卡包卡包名
        switchInfo.setOriginalCardSetName(originalCardSetName);
        // 2. 上报属性值配置
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("attendance");

        // 3. 写入属性值配置
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true);
        switchInfo.setBroadcastType("attendance");

        // 4. 调用能力契约接口 createSkillCard
        switchInfo.setNeedCallDisplay(true);
        // 与能力契约对接的 businessAlias
        switchInfo.setDisplayProBusiness("attendance");
        // 和能力契约对接的 businessData 里的 type 字段
        switchInfo.setDisplayProType(2);

        // 4.属于某个卡包的开关特有
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("attendance"));
        // 卡包昵称列表
        switchInfo.setCartSetNameList(cartSetNameList);
        // 初始化数据库
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", hiboardSwitch, "main_process")) {
            // Same first-build seeding as the launcher switch, done once for
            // hiboard_card_set_attendance.
            LogUtil.info(TAG, "first create hiboard card set switch");
            boolean isOpen = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_attendance",
                    "main_process", false);
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    hiboardSwitch, isOpen, "main_process");
        }
        ListTypeItem item = new ListTypeItem(12, hiboardSwitch, 2131823738, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(-1);
        return item;
    }

    /**
     * 浮窗子开关
     *
     * @return 浮窗子开关
     */
    public static ListTypeItem createFloatWidowSwitch() {
        LogUtil.info(TAG, "createFloatWidowSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // 此开关仅仅依赖父开关
        String floatWindowSwitch = "floatwindow_attendance";
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(floatWindowSwitch);
        switchInfo.setAttentionAbilityLevel(2);
        // 1. 关联大开关
        switchInfo.setBelongBusinessSwitch("yoyo_attendance");
        // Float window is the only switch here that turns sub-user support off.
        switchInfo.setSupportSubUser(false);
        // 2. 上报属性值配置
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("attendance");
        // 3. 写入属性值配置
        switchInfo.setRemindMethod("floatWindow");

        // 和能力契约对接的 type 字段
        switchInfo.setDisplayProType(0);

        // 调用业务接口配置
        // 4. 调用业务对接的businessAlias
        switchInfo.setNeedCallBusiness(true);
        // 与业务对接的businessAlias
        switchInfo.setBusinessProBusiness("attendance");
        //  和业务对接的businessData里的 type 字段
        switchInfo.setBusinessProType("floatwindow");
        // Float window, notification and app recommendation are not seeded into SharedPreferences.
        // Instead they enable the business call with a business type naming their channel. Only
        // the float window item passes true as the last constructor argument.
        ListTypeItem item = new ListTypeItem(4, floatWindowSwitch, 2131823650, 2131823651, true);
        item.setGroupId(1);
        item.setSwitchInfo(switchInfo);
        return item;
    }

    /**
     * 通知栏子开关
     *
     * @return 通知栏子开关
     */
    public static ListTypeItem createNotificationSwitch() {
        LogUtil.info(TAG, "createNotificationSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // 此开关依赖父开关
        String notificationSwitch = "notification_attendance";
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(notificationSwitch);
        switchInfo.setAttentionAbilityLevel(2);
        // 1. 关联大开关
        switchInfo.setBelongBusinessSwitch("yoyo_attendance");

        // 2. 上报属性值配置
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("attendance");
        // 3. 写入属性值配置
        switchInfo.setRemindMethod("notifier");

        // 和能力契约对接的 type 字段
        switchInfo.setDisplayProType(0);

        // 调用业务接口配置
        // 4. 调用业务对接的businessAlias
        switchInfo.setNeedCallBusiness(true);
        // 与业务对接的businessAlias
        switchInfo.setBusinessProBusiness("attendance");
        //  和业务对接的businessData里的 type 字段
        switchInfo.setBusinessProType("notification");

        ListTypeItem item = new ListTypeItem(4, notificationSwitch, 2131823673, 2131823675,
                false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }

    /**
     * 应用推荐
     *
     * @return 应用推荐子开关
     */
    public static ListTypeItem createAppRecommendSwitch() {
        LogUtil.info(TAG, "createAppRecommendSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // 此开关仅仅依赖父开关
        String appSuggestionSwitch = "app_suggestion_attendance";
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(appSuggestionSwitch);
        switchInfo.setAttentionAbilityLevel(2);
        // 1. 关联大开关
        switchInfo.setBelongBusinessSwitch("yoyo_attendance");

        // 2. 上报属性值配置
        switchInfo.setNeedReport(true);
        switchInfo.setReportService("attendance");
        // 3. 写入属性值配置
        switchInfo.setRemindMethod("app_suggestion");

        // 和能力契约对接的 type 字段
        switchInfo.setDisplayProType(2);

        // 调用业务接口配置
        // 4. 调用业务对接的businessAlias
        switchInfo.setNeedCallBusiness(true);
        // 与业务对接的businessAlias
        switchInfo.setBusinessProBusiness("attendance");
        // 和业务对接的businessData里的 type 字段
        switchInfo.setBusinessProType("app_suggestion");

        // App recommendation has no subtitle id, unlike the float window and notification items.
        ListTypeItem item = new ListTypeItem(4, appSuggestionSwitch, 2131823601, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }

    /**
     * 多设备子开关
     *
     * @param cartSetNameList    手机多设备分组内包含的卡包名list
     * @return 多设备卡包子开关 param: SwitchInfo
     */
    public static ListTypeItem createMultiDeviceSwitch(String... cartSetNameList) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        // Multi-device enables both the display contract call and the business call but sets no
        // business type, and it does not enable broadcasts.
        String multiDeviceSwitch = "multi_device_card_set_attendance";
        String originalCardSetName = "card_attendance";
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(multiDeviceSwitch);
        switchInfo.setAttentionAbilityLevel(2);
        switchInfo.setOriginalCardSetName(originalCardSetName);
        // 依赖大开关
        switchInfo.setBelongBusinessSwitch("yoyo_attendance");

        // 调用能力契约配置
        // 1. 调用能力对接的businessAlias
        switchInfo.setDisplayProBusiness("attendance");
        switchInfo.setNeedReport(true);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setReportService("attendance");
        // 一对多推送配置
        switchInfo.setRemindMethod("multiple_device");
        // 和能力契约对接的 type 字段
        switchInfo.setDisplayProType(2);

        switchInfo.setNeedCallBusiness(true);
        // 与业务对接的businessAlias
        switchInfo.setBusinessProBusiness("attendance");

        // 卡包昵称列表
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("attendance"));
        switchInfo.setCartSetNameList(cartSetNameList);
        // 初始化数据库
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", multiDeviceSwitch, "main_process")) {
            // First-build seeding as for the launcher switch, copying the master value once into
            // multi_device_card_set_attendance.
            LogUtil.info(TAG, "first create");
            boolean isOpen = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                    "com.hihonor.assistant_preferences", "yoyo_attendance",
                    "main_process", false);

            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    multiDeviceSwitch, isOpen, "main_process");
        }
        ListTypeItem item = new ListTypeItem(12, multiDeviceSwitch, 2131823671, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(1);
        return item;
    }

    /**
     * 同步业务开关状态
     */
    public static void syncSwitchState() {
        // The list is built first because checkStateAndChangeSwitch works on getAllSwitch. Only
        // the master, launcher and multi-device names are passed, so the hiboard switch is not
        // named in this check.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_attendance", "launcher_card_set_attendance",
                "multi_device_card_set_attendance");
    }

    /**
     * 创建业务下有的开关
     */
    public static void createBusinessSwitch() {
        // 注意: 开关列表可能已经创建过，不要重复创建，不然开关会有多份
        if (sBusinessList.size() > 0) {
            return;
        }
        // Building the container also runs the first-build preference seeding in the three
        // card-set switch factories.
        sBusinessList.add(getBusinessSwitch());
        sBusinessList.add(getServiceDeliveryMethodsListSwitch());
    }

    /**
     * 重置业务开关状态
     */
    public static void resetBusinessSwitch() {
        // Builds the list if needed, then passes every switch to handleBusinessStatesChange with
        // false.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 获取业务支持的所有开关
     *
     * @return 业务支持的所有开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the shared list itself, not a copy, so a caller that changes it changes what
        // every later caller sees.
        return sBusinessList;
    }


}
