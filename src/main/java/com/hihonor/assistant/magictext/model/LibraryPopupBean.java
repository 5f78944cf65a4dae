/*
 * Collects constants for a library pop-up screen. These include broadcast action strings, a
 * permission string, extra key names and fully qualified activity class names. There are also two
 * image layout heights and four enums that pair each option with a string or int value.
 * MAX_SRC_IMG_LAYOUT_HEIGHT is computed once at class initialization from
 * CommonLibTools.dp2px(56), and the minimum is a quarter of it; if that call returned 168, the
 * minimum would be 42. No setters exist; each enum exposes its value only through getValue.
 */
package com.hihonor.assistant.magictext.model;

import com.hihonor.assistant.utils.CommonLibTools;

/**
 * LibraryActivity页面一些常量与枚举类型以及Bean类
 *
 */
public class LibraryPopupBean {

    /**
     * 发送消息的广播action
     */
    public static final String SEND_TO_MAGICTEXT_ACTION = "com.hihonor.magictext.action.YOYO_SEND_MESSAGE";

    /**
     * 关闭消息的广播action
     */
    public static final String ACTION_YOYO_CLOSE_RECEIVER = "com.hihonor.magictext.action.YOYO_CLOSE_MESSAGE";

    /**
     * 消息传递权限
     */
    public static final String SEND_TO_MAGICTEXT_PERMISSION =
            "com.hihonor.assistant.copypush.permission.RECEIVE_FEEDBACK_MESSAGE";

    /**
     * 类型字段
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * 渠道字段
     */
    public static final String EXTRA_CHANNEL = "channel";

    /**
     * 文本字段
     */
    public static final String EXTRA_TEXT = "text";

    /**
     * 原始文本字段
     */
    public static final String EXTRA_ORIGINAL_TEXT = "originalText";

    /**
     * 街道地点服务的key
     */
    public static final String EXTRA_STREET_LOCATION_LEVEL = "streetLocationLevel";

    /**
     * 行政区信息字段
     */
    public static final String EXTRA_DISTRICT_INFO = "districtInfo";

    /**
     * 服务列表字段
     */
    public static final String EXTRA_LIST = "serviceList";

    /**
     * 算法服务列表
     */
    public static final String ALGORITHM_SERVICES = "algorithmServiceList";

    /**
     * 高亮状态字段
     */
    public static final String EXTRA_HIGHLIGHTSTATUS = "highlightStatus";

    /**
     * 魔法文本体验状态字段
     */
    public static final String EXTRA_MAGIC_TEXT_EXPERIENCE_STATUS = "magicTextExperienceStatus";

    /**
     * 会话id字段
     */
    public static final String EXTRA_SESSION_ID = "sessionId";

    /**
     * 点列表字段
     */
    public static final String EXTRA_POINTLIST = "pointList";

    /**
     * 默认服务列表
     */
    public static final String DEFAULT_SERVICES = "defaultServiceList";

    /**
     * 模块字段
     */
    public static final String EXTRA_MODULE = "module";

    /**
     * 原图布局的最大高度
     */
    public static final float MAX_SRC_IMG_LAYOUT_HEIGHT = CommonLibTools.dp2px(56);

    /**
     * 原图布局的最小高度，为最大高度的四分之一
     */
    public static final float MIN_SRC_IMG_LAYOUT_HEIGHT = MAX_SRC_IMG_LAYOUT_HEIGHT / 4;

    /**
     * These four activities are named by string, so renaming or moving those classes is not caught
     * at compile time; the strings must be kept in step by hand.
     */
    public static final String MAGICTEXT_USERAGREEMENTWEBACTIVITY =
            "com.hihonor.lens.statement.UserAgreementWebActivity";
    public static final String MAGICTEXT_PRIVACYSTATEMENTWEBACTIVITY =
            "com.hihonor.lens.statement.PrivacyStatementWebActivity";
    public static final String VISION_MAGICTEXT_PRIVACYSTATEMENTWEBACTIVITY =
            "com.hihonor.lens.statement.LensPrivacyStatementActivity";
    public static final String VISION_MAGICTEXT_USERAGREEMENTWEBACTIVITY =
            "com.hihonor.lens.statement.LensUserAgreementActivity";

    /**
     * 上传类型
     *
     */
    public enum UploadType {
        /**
         * 上传并开启
         */
        UPLOAD_AND_OPEN("uplodAndOpen"),
        /**
         * 仅此一次上传
         */
        ONLY_THIS_UPLOAD("onlyThisUpload"),
        /**
         * 取消上传
         */
        CANCEL("CANCEL");

        /**
         * The stored strings differ from the constant names, for example
         * UPLOAD_AND_OPEN.getValue() returns "uplodAndOpen". Code that matches a received string
         * must compare with getValue, not name().
         */
        private String value;

        UploadType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * 实体修改相关延迟
     *
     */
    public enum EntityDelayType {
        /**
         * 实体修改窗口延迟时间
         */
        ENTITY_MODIFY_WINDOW_DELAY(1000),

        /**
         * 软键盘展示延迟
         */
        ENTITY_MODIFY_SHOW_IME_DELAY(100),

        /**
         * 用户协议对话框展示延时
         */
        ENTITY_MODIFY_SHOW_USER_AGREE_DELAY(200);

        /**
         * Each constant carries a plain int delay: 1000, 100 and 200. The unit is whatever the
         * caller passes these values to.
         */
        private int value;

        EntityDelayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * 弹窗类型
     *
     */
    public enum DialogType {
        /**
         * 用户协议对话框提示次数默认值
         */
        USER_AGREE_DIALOG_HINT_COUNT_DEFAULT(-1),
        /**
         * 用户协议对话框永不提示
         */
        USER_AGREE_DIALOG_HINT_NEVER(0),
        /**
         * 用户协议对话框提示一次
         */
        USER_AGREE_DIALOG_HINT_ONE(1),
        /**
         * 用户协议对话框提示两次
         */
        USER_AGREE_DIALOG_HINT_TWO(2),
        /**
         * 用户协议对话框提示三次
         */
        USER_AGREE_DIALOG_HINT_THREE(3);

        /**
         * Values run from -1 to 3, so ordinal() is one higher than getValue():
         * USER_AGREE_DIALOG_HINT_NEVER has ordinal 1 and value 0. Use getValue when storing or
         * comparing counts.
         */
        private int value;

        DialogType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 不同操作选项,弹窗处理方式不同
     *
     */
    public enum PopupOption {
        /**
         * 不再弹该弹窗
         */
        POP_WINDOW_OPTION_NO_POP_UP(0),
        /**
         * "总是快捷唤起"
         */
        POP_WINDOW_OPTION_ALWAYS(1),
        /**
         * "仅此一次唤起"
         */
        POP_WINDOW_OPTION_THIS_TIME(2),
        /**
         * 取消弹窗
         */
        POP_WINDOW_OPTION_CANCEL(3),
        /**
         * 弹窗时间未到
         */
        POP_WINDOW_OPTION_TIME_NOT_UP(4),
        /**
         * 不弹窗
         */
        POP_WINDOW_OPTION_NO_POP_NO_EXP(5);
        /**
         * Values 0 to 5 match declaration order, so ordinal() and getValue() agree today.
         * Inserting a constant in the middle would break that match.
         */
        private int value;

        PopupOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
