/*
 * Switch helper for the hotel services page. It leaves the switch list and each item unchanged and
 * only supplies the names, resources and brain call identifiers for this business.
 */
package com.hihonor.assistant.scene.setting.hotel;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.scene.setting.AbsSwitchHelper;

import java.util.List;

/**
 * 类概述：HotelSwitchHelper
 * 注意事项：开关辅助类
 */
public class SceneHotelSwitchHelper extends AbsSwitchHelper {

    /**
     * Returns the same list instance without filtering by channel.
     */
    @Override
    public List<ListTypeItem> adjustChannelSwitch(List<ListTypeItem> allSwitchList) {
        return allSwitchList;
    }

    @Override
    public void adjustTypeItem(ListTypeItem listItem) {

    }

    @Override
    public String getBusinessName() {
        return  "hotelServices";
    }

    @Override
    public String getBusinessSwitchName() {
        return "yoyo_hotelServices";
    }

    /**
     * These names match the business key and card that SceneHotelSettingProfile returns.
     */
    @Override
    public String getBusinessWidgetSwitchName() {
        return "card_hotelServices";
    }

    @Override
    public int getTitleRes() {
        return 2131822326;
    }

    @Override
    public int getSummaryRes() {
        return 2131822327;
    }

    @Override
    public String getCallBrainBusinessType() {
        return "com.hihonor.brain.scene.SETTING_SWITCH";
    }

    @Override
    public String getCallBrainBusinessAssemble() {
        return "SceneAsm";
    }
}
