/*
 * Builds the switch items used by the birthday settings page and message receiver, and caches them
 * in one static list: a business master switch, plus a container item that holds the launcher and
 * hiboard channel switches. createBusinessSwitch fills the list only while it is empty, so later
 * calls reuse the same objects; syncSwitchState and resetBusinessSwitch call it first. The
 * launcher SwitchInfo is also kept in a static field, so its child state can be aligned with the
 * stored business state. The sync and reset methods pass the cached list to SwitchAbilityUtils to
 * change states.
 */
package com.hihonor.assistant.birthday.business.settings;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * BirthdaySwitchHelper
 */
public class BirthdaySwitchHelper {
    public static final String TAG = "BirthdaySwitchHelper";
    /**
     * This cache is filled by createBusinessSwitch, and getAllSwitch returns this same instance,
     * so any change a caller makes to the list or its items is seen by all users.
     */
    public static List<ListTypeItem> mBusinessList = new ArrayList<>();
    /**
     * Set as a side effect of createLauncherSwitch and read by createBusinessSwitch. It stays null
     * until the service delivery item has been built.
     */
    public static SwitchInfo launcherSwitchInfo = null;

    /**
     * 创建业务开关
     */
    public static void createBusinessSwitch() {
        // A non-empty list means the items were already built, and returning here keeps repeated
        // calls from adding duplicate items.
        if (mBusinessList.size() > 0) {
            return;
        }
        mBusinessList.add(getBusinessSwitch());
        // Building this item runs createLauncherSwitch, which assigns launcherSwitchInfo. That is
        // why this line must come before the null check below.
        mBusinessList.add(getServiceDeliveryMethodsListSwitch());

        // When isSwitchKeyExist reports no launcher_card_set_birthday key, the channel child
        // switches are aligned with the stored yoyo_birthday business state.
        if (launcherSwitchInfo != null
                && !SwitchAbilityUtils.isSwitchKeyExist("launcher_card_set_birthday")) {
            LogUtil.info(TAG, "sync launcher states");
            new SwitchAbilityUtils().synServiceDeliveryMethodsChildSwitchStatus(
                    mBusinessList, launcherSwitchInfo, SwitchAbilityUtils.getSwitchStates("yoyo_birthday"));
        }
    }

    public static ListTypeItem getServiceDeliveryMethodsListSwitch() {
        // Type 13 with a null key and zero resource ids, so the item has no switch of its own; the
        // channel switches are attached through setServiceDeliveryMethodsList.
        ListTypeItem serviceDeliveryMethodsListItem =
                new ListTypeItem(13, null, 0, 0, false);
        serviceDeliveryMethodsListItem.setGroupId(-1);
        List<ListTypeItem> list = new ArrayList<>();
        // Each channel switch gets one card set name, which SwitchUtils builds from the birthday
        // prefix and the channel, launcher or hiboard.
        list.add(createLauncherSwitch(SwitchUtils.getChildBoothSwitchName("birthday",
                "launcher")));
        list.add(createHiboardSwitch(SwitchUtils.getChildBoothSwitchName("birthday",
                "hiboard")));
        serviceDeliveryMethodsListItem.setServiceDeliveryMethodsList(list);
        return serviceDeliveryMethodsListItem;
    }

    /**
     * cartSetNames is a varargs array stored as the card set name list. A call with no arguments
     * stores an empty array.
     */
    public static ListTypeItem createLauncherSwitch(String... cartSetNames) {
        LogUtil.info(TAG, "createLauncherSwitch");
        SwitchInfo launcherSwitch = new SwitchInfo();
        launcherSwitch.setSwitchType("channelSwitchType");
        launcherSwitch.setName("launcher_card_set_birthday");
        launcherSwitch.setAttentionAbilityLevel(2);
        launcherSwitch.setBelongBusinessSwitch("yoyo_birthday");
        launcherSwitch.setOriginalCardSetName("card_birthday");
        //添加桌面开关上报类型
        launcherSwitch.setNeedReport(true);
        launcherSwitch.setReportService("birthday");
        launcherSwitch.setRemindMethod("homepage");
        launcherSwitch.setNeedCallDisplay(true);
        launcherSwitch.setDisplayProBusiness("birthday");
        launcherSwitch.setDisplayProType(2);
        // Both channel switches belong to the card set SwitchUtils names from birthday and to the
        // yoyo_birthday business switch.
        launcherSwitch.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("birthday"));
        launcherSwitch.setCartSetNameList(cartSetNames);
        ListTypeItem launcherListItem =
                new ListTypeItem(12, "launcher_card_set_birthday",
                        2131823734, 0, false);
        launcherListItem.setSwitchInfo(launcherSwitch);
        launcherListItem.setGroupId(-1);
        // Kept so createBusinessSwitch can sync this switch. Each call replaces the earlier
        // reference.
        launcherSwitchInfo = launcherSwitch;
        return launcherListItem;
    }

    public static ListTypeItem createHiboardSwitch(String... cartSetNames) {
        LogUtil.info(TAG, "createHiboardSwitch");
        SwitchInfo hiboardSwitch = new SwitchInfo();
        hiboardSwitch.setSwitchType("channelSwitchType");
        hiboardSwitch.setName("hiboard_card_set_birthday");
        hiboardSwitch.setAttentionAbilityLevel(2);
        hiboardSwitch.setBelongBusinessSwitch("yoyo_birthday");
        hiboardSwitch.setOriginalCardSetName("card_birthday");
        hiboardSwitch.setNeedReport(true);
        hiboardSwitch.setReportService("birthday");
        hiboardSwitch.setRemindMethod("hiboard");
        // Only the hiboard switch sets the broadcast flag and the birthday broadcast type; the
        // launcher switch leaves them unset.
        hiboardSwitch.setNeedSentBroadcast(true);
        hiboardSwitch.setBroadcastType("birthday");
        hiboardSwitch.setNeedCallDisplay(true);
        hiboardSwitch.setDisplayProBusiness("birthday");
        hiboardSwitch.setDisplayProType(2);

        hiboardSwitch.setBelongCardSet(
                SwitchUtils.getBoothSwitchName("birthday"));
        hiboardSwitch.setCartSetNameList(cartSetNames);
        ListTypeItem hiboardListTypeItem =
                new ListTypeItem(12, "hiboard_card_set_birthday",
                        2131823738, 0, false);
        hiboardListTypeItem.setSwitchInfo(hiboardSwitch);
        hiboardListTypeItem.setGroupId(-1);
        return hiboardListTypeItem;
    }

    /**
     * 业务总开关
     *
     * @return ListTypeItem
     */
    public static ListTypeItem getBusinessSwitch() {
        SwitchInfo businessSwitch = new SwitchInfo();
        businessSwitch.setSwitchType("businessSwitchType");
        businessSwitch.setName("yoyo_birthday");
        businessSwitch.setAttentionAbilityLevel(2);
        businessSwitch.setNeedReport(true);
        businessSwitch.setReportService("birthday");
        businessSwitch.setRemindMethod("all");
        // Only the master switch sets the brain-call fields, here the BIRTHDAY_SERVICE_SWITCH
        // action and the BirthdayAsm business.
        businessSwitch.setNeedCallBrain(true);

        businessSwitch.setCallBrainType("com.hihonor.assistant.BIRTHDAY_SERVICE_SWITCH");
        businessSwitch.setCallBrainBusiness("BirthdayAsm");
        businessSwitch.setNeedCallDisplay(true);
        businessSwitch.setDisplayProBusiness("birthday");
        // Display type 0 marks the master switch, where both channel switches use 2.
        businessSwitch.setDisplayProType(0);
        ListTypeItem item = new ListTypeItem(4, "yoyo_birthday",
                2131820748, 2131820749, false);
        item.setSwitchInfo(businessSwitch);
        // Group 0 for the master switch, against -1 for the container and channel items.
        item.setGroupId(0);
        return item;
    }

    /**
     * 同步开关状态
     */
    public static void syncSwitchState() {
        // Building the cache first means SwitchAbilityUtils always receives a list holding the two
        // items.
        createBusinessSwitch();
        // Passes the same business key and card name that BirthdaySettingProfile reports, with
        // null as the last argument.
        new SwitchAbilityUtils().checkStateAndChangeSwitch(getAllSwitch(),
                "yoyo_birthday", "card_birthday", null);
    }

    /**
     * 功能开关重置
     */
    public static void resetBusinessSwitch() {
        createBusinessSwitch();
        // Resetting passes the whole cached list, master and channel items together, with false as
        // the state argument.
        new SwitchAbilityUtils().handleBusinessStatesChange(getAllSwitch(), false);
    }

    /**
     * 获取设置内所有的开关
     *
     * @return mBusinessList
     */
    public static List<ListTypeItem> getAllSwitch() {
        return mBusinessList;
    }
}
