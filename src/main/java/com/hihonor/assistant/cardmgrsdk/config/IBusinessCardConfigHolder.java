package com.hihonor.assistant.cardmgrsdk.config;

import com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务卡片配置接口   业务配置数据类接口
 *
 * @see com.hihonor.assistant.cardmgrsdk.config.model.CardConfig use to store business card configInfo
 */
public interface IBusinessCardConfigHolder {
    /**
     * 卡片 不展示
     */
    int NO_DISPLAY = -1;
    /**
     * 卡片 只展示一个
     */
    int ONE_CARD = 1;
    /**
     * 卡片 同时展示两个
     */
    int TWO_CARDS = 2;

    /**
     * brief description:卡片展示区域的约定定义
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface DisplayArea {
        /**
         * brief description:表示展示在 hiboard
         */
        String IN_HIBOARD = "com.hihonor.hiboard";
        /**
         * brief description: 表示展示在桌面 launcher
         */
        String IN_LAUNCHER = "com.hihonor.android.launcher";
        /**
         * brief description: 表示展示在 synergy
         */
        String IN_SYNERGY = "com.hihonor.synergy";
    }

    /**
     * 获取曝光刷新配置数据
     *
     * @return 曝光刷新配置数据
     * @see com.hihonor.assistant.cardmgrsdk.config.model.ExposureRefreshConfigBuilder
     */
    default List<ExposureRefreshConfig> getExposureInfo() {
        // A new empty list on each call, so implementations that keep this default report no
        // exposure settings, and callers may add to the result.
        return new ArrayList<>();
    }


    /**
     * 为每个展示区域生成一个空的限制配置
     *
     * @param displays 展示区域
     * @return 卡片的限制配置数据
     * @see com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem
     */
    default List<LimitConfig> getLimitConfigs(@DisplayArea String... displays) {
        // One entry per display in argument order, duplicates included; an empty argument list
        // yields an empty list.
        List<LimitConfig> list = new ArrayList<>();
        for (String display : displays) {
            // Each display string becomes the entry's package name, paired with its own empty,
            // mutable item list.
            list.add(new LimitConfig(display, new ArrayList<>()));
        }
        return list;
    }


    /**
     * 获取卡片数目限制配置数据
     *
     * @return 卡片的数目限制配置数据
     * @see LimitConfig
     */
    List<LimitConfig> getDisplayLimitInfo();
}
