/*
 * Builds and caches, in one static list, the charge setting items: index 0 is the general business
 * switch "yoyo_charge" and index 1 is a composite item holding three child channel switches for
 * launcher, hiboard and multi-device. createBusinessSwitch fills the list only while it is empty,
 * and every public entry point calls it first so that getAllSwitch hands back the filled list. On
 * the call that fills the list, if the device is supported and the agreement is enabled, it either
 * turns the business switch on when its key does not exist yet, or copies the business switch
 * state onto the hiboard child switch. Open, close, sync and reset then pass the cached list to
 * SwitchAbilityUtils to change the stored switch states.
 */
package com.hihonor.assistant.charge.setting;

import android.text.TextUtils;

import com.hihonor.assistant.charge.ChargeSettingProfile;
import com.hihonor.assistant.charge.utils.ChargeSupportedDevicesLink;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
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
 * 充电业务开关帮助类
 */
public class ChargeBusinessHelper {
    private static final String TAG = "ChargeBusinessHelper";
    /**
     * Assigned by createHiboardSwitch while the composite item is built, so it refers to the same
     * object held by the hiboard child item in the cached list.
     */
    private static SwitchInfo sHiboardSwitchInfo;
    /**
     * 开关列表
     */
    private static List<ListTypeItem> sBusinessList = new ArrayList<>();

    /**
     * 创建通用开关和综合推荐开关。
     */
    public static void createBusinessSwitch() {
        // 列表不为空说明已经创建过，不需要再次创建，防止创建多个相同的开关。
        if (!sBusinessList.isEmpty()) {
            return;
        }

        // 通用开关。
        sBusinessList.add(getBusinessSwitch());
        // 综合推荐开关
        sBusinessList.add(getServiceDeliveryMethodsListSwitch());

        // The list is already filled at this point, so an unsupported device or a missing
        // agreement still leaves getAllSwitch usable; only the one-time state initialisation is
        // skipped, and later calls return early at the emptiness check.
        ChargeSettingProfile profile = new ChargeSettingProfile();
        // 设备不支持或未同意协议时不再处理
        if (!profile.isDeviceSupport()
                || !SharePreferenceUtil.isAgreementEnabled()) {
            return;
        }

        // 业务开关不存在时，若未在轻应用管理中彻底关闭，则打开业务开关。
        if (!SwitchAbilityUtils.isSwitchKeyExist("yoyo_charge")) {
            LogUtil.warn(TAG, "createBusinessSwitch %s not exist", "yoyo_charge");
            // true说明在轻应用管理页面彻底关闭。
            if (isLightWeightInOff()) {
                return;
            }
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            // Passes the whole cached list together with the business switch's own SwitchInfo from
            // index 0, asking for the on state.
            utils.handleSwitchStatesChange(sBusinessList, sBusinessList.get(0).getSwitchInfo(), true, true);
        } else {
            // 负一屏开关已存在时无需同步
            if (SwitchAbilityUtils.isSwitchKeyExist("hiboard_card_set_charge")) {
                return;
            }
            // 负一屏开关信息还未被创建。
            if (sHiboardSwitchInfo == null) {
                LogUtil.warn(TAG, "createBusinessSwitch sHiboardSwitchInfo is null");
                return;
            }
            LogUtil.warn(TAG, "createBusinessSwitch %s not exist", "hiboard_card_set_charge");
            SwitchAbilityUtils utils = new SwitchAbilityUtils();
            // 获取业务开关的状态
            boolean checked = SwitchAbilityUtils.getSwitchStates("yoyo_charge");
            // 修改综合推荐所有子开关的开关状态
            utils.synServiceDeliveryMethodsChildSwitchStatus(sBusinessList, sHiboardSwitchInfo, checked);
        }
    }

    /**
     * 轻应用业务能力彻底关闭状态
     *
     * @return 是否轻应用业务能力彻底关闭状态
     */
    private static boolean isLightWeightInOff() {
        AssistantConfigManager cfgManager = AssistantConfigManager.getInstance();
        // The in-off business list is consulted only in super mode; outside it, and when the list
        // is null or lacks "charge", the method reports false.
        if (cfgManager.isSupperMode()) {
            List<String> list = cfgManager.getCfgInOffBusiness();
            if (list != null && list.contains("charge")) {
                LogUtil.warn(TAG, "isLightWeightInOff true");
                return true;
            }
        }
        return false;
    }

    /**
     * 综合推荐二级页按钮开关：
     * 混合式开关：
     * 开关中心点点击跳转二级页
     *
     * @return ListTypeItem
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // Composite item whose children are shown on a second-level page; changeAllSwitch
        // recognises such items by an empty switch-info name together with a non-null
        // delivery-method list.
        ListTypeItem item = new ListTypeItem(13, null, 0, 0, false);
        // 设置分组ID
        item.setGroupId(-1);
        // Children are added in the fixed order launcher, hiboard, multi-device.
        List<ListTypeItem> switchList = new ArrayList<>();
        // 桌面卡片子开关
        String launcherSwitch = SwitchUtils.getChildBoothSwitchName("charge",
                "launcher");
        // Each child gets its booth-specific switch name as the single element of its cardSetNames
        // varargs.
        switchList.add(createLauncherSwitch(launcherSwitch));
        // 负一屏子开关
        String hiboardSwitch =
                SwitchUtils.getChildBoothSwitchName("charge", "hiboard");
        // Besides returning the item, this call also overwrites the static sHiboardSwitchInfo.
        switchList.add(createHiboardSwitch(hiboardSwitch));
        // 多设备接力子开关
        String multiDeviceSwitch =
                SwitchUtils.getChildBoothSwitchName("charge", "synergy");
        switchList.add(createMultiDeviceSwitch(multiDeviceSwitch));
        item.setServiceDeliveryMethodsList(switchList);
        return item;
    }

    /**
     * 获取通用开关
     *
     * @return ListTypeItem
     */
    private static ListTypeItem getBusinessSwitch() {
        // Its name "yoyo_charge" is the key checked in createBusinessSwitch, used as
        // belongBusinessSwitch by every child switch, and returned as the receiver's business key.
        SwitchInfo switchInfo = new SwitchInfo();
        // 开关类型
        switchInfo.setSwitchType("businessSwitchType");
        // 开关名字
        switchInfo.setName("yoyo_charge");
        // 开关风险等级
        switchInfo.setAttentionAbilityLevel(2);
        // 开关打点情况，true：需要打点，false：不需要打点
        switchInfo.setNeedReport(true);
        // 开关打点的服务标识
        switchInfo.setReportService("charge");
        // 提醒类型
        switchInfo.setRemindMethod("all");
        // 是否需要通知大脑开关状态的变化
        switchInfo.setNeedCallBrain(true);
        // 通知大脑开关状态变化的type
        switchInfo.setCallBrainType("com.hihonor.assistant.CHARGE_SWITCH");
        // 通知大脑开关状态变化的业务名
        switchInfo.setCallBrainBusiness("PersonalChargeAsm");
        // 是否需要通知展示服务，true：需要，false： 不需要
        switchInfo.setNeedCallDisplay(true);
        // 设置业务标识
        switchInfo.setBusinessProBusiness("charge");
        // 设置展示业务类型
        switchInfo.setDisplayProType(0);

        ListTypeItem item = new ListTypeItem(4,
                "yoyo_charge", 2131820800,
                2131820813, false);

        // 链接跳转内容
        item.setSummaryLinkTxtList(Arrays.asList(
                2131820815
        ));
        // 链接跳转动作
        item.setSummaryLinkClickList(Arrays.asList(
                (BaseLinkTextClickableSpan.ClickListener) v -> {
                    // A new link helper is built on every click from the clicked view's context,
                    // so no context is held by the cached item.
                    ChargeSupportedDevicesLink supportedDevicesLink = new ChargeSupportedDevicesLink(v.getContext());
                    supportedDevicesLink.click();
                }
        ));
        item.setSwitchInfo(switchInfo);
        return item;
    }

    /**
     * 获取桌面卡片开关
     * 风险等级：2 - 较高
     *
     * @param cardSetNames 卡片接口名
     * @return ListTypeItem
     */
    private static ListTypeItem createLauncherSwitch(String... cardSetNames) {
        // The launcher child is the only one of the three children that asks for a desktop refresh
        // broadcast.
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // 开关类型
        switchInfo.setSwitchType("channelSwitchType");
        // 开关名称
        switchInfo.setName("launcher_card_set_charge");
        // 开关风险等级
        switchInfo.setAttentionAbilityLevel(2);
        // 开关原开关名称（源开关，对应桌面原卡片）
        switchInfo.setOriginalCardSetName("card_charge");
        // 开关上级开关
        switchInfo.setBelongBusinessSwitch("yoyo_charge");
        // 开关打点情况
        switchInfo.setNeedReport(true);
        // 开关打点的服务标识
        switchInfo.setReportService("charge");
        // 提醒类型
        switchInfo.setRemindMethod("homepage");
        // 是否需要发送桌面刷新广播
        switchInfo.setNeedSentBroadcast(true);
        // 刷新桌面的广播类型
        switchInfo.setBroadcastType("charge");
        // 是否需要调用content provider，true：需要，false：不需要
        switchInfo.setNeedCallDisplay(true);
        // 需要调用content provider的业务标识
        switchInfo.setDisplayProBusiness("charge");
        // 获取业务标识的类型
        switchInfo.setDisplayProType(2);
        // 所属卡片集名字
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("charge"));
        // 卡片集接口名（用于跳转时的key）
        switchInfo.setCartSetNameList(cardSetNames);

        ListTypeItem item = new ListTypeItem(12,
                "launcher_card_set_charge", 2131823734, 0, false);
        item.setSwitchInfo(switchInfo);
        // 设置分组ID
        item.setGroupId(-1);
        return item;
    }

    /**
     * 获取负一屏卡片开关
     * 风险等级：2 - 较高
     *
     * @param cardSetNames 卡片接口名
     * @return ListTypeItem
     */
    private static ListTypeItem createHiboardSwitch(String... cardSetNames) {
        LogUtil.info(TAG, "createHiboardSwitch");
        // A fresh object is created on each call, so the static field always tracks the most
        // recently built hiboard item.
        sHiboardSwitchInfo = new SwitchInfo();
        // 开关类型
        sHiboardSwitchInfo.setSwitchType("channelSwitchType");
        // 开关名称
        sHiboardSwitchInfo.setName("hiboard_card_set_charge");
        // 开关风险等级
        sHiboardSwitchInfo.setAttentionAbilityLevel(2);
        // 开关上级开关
        sHiboardSwitchInfo.setBelongBusinessSwitch("yoyo_charge");
        // 开关原开关名称（源开关，对应桌面原卡片）
        sHiboardSwitchInfo.setOriginalCardSetName("card_charge");
        // 开关打点情况
        sHiboardSwitchInfo.setNeedReport(true);
        // 开关打点的服务标识
        sHiboardSwitchInfo.setReportService("charge");
        // 提醒类型
        sHiboardSwitchInfo.setRemindMethod("hiboard");
        // 是否需要调用content provider，true：需要，false：不需要
        sHiboardSwitchInfo.setNeedCallDisplay(true);
        // 需要调用content provider的业务标识
        sHiboardSwitchInfo.setDisplayProBusiness("charge");
        // 获取业务标识的类型
        sHiboardSwitchInfo.setDisplayProType(2);
        // 所属卡片集名字
        sHiboardSwitchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("charge"));
        // 卡片集接口名（用于跳转时的key）
        sHiboardSwitchInfo.setCartSetNameList(cardSetNames);

        ListTypeItem item = new ListTypeItem(12, "hiboard_card_set_charge",
                2131823738, 0, false);
        item.setSwitchInfo(sHiboardSwitchInfo);
        // 设置分组ID
        item.setGroupId(-1);

        return item;
    }

    /**
     * 获取多设备条目开关
     * 风险等级：2 - 较高
     *
     * @param cardSetNames 卡片接口名
     * @return 组件开关类型
     */
    private static ListTypeItem createMultiDeviceSwitch(String... cardSetNames) {
        LogUtil.info(TAG, "createMultiDeviceSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        // 开关类型
        switchInfo.setSwitchType("channelSwitchType");
        // 开关名称
        switchInfo.setName("multi_device_card_set_charge");
        // 开关风险等级
        switchInfo.setAttentionAbilityLevel(2);
        // 开关原开关名称（源开关，对应桌面原卡片）
        switchInfo.setOriginalCardSetName("card_charge");
        // 开关上级开关
        switchInfo.setBelongBusinessSwitch("yoyo_charge");
        // 开关打点情况
        switchInfo.setNeedReport(true);
        // 开关打点的服务标识
        switchInfo.setReportService("charge");
        // 提醒类型
        switchInfo.setRemindMethod("multiple_device");
        // 是否需要调用content provider，true：需要，false：不需要
        switchInfo.setNeedCallDisplay(true);
        // 需要调用content provider的业务标识
        switchInfo.setDisplayProBusiness("charge");
        // 获取业务标识的类型
        switchInfo.setDisplayProType(2);
        // 所属卡片集名字
        switchInfo.setBelongCardSet(SwitchUtils.getBoothSwitchName("charge"));
        // 卡片集接口名（用于跳转时的key）
        switchInfo.setCartSetNameList(cardSetNames);

        ListTypeItem item = new ListTypeItem(12,
                "multi_device_card_set_charge", 2131823671, 0, false);
        item.setSwitchInfo(switchInfo);
        // 设置分组ID
        item.setGroupId(1);
        return item;
    }

    /**
     * 开关同步
     */
    public static void syncSwitchState() {
        // 重新获取一遍开关列表
        createBusinessSwitch();
        // Passes the business key, the original card name and the multi-device child name, all
        // taken from the switch definitions above, so these strings must stay in step with them.
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        utils.checkStateAndChangeSwitch(getAllSwitch(), "yoyo_charge", "card_charge",
                "multi_device_card_set_charge");
    }

    /**
     * 重置业务开关
     */
    public static void resetBusinessSwitch() {
        // 重新获取一遍开关列表
        createBusinessSwitch();
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // 重置业务开关状态
        utils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 根据悠悠协议开关切换通用开关状态
     */
    public static void changeSwitchStateByYoYoSwitch() {
        // Depends on createBusinessSwitch through openSwitch and closeSwitch, so the list is
        // always filled before any state is changed.
        if (AbilitySwitchUtil.isYoYoAgreementSwitchOpen()) {
            openSwitch();
        } else {
            closeSwitch();
        }
    }

    /**
     * 开启开关
     */
    public static void openSwitch() {
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // Must run before getAllSwitch is read; otherwise the list could still be empty and
        // nothing would change.
        createBusinessSwitch();
        changeAllSwitch(true, getAllSwitch(), utils);
    }

    /**
     * 关闭开关
     */
    public static void closeSwitch() {
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        createBusinessSwitch();
        changeAllSwitch(false, getAllSwitch(), utils);
    }

    /**
     * 切换所有开关状态
     *
     * @param currStatus currStatus
     * @param switchList switchList
     * @param utils      utils
     */
    public static void changeAllSwitch(boolean currStatus, List<ListTypeItem> switchList, SwitchAbilityUtils utils) {
        LogUtil.info(TAG, "changeAllSwitch currStatus: " + currStatus);
        // Composite items are handled child by child, and any other item with a SwitchInfo is
        // handled once; items without a SwitchInfo are skipped.
        switchList.forEach(item -> {
            // 前置判断对象是否为空
            if (item.getSwitchInfo() == null) {
                return;
            }
            // 使用不打点的开关副本切换状态
            String key = item.getSwitchInfo().getName();
            List<ListTypeItem> serviceDeliveryMethodsList = item.getServiceDeliveryMethodsList();
            if (TextUtils.isEmpty(key) && serviceDeliveryMethodsList != null) {
                serviceDeliveryMethodsList.forEach(serItem -> {
                    SwitchInfo info = serItem.getSwitchInfo();
                    // Each call gets fresh non-reporting clones of the list and of the switch
                    // info, so bulk changes made here do not emit the switch reports that the
                    // originals are configured to send.
                    utils.handleSwitchStatesChange(utils.cloneNotReportSwitchList(switchList),
                            utils.cloneNotReportSwitchInfo(info), currStatus, false);
                });
            } else {
                utils.handleSwitchStatesChange(utils.cloneNotReportSwitchList(switchList),
                        utils.cloneNotReportSwitchInfo(item.getSwitchInfo()), currStatus, false);
            }
        });
    }

    /**
     * 设置升级之后的执行标识
     */
    public static void setChangeSwitchStatusByUpgrade() {
        // Stores a true flag under changeSwitchStatusByUpgrade in the main-process preferences
        // file.
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", "changeSwitchStatusByUpgrade", true,
                "main_process");
    }

    /**
     * 返回开关列表
     *
     * @return 开关列表
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live static list rather than a copy, so any change a caller makes to it is
        // seen by every other user of this class.
        return sBusinessList;
    }
}
