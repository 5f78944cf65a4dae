/*
 * Builds, once per process, a static two-item list of split-screen setting items: a master
 * business switch and a container item holding one float-window channel switch. The channel is
 * tied to the master by name. createBusinessSwitch fills mBusinessList only while it is empty, so
 * repeated calls from syncSwitchState, resetBusinessSwitch or other callers reuse the same items.
 * sSwitchInfo is created on first use and shared by every master item, while each
 * createFloatWidowSwitch call builds a new SwitchInfo. The finished list is handed to
 * SwitchAbilityUtils either to sync states under the "yoyo_SplitScreen" key or to reset them.
 */
package com.hihonor.assistant.splitscreen.impl.setting;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分屏总开关和子开关
 */
public class SplitBusinessHelper {
    public static final String TAG = "SplitBusinessHelper";
    /**
     * Filled only by createBusinessSwitch: index 0 is the master switch item and index 1 is the
     * delivery-method container; getAllSwitch returns this same list, not a copy.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();
    /**
     * Created on the first getBusinessSwitch call and reused by every later call, so all master
     * items share one SwitchInfo.
     */
    public static SwitchInfo sSwitchInfo = null;

    public static void createBusinessSwitch() {
        // Makes the call idempotent: once the two items exist, later calls add nothing. Nothing in
        // this class ever clears the list.
        if (mBusinessList.size() > 0) {
            return;
        }
        mBusinessList.add(getBusinessSwitch());
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());
    }

    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // Layout type 13 with no key and zero resource ids, so this item is only a container;
        // group -1 keeps it apart from the master (group 0) and the channel (group 1).
        ListTypeItem businessListSwitch =
                new ListTypeItem(13, null,
                        0, 0, false);
        businessListSwitch.setGroupId(-1);
        List<ListTypeItem> serviceDeliveryMethods = new ArrayList<>();
        // The methods list holds just the float-window channel.
        ListTypeItem channelSwitch = createFloatWidowSwitch();
        serviceDeliveryMethods.add(channelSwitch);
        businessListSwitch.setServiceDeliveryMethodsList(serviceDeliveryMethods);
        return businessListSwitch;
    }

    public static ListTypeItem getBusinessSwitch() {
        if (sSwitchInfo == null) {
            sSwitchInfo = new SwitchInfo();
            sSwitchInfo.setSwitchType("businessSwitchType");
            sSwitchInfo.setName("yoyo_SplitScreen");
            sSwitchInfo.setAttentionAbilityLevel(0);
            sSwitchInfo.setNeedReport(true);
            sSwitchInfo.setReportService("SplitScreen");
            sSwitchInfo.setRemindMethod("all");
            sSwitchInfo.setSupportSubUser(false);
            sSwitchInfo.setNeedCallBrain(true);
            sSwitchInfo.setCallBrainType("com.hihonor.assistant.SPLIT_SCREEN_SWITCH");
            sSwitchInfo.setCallBrainBusiness("SplitScreenBusinessAssembler");
        }
        // Default title and subtitle ids, replaced by the flip-device pair when the check below
        // passes; SplitSettingProfile makes the same choice, so the settings entry and this switch
        // show matching text.
        int titleResId = 2131822612;
        int subTitleResId = 2131822613;
        if (CommonLibTools.isHonorFlipDevice()) {
            titleResId = 2131822693;
            subTitleResId = 2131822694;
        }
        // The key equals sSwitchInfo's name and the channel switch's belongBusinessSwitch value;
        // these three strings must stay identical.
        ListTypeItem businessSwitch = new ListTypeItem(4, "yoyo_SplitScreen", titleResId,
                subTitleResId, false);
        businessSwitch.setGroupId(0);
        businessSwitch.setSwitchInfo(sSwitchInfo);
        return businessSwitch;
    }

    public static ListTypeItem createFloatWidowSwitch() {
        LogUtil.info(TAG, "createFloatWidowSwitch");
        SwitchInfo channelSwitch = new SwitchInfo();
        channelSwitch.setSwitchType("channelSwitchType");
        channelSwitch.setName("floatwindow_SplitScreen");
        channelSwitch.setAttentionAbilityLevel(0);
        // Links the channel to the master switch by name; this must match the master's
        // "yoyo_SplitScreen".
        channelSwitch.setBelongBusinessSwitch("yoyo_SplitScreen");
        channelSwitch.setSupportSubUser(false);
        channelSwitch.setNeedReport(true);
        channelSwitch.setReportService("SplitScreen");
        channelSwitch.setRemindMethod("floatWindow");
        channelSwitch.setDisplayProType(0);
        channelSwitch.setNeedCallBusiness(true);
        channelSwitch.setBusinessProBusiness("SplitScreen");
        channelSwitch.setBusinessProType("floatwindow");
        ListTypeItem channelSwitchListTypeItem =
                new ListTypeItem(12, "floatwindow_SplitScreen",
                        2131823650, 0, false);
        channelSwitchListTypeItem.setGroupId(1);
        channelSwitchListTypeItem.setSwitchInfo(channelSwitch);
        return channelSwitchListTypeItem;
    }

    // 同步总开关和子开关状态
    public static void syncSwitchState() {
        // Makes sure the list is populated before it is handed to the utility, so callers need no
        // prior setup.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_SplitScreen", null, null);
    }

    // 重置开关
    public static void resetBusinessSwitch() {
        // Same preparation as syncSwitchState; the whole list, master and channel, is passed on
        // with the false flag.
        createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleBusinessStatesChange(getAllSwitch(), false);
    }

    public static List<ListTypeItem> getAllSwitch() {
        return mBusinessList;
    }
}
