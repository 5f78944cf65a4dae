/*
 * Constants shared by car-control handling. They cover thresholds and timeouts in milliseconds and
 * the preference key the event reporter uses to remember the last reported card end time. They
 * also hold parameter keys, trigger names, vehicle-series package names and card type strings.
 */
package com.hihonor.assistant.third.business.carcontrol.support;

/**
 * 车控常量
 */
public interface CarControlConstants {
    /**
     * 监听brain数据阈值
     */
    long DEFAULT_THRESHOLD_TIME = 60 * 1000L;
    /**
     * 服务进程kv存储的key
     */
    String SP_KEY_REPORT_END_TIME = "report_end_time";

    /**
     * params key
     */
    String PARAMS_KEY_PACKAGE_NAME = "packageName";
    String PARAMS_KEY_REASON = "reason";
    String PARAMS_KEY_DISPLAY_ENABLE = "isDisplayEnable";
    String PARAMS_KEY_DISPLAY_CONDITION = "displayConditionArray";

    /**
     * 超时发送brain时间
     */
    long TIMEOUT_SEND_BRAIN= 3000L;

    /**
     * 2x4卡片尺寸
     */
    int CARD_SIZE_2X4 = 1;

    /**
     * CAR_CTRL_ASSEMMBLER is the trigger the clone handler passes when it notifies the brain after
     * a restore.
     */
    interface TriggerName {
        String CAR_CTRL_CONDITION = "com.hihonor.assistant.CAR_CTRL_CONDITION";
        String CAR_CTRL_ASSEMMBLER = "CarCtrlAsm";
    }

    /**
     * 阈值车系分类
     */
    interface ThresholdType {
        /**
         * 理想车系
         */
        String LI_AUTO = "com.hihonor.liauto";

        /**
         * 车和家车系
         */
        String CHE_HE_JIA = "com.chehejia.oc.m01";
    }

    /**
     * COMMUTE_CARD is matched against the request type to decide whether the stored end-time guard
     * applies.
     */
    interface CardType {
        /**
         * 通勤卡片类型
         */
        String COMMUTE_CARD = "commute";
        /**
         * 闹钟卡片类型
         */
        String ALARM_CARD = "alarm";
    }
}
