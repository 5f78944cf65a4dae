/*
 * Holds the fixed defaults for third-party cards: the composed "service-subtype" keys, expiry
 * durations in milliseconds, and JSON sort-parameter templates. END_TIME_MAP maps those keys to
 * fixed durations. getSortParam fills a template's %s slots with times taken from the clock at the
 * moment it is called. Both are read by the parameter provider after it has joined key and
 * sub-type.
 */
package com.hihonor.assistant.third.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 默认参数常量
 *
 */
public class DefaultParameterConst {
    /**
     * 服务标识
     */
    public interface Constant {
        /**
         * CarCtrl 车控服务，commute 车控常驻卡片
         */
        String KEY_CAR_CTRL_COMMUTE = "CarCtrl-commute";

        /**
         * CarCtrl 车控服务，alarm 车控异动卡片
         */
        String KEY_CAR_CTRL_ALARM = "CarCtrl-alarm";

        /**
         * health 健康服务，Fitness 健身表达卡片
         */
        String KEY_HEALTH_FITNESS = "health-Fitness";

        /**
         * health 健康服务，running 运动表达卡片
         */
        String KEY_HEALTH_RUNNING = "health-running";

        /**
         * health 健康服务，walk 健步走卡片
         */
        String KEY_HEALTH_WALK = "health-walk";
    }

    /**
     * 过期时间参数
     *
     */
    public interface EndTimeParameter {
        /**
         * 车控常驻体验卡消息过期时间
         */
        long COMMUTE_CARD_END_TIME = 60 * 60 * 1000;

        /**
         * 车控异动过期时间
         */
        long UNUSUAL_CARD_TIME = 24 * 60 * 60 * 1000;

        /**
         * 健康服务卡片过期时间
         */
        long HEALTH_CARD_END_TIME = 15 * 60 * 1000;

        /**
         * 健康服务卡片截止时间：查询卡片当前时间 + 15分钟
         */
        long HEALTH_CARD_DEADLINE_TIME = 15 * 60 * 1000;
    }


    /**
     * 卡片排序参数
     *
     */
    public interface SortParameter {
        /**
         * 车控异动卡片，排序参数模板
         */
        String UNUSUAL_CARD_SORT_PARAM = "{\"sourceType\":\"ImportantReminder\",\"urgentImportance\":\"10\","
                + "\"time\":{\"deadline\":\"%s\",\"expectedDuration\":\"14400\"},"
                + "\"expectedLocation\":\"NeedAtHome,NeedAtCompany,NeedInAirPort,NeedInSubwayStation\"}";

        /**
         * 健康服务卡片，排序参数模板
         */
        String HEALTH_CARD_SORT_PARAM = "{\"sourceType\":\"Reminder\",\"urgentImportance\":\"7\","
                + "\"time\":{\"expectedDuration\":\"180\",\"deadline\":\"%s\"},\"expectedLocation\":\"\","
                + "\"dynamicParams\":{\"status\":\"\",\"textDescription\":\"\",\"textFeature\":\"\"," + "\"extension\":\"\"},"
                + "\"schema\":{\"version\":0,\"type\":\"InformationDisplay\",\"properties\":"
                + "\"{\\\"locationType\\\": \\\"\\\",\\\"location\\\": {},\\\"startTime\\\": \\\"%s\\\"," + "\\\"contentType\\\": \\\"INFO_SUMMARY\\\"}\"}}";

        /**
         * 获取默认的排序参数
         *
         * @param key 排序服务
         * @return 默认的排序参数
         */
        static String getSortParam(String key) {
            // A null or empty key gives an empty string, the same result as a key with no
            // template.
            if (TextUtils.isEmpty(key)) {
                return "";
            } else {
                switch (key) {
                    case Constant.KEY_HEALTH_WALK:
                    case Constant.KEY_HEALTH_FITNESS:
                    case Constant.KEY_HEALTH_RUNNING:
                        // Health keys fill two slots in order: first the deadline, now plus 900000
                        // ms, then the escaped startTime inside the nested properties string, now.
                        // With now = 1000 that gives deadline 901000 and startTime 1000. The clock
                        // is read twice, so the two values can differ slightly.
                        return String.format(Locale.ENGLISH, HEALTH_CARD_SORT_PARAM,
                                System.currentTimeMillis() + EndTimeParameter.HEALTH_CARD_DEADLINE_TIME, System.currentTimeMillis());
                    // The car alarm template has one slot, a deadline of now plus 86400000 ms (24
                    // hours).
                    case Constant.KEY_CAR_CTRL_ALARM:
                        return String.format(Locale.ENGLISH, UNUSUAL_CARD_SORT_PARAM,
                                System.currentTimeMillis() + EndTimeParameter.UNUSUAL_CARD_TIME);
                    // The commute key lands here, so it has an expiry time but an empty sort
                    // parameter.
                    default:
                        return "";
                }
            }
        }
    }

    /**
     * 卡片过期时间
     */
    public static final HashMap<String, Long> END_TIME_MAP = new HashMap<String, Long>() {
        {
            // The literal values equal the EndTimeParameter durations: 3600000 is one hour,
            // 86400000 one day and 900000 fifteen minutes. A key absent from this map makes
            // getOrDefault return 0.
            put(Constant.KEY_CAR_CTRL_COMMUTE, 3600000L);
            put(Constant.KEY_CAR_CTRL_ALARM, 86400000L);
            put(Constant.KEY_HEALTH_FITNESS, 900000L);
            put(Constant.KEY_HEALTH_RUNNING, 900000L);
            put(Constant.KEY_HEALTH_WALK, 900000L);
        }
    };
}
