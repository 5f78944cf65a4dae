/*
 * Builds and caches the settings-list items for the account reminder business. The items are a
 * business master switch and a container that holds the launcher and hiboard channel switches.
 * createBusinessSwitch is the entry point. It first moves stored states from the old switch keys
 * to the new ones, fills the shared BUSINESS_LIST once, and then syncs child switch states
 * according to which keys already exist. syncSwitchState and resetBusinessSwitch call it first, so
 * the list is filled before it is handed to SwitchAbilityUtils. The static switchInfo is set while
 * the hiboard item is built and is read back later in createBusinessSwitch.
 */
package com.hihonor.assistant.accountremind.business.settings;

import com.hihonor.assistant.accountremind.utils.AccountRemindConstants;
import com.hihonor.assistant.accountremind.utils.AccountRemindUtil;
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
 * 开关帮助类
 */
public class AccountRemindSwitchHelper {
    public static final String TAG = "AccountRemindSwitchHelper";

    /**
     * Shared mutable list, filled only by createBusinessSwitch. getAllSwitch hands out this same
     * instance, so a change made by any caller is seen by all of them.
     */
    public static final List<ListTypeItem> BUSINESS_LIST = new ArrayList<>();
    /**
     * Hiboard channel switch info, replaced on each createHiboardSwitch call. It stays null until
     * the list has been built once, and createBusinessSwitch stops its child-switch sync while it
     * is null.
     */
    public static SwitchInfo switchInfo = null;

    /**
     * 创建开关
     */
    public static synchronized void createBusinessSwitch() {
        // On an unsupported device the list is emptied, so getAllSwitch hands every caller
        // nothing. A non-empty list means the build already ran; returning early keeps items from
        // being added twice. The lock keeps a first build on another thread from adding to the list
        // while this one iterates it.
        if (!AccountRemindUtil.isDeviceSupport()) {
            LogUtil.warn(TAG, "intercept create switch");
            BUSINESS_LIST.clear();
            return;
        }
        if (!BUSINESS_LIST.isEmpty()) {
            return;
        }
        syncAccountRemindSwitch(AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH,
                AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW);
        syncAccountRemindSwitch(AccountRemindConstants.WIDGET_ACCOUNT_REMIND_SWITCH,
                AccountRemindConstants.WIDGET_ACCOUNT_REMIND_SWITCH_NEW);

        // Building the container item calls createHiboardSwitch, which assigns switchInfo; the
        // null check further down relies on this call having run.
        BUSINESS_LIST.add(getBusinessSwitch());
        BUSINESS_LIST.add(getServiceDeliveryMethodsListSwitch());

        // 同步子开关状态
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // When no stored state exists under the new master key, the master key and the card key
        // are both handed to checkStateAndChangeSwitch together with the whole list.
        if (!SwitchAbilityUtils.isSwitchKeyExist(AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW)) {
            // 业务总开关不存在时，检查状态并同步总开关下的子开关
            utils.checkStateAndChangeSwitch(getAllSwitch(), AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW,
                    AccountRemindConstants.WIDGET_ACCOUNT_REMIND_SWITCH_NEW, null);
        } else {
            if (switchInfo == null) {
                return;
            }
            // 负一屏子开关不存在时，按卡片开关状态同步子开关
            if (!SwitchAbilityUtils.isSwitchKeyExist(AccountRemindConstants.HIBOARD_CARD_SET)) {
                utils.synServiceDeliveryMethodsChildSwitchStatus(BUSINESS_LIST, switchInfo,
                        SwitchAbilityUtils.getSwitchStates(
                                AccountRemindConstants.WIDGET_ACCOUNT_REMIND_SWITCH_NEW));
            }
        }
    }

    /**
     * Copies a boolean switch state from an old key to a new key in the
     * "com.hihonor.assistant_preferences" file, then clears the old key from that file. For
     * example, a stored true under "yoyo_account_remind" is written as true under
     * "yoyo_accountremind". When the old key is absent, nothing is written.
     */
    public static void syncAccountRemindSwitch(String originalSwitch, String newSwitch) {
        if (!SwitchAbilityUtils.isSwitchKeyExist(originalSwitch)) {
            LogUtil.info(TAG, "syncAccountRemindSwitch switch key is not exist return originalSwitch:%s",
                    originalSwitch);
            return;
        }
        boolean originalFlag = SwitchAbilityUtils.getSwitchStates(originalSwitch);
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", newSwitch,
                originalFlag, "main_process");
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                originalSwitch);
        LogUtil.info(TAG, "syncAccountRemindSwitch remove %s success", originalSwitch);
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        // Ensures the list exists before syncing; on an unsupported device the list is empty, so
        // the sync receives no items.
        createBusinessSwitch();
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        utils.checkStateAndChangeSwitch(getAllSwitch(), AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW,
                AccountRemindConstants.WIDGET_ACCOUNT_REMIND_SWITCH_NEW, null);
    }

    /**
     * 关闭所有开关
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        // Passes false for every item in the shared list, turning all account reminder switches
        // off.
        utils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * Master switch item: its SwitchInfo uses the new master key, remind method "all" and the
     * BRAIN_TRIGGER_SWITCH brain callback, and the item sits in group 0.
     */
    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo info = new SwitchInfo.Builder()
                .setName(AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW)
                .setSwitchType("businessSwitchType")
                .setAttentionAbilityLevel(2)
                .setNeedReport(true).setReportService(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS)
                .setRemindMethod("all")
                .setNeedCallBrain(true).setNeedCallDisplay(true)
                .setCallBrainBusiness(AccountRemindConstants.BRAIN_ACCOUNT_REMIND)
                .setCallBrainType(AccountRemindConstants.BRAIN_TRIGGER_SWITCH)
                .setDisplayProBusiness(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS)
                .setDisplayProType(0)
                .build();
        ListTypeItem item = new ListTypeItem(4, AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW,
                2131820610, 2131820606, true);
        // The link-text list and the click list below are paired by position; each holds one
        // entry, so the single link text opens the SMS-type link.
        item.setSummaryLinkTxtList(Arrays.asList(2131820607));
        // Each click builds a fresh AccountRemindSmsTypeLink from the clicked view's context.
        BaseLinkTextClickableSpan.ClickListener accountRemindSmsTypeLink = (view -> {
            AccountRemindSmsTypeLink smsTypeLink = new AccountRemindSmsTypeLink(view.getContext());
            smsTypeLink.click();
        });
        item.setSummaryLinkClickList(Arrays.asList(accountRemindSmsTypeLink));
        item.setSwitchInfo(info);
        item.setGroupId(0);
        return item;
    }

    /**
     * Container item with a null key and group -1, whose children are listed in the order
     * launcher, then hiboard.
     */
    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        String businessName = AccountRemindConstants.ACCOUNT_REMIND_BUSINESS;

        ListTypeItem serviceDeliveryMethodsListSwitch = new ListTypeItem(13, null, 0, 0,
                false);
        serviceDeliveryMethodsListSwitch.setGroupId(-1);

        List<ListTypeItem> subSwitchsList = new ArrayList<>();
        // 启动器子开关
        subSwitchsList.add(
                createLauncherSwitch(SwitchUtils.getChildBoothSwitchName(businessName, "launcher")));
        // 负一屏子卡片开关
        subSwitchsList.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName(businessName, "hiboard")));
        serviceDeliveryMethodsListSwitch.setServiceDeliveryMethodsList(subSwitchsList);
        return serviceDeliveryMethodsListSwitch;
    }

    /**
     * Unlike createLauncherSwitch, this assigns the static switchInfo rather than a local, so
     * every call replaces the value createBusinessSwitch later reads.
     */
    public static ListTypeItem createHiboardSwitch(String cardSetNameList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(AccountRemindConstants.HIBOARD_CARD_SET);// 开关名
        switchInfo.setAttentionAbilityLevel(2);// 关注层级
        switchInfo.setBelongBusinessSwitch(
                AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW);// 所属子卡片的业务总开关
        switchInfo.setOriginalCardSetName(AccountRemindConstants.WIDGET_ACCOUNT_REMIND_SWITCH_NEW);// 原始子卡片集合名
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS);
        switchInfo.setRemindMethod("hiboard");
        switchInfo.setNeedSentBroadcast(true); // 需要发送广播
        switchInfo.setBroadcastType(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS); // 广播类型
        switchInfo.setNeedCallDisplay(true); // 是否需要回调display服务
        switchInfo.setDisplayProBusiness(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS); // display服务的regBusinessType
        switchInfo.setDisplayProType(2); // displayPrivder提供Card的类型为AgentCard
        switchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS)); // 所属子卡片集合
        switchInfo.setCartSetNameList(cardSetNameList); // 子卡片集合名称
        ListTypeItem item = new ListTypeItem(12, AccountRemindConstants.HIBOARD_CARD_SET,
                2131823738, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(-1);
        return item;
    }

    /**
     * Same setup as the hiboard item except for the switch name, remind method "homepage" and
     * title resource; the local switchInfo hides the static field, leaving it untouched.
     */
    public static ListTypeItem createLauncherSwitch(String cardSetNameList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("channelSwitchType");
        switchInfo.setName(AccountRemindConstants.LAUNCHER_CARD_SET);// 开关名
        switchInfo.setAttentionAbilityLevel(2);// 关注层级
        switchInfo.setBelongBusinessSwitch(
                AccountRemindConstants.YOYO_ACCOUNT_REMIND_SWITCH_NEW);// 所属子卡片的业务总开关
        switchInfo.setOriginalCardSetName(AccountRemindConstants.WIDGET_ACCOUNT_REMIND_SWITCH_NEW);// 原始子卡片集合名
        switchInfo.setNeedReport(true);
        switchInfo.setReportService(
                AccountRemindConstants.ACCOUNT_REMIND_BUSINESS);
        switchInfo.setRemindMethod("homepage");
        switchInfo.setNeedSentBroadcast(true); // 需要发送广播
        switchInfo.setBroadcastType(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS); // 广播类型
        switchInfo.setNeedCallDisplay(true); // 是否需要回调display服务
        switchInfo.setDisplayProBusiness(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS); // display服务的regBusinessType
        switchInfo.setDisplayProType(2); // displayPrivder提供Card的类型为AgentCard
        switchInfo.setBelongCardSet(
                SwitchUtils.getBoothSwitchName(AccountRemindConstants.ACCOUNT_REMIND_BUSINESS)); // 所属子卡片集合
        switchInfo.setCartSetNameList(cardSetNameList); // 子卡片集合名称
        ListTypeItem item = new ListTypeItem(12, AccountRemindConstants.LAUNCHER_CARD_SET,
                2131823734, 0, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(-1);
        return item;
    }

    /**
     * Returns the live shared list rather than a copy; it is empty until createBusinessSwitch has
     * run on a supported device.
     */
    public static List<ListTypeItem> getAllSwitch() {
        return BUSINESS_LIST;
    }
}
