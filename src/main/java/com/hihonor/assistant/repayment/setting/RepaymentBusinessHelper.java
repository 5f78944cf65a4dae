/*
 * Builds the repayment reminder switch items shown in settings, and keeps them once per process: a
 * business-level switch, plus a delivery-method group that holds a launcher channel switch and a
 * hiboard channel switch. The shared switch utilities read these items to sync and reset states.
 * createBusinessSwitch fills the static list on its first call, and syncSwitchState and
 * resetBusinessSwitch call it first, so they never work on an empty list. Building the launcher
 * switch also records its SwitchInfo, and the first build in the main process uses it for a
 * one-time launcher state sync guarded by a preference flag. Other helpers find installed
 * repayment apps from a resource list and send a bill-repaid message to the brain.
 */
package com.hihonor.assistant.repayment.setting;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.repayment.utils.RepaymentSmsTypeLink;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 还款提醒业务开关辅助类
 */
public class RepaymentBusinessHelper {

    private static final String TAG = "RepaymentBusinessHelper";

    /**
     * Filled by createBusinessSwitch in a fixed order. Index 0 is the business switch, whose key
     * the settings receiver compares against, and index 1 is the delivery-method group.
     * getAllSwitch returns this list as is, so every caller shares this one instance.
     */
    private static final List<ListTypeItem> sBusinessList = new ArrayList<>();

    /**
     * Set as a side effect of createLauncherSwitch. It stays null until the list is first built,
     * and the sync check in createBusinessSwitch relies on that.
     */
    private static SwitchInfo launcherSwitchInfo = null;

    /**
     * 创建还款提醒总开关与渠道开关
     */
    public static void createBusinessSwitch() {
        // Builds only once: a non-empty list means the items already exist, so repeated calls from
        // sync, reset and the settings receiver add no duplicates.
        if (!sBusinessList.isEmpty()) {
            return;
        }
        sBusinessList.add(getBusinessSwitch());
        // Order matters: building the delivery-method group runs createLauncherSwitch, which sets
        // launcherSwitchInfo before the sync check below reads it.
        sBusinessList.add(getServiceDeliveryMethodsListSwitch());

        // 同步子渠道开关launcher状态
        if (launcherSwitchInfo != null && isMainProcess() && !SharePreferenceUtil.getBoolean(
            ContextUtils.getContext(), "com.hihonor.assistant_preferences",
            "launcher_card_set_repayment_flag", "main_process", false)) {
            // Runs only in the main process and only while the stored flag is false. Storing true
            // afterwards makes this launcher child sync happen once, using the states read for
            // yoyo_repayment.
            LogUtil.info(TAG, "sync launcher states");
            new SwitchAbilityUtils().synServiceDeliveryMethodsChildSwitchStatus(sBusinessList, launcherSwitchInfo,
                SwitchAbilityUtils.getSwitchStates("yoyo_repayment"));
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                "launcher_card_set_repayment_flag", true, "main_process");
        }
    }

    /**
     * Builds the type-13 group item, which has no key of its own and lists the channel switches,
     * launcher first and then hiboard. The zero separator flag turns into false.
     */
    private static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        int isSeparator = 0;
        ListTypeItem item =
            new ListTypeItem(
                13,
                null,
                0,
                0,
                isSeparator != 0);
        item.setGroupId(-1);

        List<ListTypeItem> switchList = new ArrayList<>();
        // hiboard channel and launcher channel
        switchList.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName("repayment",
                "launcher")));
        switchList.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName("repayment",
                "hiboard")));
        item.setServiceDeliveryMethodsList(switchList);
        return item;
    }

    /**
     * Business-level switch keyed yoyo_repayment in group 0. It reports under repayment and calls
     * the brain with the repayment switch action for RepaymentAsm. Its summary link opens
     * RepaymentSmsTypeLink with the clicked view's context.
     */
    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo mConvenienceCardSwitchInfo = new SwitchInfo();
        mConvenienceCardSwitchInfo.setSwitchType("businessSwitchType");
        mConvenienceCardSwitchInfo.setName("yoyo_repayment");
        mConvenienceCardSwitchInfo.setAttentionAbilityLevel(2);
        mConvenienceCardSwitchInfo.setNeedReport(true);
        mConvenienceCardSwitchInfo.setReportService("repayment");
        mConvenienceCardSwitchInfo.setRemindMethod("all");

        mConvenienceCardSwitchInfo.setNeedCallBrain(true);
        mConvenienceCardSwitchInfo.setCallBrainType("com.hihonor.assistant.REPAYMENT_SWITCH");
        mConvenienceCardSwitchInfo.setCallBrainBusiness("RepaymentAsm");

        mConvenienceCardSwitchInfo.setNeedCallDisplay(true);
        mConvenienceCardSwitchInfo.setBusinessProBusiness("repayment");
        mConvenienceCardSwitchInfo.setDisplayProType(0);
        ListTypeItem mConvenienceCardSwitch = new ListTypeItem(
                4, "yoyo_repayment",
                2131822642, 2131822644, false);
        mConvenienceCardSwitch.setSummaryLinkTxtList(Arrays.asList(2131822645));
        // Only one link text and one listener are set, so the two lists pair by position.
        BaseLinkTextClickableSpan.ClickListener click1 = v -> new RepaymentSmsTypeLink(v.getContext()).click();

        List<BaseLinkTextClickableSpan.ClickListener> onClickList = Arrays.asList(click1);
        mConvenienceCardSwitch.setSummaryLinkClickList(onClickList);
        mConvenienceCardSwitch.setSwitchInfo(mConvenienceCardSwitchInfo);
        mConvenienceCardSwitch.setGroupId(0);
        return mConvenienceCardSwitch;
    }

    /**
     * Channel switch for the hiboard, owned by the yoyo_repayment business switch and tied to the
     * card_repayment card set. The given child booth names become its card set name list. Unlike
     * the launcher variant, it records no shared state.
     */
    private static ListTypeItem createHiboardSwitch(String... cartSetNameList) {
        LogUtil.info(TAG, "createHiboardSwitch");
        SwitchInfo hiboardIntentionConvenienceCard = new SwitchInfo();
        hiboardIntentionConvenienceCard.setSwitchType("channelSwitchType");
        hiboardIntentionConvenienceCard.setName("hiboard_card_set_repayment");
        hiboardIntentionConvenienceCard.setAttentionAbilityLevel(2);
        hiboardIntentionConvenienceCard.setBelongBusinessSwitch("yoyo_repayment");
        hiboardIntentionConvenienceCard.setOriginalCardSetName("card_repayment");
        hiboardIntentionConvenienceCard.setNeedReport(true);
        hiboardIntentionConvenienceCard.setReportService("repayment");
        hiboardIntentionConvenienceCard.setRemindMethod("hiboard");

        hiboardIntentionConvenienceCard.setNeedCallDisplay(true);
        hiboardIntentionConvenienceCard.setDisplayProBusiness("repayment");
        hiboardIntentionConvenienceCard.setDisplayProType(2);

        hiboardIntentionConvenienceCard.setBelongCardSet(
                com.hihonor.assistant.pdk.setting.utils.SwitchUtils.getBoothSwitchName("repayment"));
        hiboardIntentionConvenienceCard.setCartSetNameList(cartSetNameList);
        ListTypeItem hiboardIntentionConvenienceCardSwitch = new ListTypeItem(
                12, "hiboard_card_set_repayment",
                2131823738, 0, false);
        hiboardIntentionConvenienceCardSwitch.setSwitchInfo(hiboardIntentionConvenienceCard);
        hiboardIntentionConvenienceCardSwitch.setGroupId(-1);
        return hiboardIntentionConvenienceCardSwitch;
    }

    /**
     * Same shape as createHiboardSwitch, but keyed launcher_card_set_repayment and with remind
     * method homepage.
     */
    private static ListTypeItem createLauncherSwitch(String... cartSetNameList) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo launcherIntentionConvenienceCard = new SwitchInfo();
        launcherIntentionConvenienceCard.setSwitchType("channelSwitchType");
        launcherIntentionConvenienceCard.setName("launcher_card_set_repayment");
        launcherIntentionConvenienceCard.setAttentionAbilityLevel(2);
        launcherIntentionConvenienceCard.setBelongBusinessSwitch("yoyo_repayment");
        launcherIntentionConvenienceCard.setOriginalCardSetName("card_repayment");
        launcherIntentionConvenienceCard.setNeedReport(true);
        launcherIntentionConvenienceCard.setReportService("repayment");
        launcherIntentionConvenienceCard.setRemindMethod("homepage");

        launcherIntentionConvenienceCard.setNeedCallDisplay(true);
        launcherIntentionConvenienceCard.setDisplayProBusiness("repayment");
        launcherIntentionConvenienceCard.setDisplayProType(2);

        launcherIntentionConvenienceCard.setBelongCardSet(
                com.hihonor.assistant.pdk.setting.utils.SwitchUtils.getBoothSwitchName("repayment"));
        launcherIntentionConvenienceCard.setCartSetNameList(cartSetNameList);
        ListTypeItem launcherIntentionConvenienceCardSwitch = new ListTypeItem(
                12, "launcher_card_set_repayment",
                2131823734, 0, false);
        launcherIntentionConvenienceCardSwitch.setSwitchInfo(launcherIntentionConvenienceCard);
        launcherIntentionConvenienceCardSwitch.setGroupId(-1);
        // Kept so createBusinessSwitch can sync this channel's state. A rebuild would overwrite
        // it, but the non-empty guard allows only one build.
        launcherSwitchInfo = launcherIntentionConvenienceCard;
        return launcherIntentionConvenienceCardSwitch;
    }

    /**
     * 判断是否安装了还款应用
     *
     * @return boolean
     */
    public static boolean isInstallRepayApps() {
        // True when at least one package from the resource list is installed. Each call scans
        // every listed package again.
        List<String> repayApps = findInstallRepayApps();
        return repayApps.size() >= 1;
    }

    /**
     * 校验已安装的APP并返回
     *
     * @return List
     */
    public static List<String> findInstallRepayApps() {
        // Keeps the resource order and checks each package with a flags value of 0.
        List<String> newValues = new ArrayList<>();
        List<String> defaultValue = allRepayAppPackages();
        for (String defaultItem : defaultValue) {
            if (CommonLibTools.isInstallApp(defaultItem, 0L)) {
                LogUtil.info(TAG, defaultItem + " installed");
                newValues.add(defaultItem);
            }
        }
        LogUtil.info(TAG, "findInstallRepayApps size: " + newValues.size());
        return newValues;
    }

    /**
     * 校验已安装的APP包名的索引并返回
     *
     * @return List
     */
    public static List<Integer> findInstallRepayAppsIndex() {
        List<Integer> newValues = new ArrayList<>();
        List<String> defaultValue = allRepayAppPackages();
        for (String defaultItem : defaultValue) {
            if (CommonLibTools.isInstallApp(defaultItem, 0L)) {
                LogUtil.info(TAG, defaultItem + " installed");
                // indexOf gives the position in the resource list. For example, packages [a, b, c]
                // with b and c installed give [1, 2]. A package listed twice would report its
                // first index both times.
                newValues.add(defaultValue.indexOf(defaultItem));
            }
        }
        LogUtil.info(TAG, "findInstallRepayAppsIndex size : " + newValues.size());
        return newValues;
    }

    /**
     * 获取设备已经安装的最近打开的还款应用列表
     *
     * @param recentRepayApps recentRepayApps
     * @return List
     */
    public static List<String> getInstallRepayRecentApps(String recentRepayApps) {
        List<String> newValues = new ArrayList<>();
        // Null or empty input returns an empty list without checking any installs.
        if (TextUtils.isEmpty(recentRepayApps)) {
            return newValues;
        }

        // Entries are separated by '|', escaped because split takes a regex. Entries whose app is
        // not installed are dropped.
        List<String> recentValue = Arrays.stream(recentRepayApps
                .split("\\|"))
                .filter(recentPackages -> CommonLibTools.isInstallApp(recentPackages,0L))
                .collect(Collectors.toList());
        recentValue.addAll(findInstallRepayApps());

        // distinct keeps first occurrences, so recent apps come first and the other installed
        // known apps follow. Example: input b|x, with only a and b installed and known list [a,
        // b], gives [b], then [b, a, b] after the append, then [b, a].
        newValues = recentValue.stream().distinct().collect(Collectors.toList());
        LogUtil.info(TAG, "getInstallRepayRecentApps size : " + newValues.size());
        return newValues;
    }

    /**
     * 获取当前已经适配的还款提供商资源列表。
     *
     * @return List<String>。
     */
    public static List<String> allRepayAppPackages() {
        // Arrays.asList returns a fixed-size list backed by the resource array, so callers cannot
        // add to it.
        return Arrays.asList(ContextUtils.getContext().getResources().getStringArray(2130903068));
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        // Ensures the items exist before the shared utility checks states for business
        // yoyo_repayment and card set card_repayment.
        createBusinessSwitch();
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(), "yoyo_repayment",
                "card_repayment", null);
    }

    /**
     * 重置开关
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        // Passes false as the business state to handleBusinessStatesChange for the built items.
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 发送账单已还款的消息给脑部
     *
     * @param businessId businessId
     * @param billEndDate billEndDate
     * @param callback callback
     */
    public static void sendRepaymentBillRepaidMsgToBrain(String businessId, long billEndDate,
        BrainMessageSender.MsgCallback callback) {
        // Every field is a fixed value except businessId and endTime. endTime stays a long in the
        // map.
        Map<String, Object> brainMsg = new HashMap<>();
        // businessId
        brainMsg.put("businessId", businessId);
        // 账单当前状态
        brainMsg.put("billStatus", "1");
        // repayment-当前还款状态 1-任意
        brainMsg.put("repaymentState", "1");
        // smsType-短信类型 :repayment-还款提醒, repayment_done-已还款提醒
        brainMsg.put("smsType", "repayment_done");
        // 账单截止日
        brainMsg.put("endTime", billEndDate);

        LogUtil.info(TAG, "sendRepaymentBillRepaidMsgToBrain: " + brainMsg.toString());
        BrainMessageSender.getInstance().send("com.hihonor.assistant.REPAYMENT_CLICK_REPAY", "RepaymentAsm", brainMsg,
                callback);
    }

    private static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        // The main process is the one named after the package. Application.getProcessName needs
        // API level 28 or higher.
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }

    /**
     * 获取所有的开关
     *
     * @return 所有的开关
     */
    public static List<ListTypeItem> getAllSwitch() {
        // Returns the live shared list, which is empty until createBusinessSwitch runs.
        return sBusinessList;
    }
}
