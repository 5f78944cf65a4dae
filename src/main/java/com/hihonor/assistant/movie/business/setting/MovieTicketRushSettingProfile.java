/*
 * Describes the yoyo_movieTicketRush settings entry, which opens the same MovieSettingActivity as
 * the performance profile. MoviePerformanceSettingProfile reads this key's switch when deciding
 * whether the performance switch must be on. MovieSettingMsgReceiver sends child clicks with this
 * key to the ticket-rush list. Titles and layout are left at 0, and device support uses the same
 * MovieUtil check as the other movie profiles.
 */
package com.hihonor.assistant.movie.business.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.movie.activity.MovieSettingActivity;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 电影抢购业务实现
 *
 */
public class MovieTicketRushSettingProfile implements SettingProfileInterface {
    public static final String TAG = "MovieTicketRushSettingProfile";
    public static final int BUSINESS_POSITION = 100;

    /**
     * 电影抢购业务标识
     */
    @Override
    public String getBusinessKey() {
        // This string must match the literal compared in MovieSettingMsgReceiver and the switch
        // name read in MoviePerformanceSettingProfile. Changing one without the others breaks the
        // click routing and the switch sync.
        return "yoyo_movieTicketRush";
    }

    /**
     * 返回电影抢购页面默认入口
     * 正常二级页面
     */
    @Override
    public String getJumpTargetPage() {
        LogUtil.info(TAG, "getJumpTargetPage start");
        return MovieSettingActivity.class.getName();
    }

    /**
     * 支持卡片——影音
     *
     * @return 卡片服务能力拦截码
     */
    @Nullable
    @Override
    public String supportCard() {
        return "card_movie";
    }

    /**
     * 获取需要在settings global 表注册的key值
     *
     * @return 非null
     */
    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Registers both the moviePerformanceTicketRush name and the business key itself.
        return Arrays.asList("moviePerformanceTicketRush", "yoyo_movieTicketRush");
    }

    /**
     * 设备是否支持电影开关
     *
     * @return 支持：true， 不支持：false
     **/
    @Override
    public boolean isDeviceSupport() {
        // 设备是否支持电影功能
        return MovieUtil.isDeviceSupport();
    }

    /**
     * 设置标题，此处不设置
     *
     * @return 设置标题
     */
    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * 设置子标题，此处不设置
     *
     * @return 子标题
     */
    @Override
    public int getSubTitleResId() {
        return 0;
    }

    /**
     * 获取设置布局类型
     *
     * @return 列表类型
     */
    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public int getPosition() {
        // Uses the same position, 100, as the other two movie profiles.
        return BUSINESS_POSITION;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @NonNull
    @Override
    public String toString() {
        // The title field prints as 0, because getTitleResId returns 0.
        return String.format(Locale.ENGLISH, "businessKey: %s," + "title: %s,"
            + "targetActivity path: %s,", getBusinessKey(), getTitleResId(), getJumpTargetPage());
    }

    /**
     * 是否写入settings global表
     */
    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
