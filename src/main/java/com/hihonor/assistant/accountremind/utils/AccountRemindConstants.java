/*
 * Shared string and number constants for the account reminder business: brain trigger actions,
 * card display and size keys, eye-status values, removal reasons, and switch and card-set names.
 */
package com.hihonor.assistant.accountremind.utils;

/**
 * AccountRemind常量
 */
public interface AccountRemindConstants {
    /**
     * Brain触发类型-开关变化
     */
    String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.ACCOUNT_REMIND_BUSINESS_SWITCH";

    /**
     * Brain触发类型-卡片消失
     */
    String BRAIN_TRIGGER_REMOVE_CARD = "com.hihonor.assistant.ACCOUNT_REMIND_REMOVE_CARD";

    /**
     * Brain触发类型-卡片曝光
     */
    String BRAIN_TRIGGER_EXPOSURE_CARD = "com.hihonor.assistant.ACCOUNT_REMIND_EXPOSURE_OPERATION";

    /**
     * Brain触发类型-点击眼睛
     */
    String BRAIN_TRIGGER_EYE_CLICK = "com.hihonor.assistant.ACCOUNT_REMIND_EYE_CLICK_EVENT";

    /**
     * 账单提醒业务名
     */
    String ACCOUNT_REMIND_BUSINESS = "accountremind";

    /**
     * 启动器类型
     */
    String ACCOUNT_REMIND_LAUNCHER_TYPE = "AccountRemindLauncher";

    /**
     * Brain业务名
     */
    String BRAIN_ACCOUNT_REMIND = "AccountRemindAsm";

    /**
     * 卡片曝光结果
     */
    String ON_DISPLAY_SUCCESS = "1";
    String DISPLAY_NORMAL = "normal"; // 普通卡片，即1x4卡片
    String DISPLAY_NORMAL_2X1 = "normal_1x2"; // 普通卡片，即2x1卡片
    String DISPLAY_NORMAL_2X2 = "normal_2x2"; // 普通卡片，即2x2卡片
    /**
     * Key names for card display data; the values are the literal strings that get read or
     * written.
     */
    String DISPLAY_STATUS = "displayStatus";
    String MULTI_SCENE_CARD_INFO = "multiSceneCardInfo";
    String KEY_CARD_ICON = "cardIcon";
    String KEY_LAUNCHER_ICON = "icon";
    String CARD_TYPE = "cardType";
    String SIZE = "size";

    // 10分钟
    long TIME_10_MINUTE = 1000L * 60 * 10;

    /**
     * 云侧卡片入参
     */
    String BOOTH = "booth";
    String KEY_TYPE = "type";
    /**
     * Keys for the balance and receipt eye states, which take the values OPEN_EYE or CLOSE_EYE
     * below.
     */
    String BALANCE_EYE = "balanceEyeStatus";
    String RECEIPT_EYE = "receiptEyeStatus";
    String OPEN_EYE = "open";
    String CLOSE_EYE = "close";

    /**
     * Card size codes are 1, 2 and 4 for the 2x4, 2x2 and 2x1 sizes.
     */
    int CARD_SIZE_2X4 = 1;
    int CARD_SIZE_2X2 = 2;
    int CARD_SIZE_2X1 = 4;
    /**
     * 卡片用户移除原因
     */
    interface UserRemoveReason {
        // 上滑移除
        String SLIDE_REMOVE = "slideRemove";

        // 长按移除
        String LONG_CLICK_REMOVE = "longClickRemove";
    }

    /**
     * 交互具体的卡片移除原因
     */
    interface InteractionReason {
        // 未知
        String UNKNOWN = "INTERACTION_REMOVE_REASON_UNKNOWN";
        // 清除数据
        String CLEAR_DATA = "INTERACTION_REMOVE_REASON_CLEAR_DATA";
        // 包名变化
        String PACKAGE_CHANGED = "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED";
        // 包名停止
        String PACKAGE_STOPPED = "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED";
        // 包名暂停
        String PACKAGE_SUSPENDED = "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED";
        // 相同位置卡片显示互斥
        String DISPLAY_CONFLICT = "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT";
    }

    /**
     * 子卡片集合
     */
    String LAUNCHER_CARD_SET = "launcher_card_set_accountremind";
    /**
     * Used as the hiboard channel switch name, and createBusinessSwitch checks whether it exists
     * to decide whether to sync child states.
     */
    String HIBOARD_CARD_SET = "hiboard_card_set_accountremind";

    /**
     * 开关名常量字符串
     */
    String YOYO_ACCOUNT_REMIND_SWITCH = "yoyo_account_remind";
    String YOYO_ACCOUNT_REMIND_SWITCH_NEW = "yoyo_accountremind";
    String WIDGET_ACCOUNT_REMIND_SWITCH = "card_account_remind";
    String WIDGET_ACCOUNT_REMIND_SWITCH_NEW = "card_accountremind";

    /**
     * Booth codes for the launcher and hiboard placements.
     */
    int BOOTH_LAUNCHER = 1;
    int BOOTH_HI_BOARD = 2;
}
