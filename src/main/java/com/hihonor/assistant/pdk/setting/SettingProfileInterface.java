package com.hihonor.assistant.pdk.setting;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ConstantUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Future;

/**
 * 设置profile接口
 *
 */
public interface SettingProfileInterface {
    /**
     * Minimum size of getSettingsValues for isAvSettingValue to return true.
     */
    int SETTING_VALUE_LENGTH = 2;

    /**
     * 获取卡片class名
     *
     * @return class全路径
     */
    @Nullable
    default String supportCard() {
        // Null means the business supplies no card class.
        return null;
    }

    /**
     * 获取业务KEY
     *
     * @return BusinessKey
     */
    String getBusinessKey();

    /**
     * 开关Key值集合是否至少包含两个值
     *
     * @return boolean
     */
    default boolean isAvSettingValue() {
        // A null list counts as not valid.
        return getSettingsValues() != null && getSettingsValues().size() >= SETTING_VALUE_LENGTH;
    }

    /**
     * 设置profile的跳转页名
     *
     * @return 跳转页
     */
    String getJumpTargetPage();

    /**
     * 业务跳转自定义页面的Intent
     *
     * @return 跳转Intent
     */
    @Nullable
    default Intent getJumpTargetIntent() {
        return null;
    }

    /**
     * 获取业务key所有功能的开关集合
     *
     * @return 所有开关
     */
    @Nullable
    default List<ListTypeItem> getAllSwitch() {
        return null;
    }

    /**
     * 获取业务AI能力设置默认值
     *
     * @return 默认值
     */
    int getAIAbilityLevel();

    /**
     * 标题资源id
     *
     * @return 标题资源ID
     */
    int getTitleResId();

    /**
     * subTitle资源id
     *
     * @return 副标题资源ID
     */
    int getSubTitleResId();

    /**
     * 从业务返回当前状态
     *
     * @return 是否处于打开状态
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * 卡片开关key值集合
     *
     * @return 卡片属性集合
     */
    @Nullable
    default List<String> getSettingsValues() {
        return null;
    }

    /**
     * 获取条目是否要写入Settings.Global
     *
     * @return 是否要写入
     */
    default boolean isWrittenToSettingsGlobal() {
        return false;
    }

    /**
     * 返回生效状态时长
     *
     * @return 返回生效状态时长
     */
    default long getStateTime() {
        // Default of 10000 for how long the effective state lasts.
        return 10000L;
    }

    /**
     * By default a profile has an empty group key, position 0 and name resource 0.
     */
    default String groupKey() {
        return "";
    }

    default int groupPosition() {
        return 0;
    }

    default int groupNameResId() {
        return 0;
    }

    /**
     * 位置信息
     *
     * @return 自身位置(视觉上从上到下排序)
     */
    int getPosition();

    /**
     * subMessageResId
     *
     * @return 副消息资源ID
     */
    default int getSubMessageResId() {
        return 0;
    }

    @ConstantUtil.SettingProFileBusinessAppStatus
    default int getBusinessAppStatus() {
        // The value must be one of the SettingProFileBusinessAppStatus constants; the default is
        // 0.
        return 0;
    }

    /**
     * 表格列表布局类型
     *
     * @return 布局类型
     */
    int getLayoutType();

    /**
     * 是否异步获取状态
     *
     * @return state
     */
    default boolean isAsyncGetState() {
        return false;
    }

    /**
     * 异步返回状态
     *
     * @return Future
     */
    default Future<Integer> asyncGetBindState() {
        // The default null pairs with isAsyncGetState, which defaults to false.
        return null;
    }

    /**
     * 扩展配置
     *
     * @return 扩展配置
     */
    @Nullable
    default String extra() {
        return null;
    }

    /**
     * 是否需要支持国际化账号
     *
     * @return 是否需要支持
     */
    default boolean isOverseaAccountSupport() {
        // False by default, so oversea accounts are not supported unless a profile overrides this.
        return false;
    }

    /**
     * 设备是否支持配置
     *
     * @return 是否支持
     */
    default boolean isDeviceSupport() {
        return true;
    }

    /**
     * 是否展示红点
     *
     * @return 是否要展示
     */
    default boolean showRedDot() {
        return false;
    }

    /**
     * 获取升级协议版本号
     *
     * @return 版本号
     */
    default float getNeedAgreeVersion() {
        // Default agreement version is 5.0.
        return 5.0f;
    }

    /**
     * 获取业务所支持的渠道类型
     *
     * @return 渠道类型
     */
    default List<String> getBusinessChannelType() {
        // Returns a new empty list on each call, so one caller's additions do not affect another.
        return new ArrayList<>();
    }

    /**
     * 获取通用配置
     *
     * @return 通用配置
     */
    default Optional<Map<String, Object>> getCommonConfig() {
        // When there is no config, the default returns an empty Optional rather than null.
        return Optional.empty();
    }
}
