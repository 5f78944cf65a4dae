/*
 * Describes the train business to the settings framework. It supplies the switch keys, the menu
 * placement (group TravelServices at position 100, the business itself at 200), the title and
 * subtitle resources, the supported card and the channels the business can show on. The AOD
 * entries appear in both lists only when the device supports dynamic and AOD interaction, so the
 * lists can differ between devices. Selecting the entry opens TrainSwitchSettingActivity.
 */
package com.hihonor.assistant.train.business.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;
import com.hihonor.assistant.train.utils.TrainUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseTrainSettingProfile implements SettingProfileInterface {

    public static final int GROUP_NAME_RES_ID = 2131823661;
    public static final String GROUP_KEY = "TravelServices";
    public static final int GROUP_POSITION = 100;
    public static final int BUSINESS_POSITION = 200;

    @Override
    public String getJumpTargetPage() {
        return TrainSwitchSettingActivity.class.getName();
    }

    @Override
    public boolean isDeviceSupport() {
        return TrainUtil.isDeviceSupport();
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // A new list is built on each call and includes "yoyo_train", the key returned by
        // getBusinessKey. "aod_card_set_train" is added under the same condition as "aod" in
        // getBusinessChannelType.
        List<String> valueList = new ArrayList<>();
        valueList.add("train");
        valueList.add("yoyo_train");
        valueList.add("launcher_card_set_train");
        valueList.add("hiboard_card_set_train");
        valueList.add("notification_train");
        valueList.add("floatwindow_train");
        valueList.add("multi_device_card_set_train");
        if(YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportAOD()) {
            valueList.add("aod_card_set_train");
        }
        return valueList;
    }

    @Override
    public boolean showRedDot() {
        return false;
    }

    /**
     * 判断开关是否开启
     *
     * @return true 为开启， false 为关闭
     */
    public boolean isTrainSwitchOpen() {
        // Reads the stored state of the same "yoyo_train" key that getBusinessKey and the settings
        // receiver use.
        return SwitchAbilityUtils.getSwitchStates("yoyo_train");
    }

    /**
     * 获取支持的卡片
     *
     * @return supportCard
     */
    @Override
    public @Nullable String supportCard() {
        return "card_train";
    }

    @NonNull
    @Override
    public String toString() {
        // The title is printed as its raw resource id, not the resolved text. Locale.ENGLISH fixes
        // the number format.
        return String.format(Locale.ENGLISH,
                "businessKey: %s,title: %s,targetActivity path: %s,",
                getBusinessKey(), getTitleResId(), getJumpTargetPage());
    }

    @Override
    public List<String> getBusinessChannelType() {
        // A new list is built on each call. "aod" is appended only when both interaction checks
        // pass, matching the AOD switch key in getSettingsValues.
        List<String> businessChannelType = new ArrayList<>();
        businessChannelType.add("launcherCard");
        businessChannelType.add("negativeScreenCard");
        businessChannelType.add("notification");
        businessChannelType.add("floatBall");
        businessChannelType.add("multipleDevice");
        if(YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportAOD()) {
            businessChannelType.add("aod");
        }
        return businessChannelType;
    }

    /**
     * 获取布局类型
     */
    @Override
    public int getLayoutType() {
        return 6;
    }

    /**
     * 获取排序号
     */
    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    /**
     * 获取业务标识
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_train";
    }

    /**
     * 是否写入设置数据库
     */
    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    /**
     * 业务应用状态
     */
    @Override
    public int getBusinessAppStatus() {
        return 0;
    }

    /**
     * AI能力等级
     */
    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    /**
     * 获取二级菜单定义的标题
     */
    @Override
    public int getTitleResId() {
        return 2131822658;
    }

    /**
     * 获取二级菜单定义的描述语
     */
    @Override
    public int getSubTitleResId() {
        return 2131823162;
    }

    /**
     * 获取一级标题的资源标识
     */
    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    /**
     * 获取一级标题的key值
     */
    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    /**
     * 获取一级标题排序号
     */
    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }
}
