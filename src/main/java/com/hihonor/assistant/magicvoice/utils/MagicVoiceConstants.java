/*
 * Shared constants for the magic voice business. They cover its channel, package, notification id
 * and business type, the keys of its card, notification and assistant switches, and the values
 * used when handling card events and display status.
 */
package com.hihonor.assistant.magicvoice.utils;

/**
 * Interface fields are implicitly public static final, so the modifiers below add nothing. Any
 * class can read them as MagicVoiceConstants.NAME, as MagicVoiceConfigHolder does with
 * BUSINESS_TYPE_MAGICVOICE. CHANNELID_MAGICVOICE and ON_DISPLAY_SUCCESS are strings, not numbers,
 * so compare them with equals.
 */
public interface MagicVoiceConstants {
    /**
     * 桌面
     */
    public static final int BOOTH_LAUNCHER = 1;

    /**
     * 频道ID
     */
    public static final String CHANNELID_MAGICVOICE = "1025";

    /**
     * magicVoice包名
     */
    public static final String MAGICVOICE_PACKAGENAME = "com.hihonor.magicvoice";

    /**
     * AI交通另存为的typeId
     */
    public static final String TYPEID_TAXI = "taxi";

    /**
     * 磁贴总开关
     */

    public static final String WIDGET_MAGICVOICE_SWITCH = "card_magicVoice";

    /**
     * magicVoice 增强配置 回流磁贴小1x1展示表
     */
    public static final String LAUNCHER_CARD_SET = "launcher_card_set_magicVoice";

    /**
     * 通知
     */
    public static final String NOTIFICATION_MAGIC_VOICE_SWITCH = "notification_magicVoice";

    /**
     * 尤优magicVoice开关
     */

    public static final String YOYO_MAGICVOICE_SWITCH = "yoyo_magicVoice";

    /**
     * 通知主键
     */
    public static final int SUMMARYID_MAGICVOICE = 2015;

    /**
     * 业务类型magicVoice
     */
    public static final String BUSINESS_TYPE_MAGICVOICE = "magicVoice";


    /**
     * 卡片动作事件触发类型
     */
    public static final String CARD_OPERATION_EVENT_TRIGGER_TYPE = "com.hihonor.brain.magicVoice.handleCardEvent";

    /**
     * 点击事件时间阈值 ms
     */
    public static final int CLICK_THRESHOLD = 400;

    /**
     * 展示字段 key
     */
    public static final String DISPLAY_STATUS = "displayStatus";

    /**
     * 卡片展示成功标志
     */
    public static final String ON_DISPLAY_SUCCESS = "1";

    /**
     * 展示模式 normal_2x2
     */
    public static final String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /**
     * 触发大领域开关
     */
    public static final String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.MAGICVOICE_SWITCH";

    /**
     * 大模型业务名
     */
    public static final String BRAIN_BUSINESS_MAGICVOICEASM = "MagicVoiceAsm";
}
