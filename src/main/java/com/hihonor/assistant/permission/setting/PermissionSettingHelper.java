/*
 * Holds the single settings switch item for the permission business in a static list shared by
 * every caller. createBusinessSwitch builds the item through getBusinessSwitch and adds it only
 * while the list is empty. Repeated calls from the profile and the message receiver therefore
 * leave exactly one entry.
 */
package com.hihonor.assistant.permission.setting;

import static com.hihonor.assistant.permission.utils.PermissionConstant.BUSINESS;
import static com.hihonor.assistant.permission.utils.PermissionConstant.YOYO_PERMISSION_SWITCH;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * PermissionSettingHelper
 *
 */

public class PermissionSettingHelper {
    private static final String TAG = "PermissionSettingHelper";

    private static List<ListTypeItem> mBusinessList = new ArrayList<>();

    /**
     * 创建业务开关，已创建时不再重复添加
     */
    public static void createBusinessSwitch() {
        if (mBusinessList.size() > 0) {
            return;
        }
        mBusinessList.add(getBusinessSwitch());
    }

    private static ListTypeItem getBusinessSwitch() {
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setSwitchType("businessSwitchType");
        switchInfo.setName(YOYO_PERMISSION_SWITCH);
        switchInfo.setAttentionAbilityLevel(0);
        switchInfo.setDisplayProBusiness(BUSINESS);
        switchInfo.setNeedCallDisplay(true);
        switchInfo.setDisplayProType(1);
        ListTypeItem item = new ListTypeItem(4,
                YOYO_PERMISSION_SWITCH, -1, -1, false);
        item.setSwitchInfo(switchInfo);
        item.setGroupId(0);
        return item;
    }

    public static List<ListTypeItem> getAllSwitch() {
        // Returns the shared list itself, not a copy, so changes made by one caller are seen by
        // later callers. The list is empty until createBusinessSwitch has run.
        return mBusinessList;
    }
}
