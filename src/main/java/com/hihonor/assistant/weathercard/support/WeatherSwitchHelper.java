/*
 * Builds, once per process, the static list of weather switches: a main business switch and a
 * card-level channel switch tied to it by name. The first build registers the list with
 * SwitchAbilityUtils together with the main switch's info. It then sets a preference flag marking
 * that the card switches were updated. Later calls find the list non-empty and do nothing, and
 * getAllSwitch hands out that same list.
 */
package com.hihonor.assistant.weathercard.support;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherSwitchHelper {
    public static final String TAG = "WeatherSwitchHelper";

    /**
     * Shared mutable state read by the settings profile and the message receiver; only
     * createBusinessSwitch adds to it.
     */
    public static final List<ListTypeItem> BUSINESS_SWITCH_LIST = new ArrayList<>();

    /**
     * Set by getBusinessSwitch each time it runs; createBusinessSwitch passes it on once the main
     * switch has been built.
     */
    public static SwitchInfo sBusinessSwitchInfo = null;

    /**
     * 所有场景能力开关集合
     */
    public static List<ListTypeItem> getAllSwitch() {
        return BUSINESS_SWITCH_LIST;
    }

    /**
     * 动态组装开关数据
     */
    public static void createBusinessSwitch() {
        // A non-empty list means the build already ran, so the switches, the state handling and
        // the preference flag are not repeated.
        if(BUSINESS_SWITCH_LIST.size() > 0){
            return;
        }

        //主开关
        ListTypeItem businessSwitch = getBusinessSwitch();
        // The main switch is added first, which also assigns sBusinessSwitchInfo before it is
        // passed to the state handling below.
        BUSINESS_SWITCH_LIST.add(businessSwitch);

        //场景开关
        ListTypeItem widgetSwitch = createWidgetSwitch();
        // createWidgetSwitch builds its own SwitchInfo, separate from the one getBusinessSwitch
        // creates.
        BUSINESS_SWITCH_LIST.add(widgetSwitch);

        // 处理开关更新数据和开关关联规则
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(BUSINESS_SWITCH_LIST, sBusinessSwitchInfo,
                true, true);
        String sharePreFileName = "com.hihonor.assistant_preferences";
        String sharePrefCardSwitchChangeKey = COMPONENT_CARD_SWITCH_UPDATE_FLAG;
        // Written only after the switch state handling above, and only on the first build.
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), sharePreFileName,
                sharePrefCardSwitchChangeKey, true, "main_process");
    }

    /**
     * A compile-time constant, so its use in createBusinessSwitch, which appears earlier in the
     * class, is valid.
     */
    public static final String COMPONENT_CARD_SWITCH_UPDATE_FLAG = "weather_card_switch_update_flag";


    public static ListTypeItem createWidgetSwitch() {
        LogUtil.info(TAG, "createWeatherWidgetSwitch");
        // This method builds its own SwitchInfo; the local name shadows the static field, which
        // keeps the main switch's info.
        SwitchInfo sBusinessSwitchInfo = new SwitchInfo();
        sBusinessSwitchInfo.setSwitchType("channelSwitchType");
        sBusinessSwitchInfo.setName("card_weatherCard");
        // Ties this card switch to the main switch, whose name is "yoyo_weatherCard".
        sBusinessSwitchInfo.setBelongBusinessSwitch("yoyo_weatherCard");
        sBusinessSwitchInfo.setAttentionAbilityLevel(2);
        //是否需要上报
        sBusinessSwitchInfo.setNeedReport(true);
        //场景上报服务Label
        sBusinessSwitchInfo.setReportService("yoyo_weatherCard");
        //执行广播的提醒方式
        sBusinessSwitchInfo.setRemindMethod("homepage");
        //是否执行广播
        sBusinessSwitchInfo.setNeedSentBroadcast(true);
        //场景Label
        sBusinessSwitchInfo.setBroadcastType("yoyo_weatherCard");
        //是否需要在第三方连能的回调函数中调用场景显示
        sBusinessSwitchInfo.setNeedCallDisplay(true);
        //第三方连能Label
        sBusinessSwitchInfo.setDisplayProBusiness("yoyo_weatherCard");
        // 场景显示级别
        sBusinessSwitchInfo.setDisplayProType(1);

        ListTypeItem itemSwitch = new ListTypeItem(100,
                "card_weatherCard", R.string.setting_card,
                0, false);
        // The item takes its own SwitchInfo instance, not the one the main switch holds.
        itemSwitch.setSwitchInfo(sBusinessSwitchInfo);
        return itemSwitch;
    }

    public static ListTypeItem getBusinessSwitch() {
        // Each call replaces sBusinessSwitchInfo with a fresh instance, so the static field refers
        // to the most recently built main switch.
        LogUtil.info(TAG, "createWeatherwitch");

        //动态组装开关数据，在此创建每个业务的开关Entity,配置规则
        sBusinessSwitchInfo = new SwitchInfo();
        sBusinessSwitchInfo.setSwitchType("businessSwitchType");
        sBusinessSwitchInfo.setName("yoyo_weatherCard");
        //前置条件：该开关的配置要求
        sBusinessSwitchInfo.setAttentionAbilityLevel(2);
        //是否需要上报
        sBusinessSwitchInfo.setNeedReport(true);
        //功能上报服务Label
        sBusinessSwitchInfo.setReportService("weatherCard");
        //服务触发的提示策略
        sBusinessSwitchInfo.setRemindMethod("all");

        //是否需要调用关联场景的显示接口
        sBusinessSwitchInfo.setNeedCallDisplay(true);
        //触发显示场景
        sBusinessSwitchInfo.setParentBusiness("scene");
        //本业务Label
        sBusinessSwitchInfo.setDisplayProBusiness("weatherCard");
        //业务显示级别
        sBusinessSwitchInfo.setDisplayProType(0);

        // Uses the same name "yoyo_weatherCard" as its SwitchInfo and as the card switch's owning
        // business.
        ListTypeItem businessSwitch = new ListTypeItem(4,
                "yoyo_weatherCard", R.string.setting_weather,
                R.string.setting_weather_description, false);
        businessSwitch.setSwitchInfo(sBusinessSwitchInfo);
        businessSwitch.setGroupId(0);
        return businessSwitch;
    }
}
