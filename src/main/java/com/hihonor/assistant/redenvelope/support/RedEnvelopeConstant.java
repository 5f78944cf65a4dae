package com.hihonor.assistant.redenvelope.support;

import com.hihonor.awareness.client.serviceInterface.FenceEvent;

/**
 * 常量类
 * 
 */
public class RedEnvelopeConstant {
    /**
     * 微信
     */
    public static final String WE_CHAT = "com.tencent.mm";

    // 红包中心 start

    /**
     * 红包通知渠道ID
     */
    public static final String CHANNELID_RED_ENVELOPE = "1010";

    /**
     * 红包通知ID
     */
    public static final int SUMMARYID_RED_ENVELOPE = 2010;

    /**
     * PentDing Intent request唯一ID
     */
    public static final int NOTIFY_REQUEST_ID_RED_ENVELOPE = 999;

    // 红包中心 end

    /**
     * 悬浮球手动关闭埋点上报ID
     */
    public static final String ID_881601104 = "881601104";

    /**
     * 自动关闭
     */
    public static final int AUTO_CLOSE = 0;

    /**
     * 手动关闭
     */
    public static final int QUIT_CLOSE = 1;

    /**
     * 实时语音进行时被打断而关闭
     */
    public static final int CLOSE_BY_USER = 2;

    /**
     * 其他原因引起的关闭分屏，比如拖动栏滑动到底部后自动关闭分屏
     */
    public static final int CLOSE_OTHER = 3;

    /**
     * QQ包名
     */
    public static final String QQ = "com.tencent.mobileqq";

    /**
     * 支付宝包名
     */
    public static final String ALIPAY = "com.eg.android.AlipayGphone";

    /**
     * 拨号盘红包通知开关
     */
    public static final String NOTIFICATION_RED_ENVELOPE_SWITCH = "notification_redEnvelope";

    /**
     * 关闭分屏埋点参数
     */
    public static final String CLOSE_SPLIT_SCREEN_TYPE = "closeType";

    /**
     * 悬浮窗红包提醒开关
     */
    public static final String FLOATWINDOW_REMIND_RED_SWICTH = "floatwindow_redEnvelope";

    /**
     * 竖屏红包弹窗video业务名
     */
    public static final String BUSINESS_NAME = "redEnvelope";

    /**
     * 拨号盘红包设置上报ID
     */
    public static final int SETTING_OPERATE_REPORT_ID = 881600113;

    /**
     * 竖屏红包打开弹窗 点击弹窗跳转 上报ID
     */
    public static final String DIALOG_CLICK_REPORT_ID = "881600010032";

    /**
     * 耳机红包提醒设置开关
     */
    public static final String HEADSET_REMIND_RED_ENVELOPE_SWITCH = "headset_remind_redEnvelope";

    /**
     * 红包业务类型
     */
    public static final String BUSINESS_TYPE_RED_ENVELOPE = "redEnvelope";

    /**
     * 多设备卡片红包设置开关
     */
    public static final String MULTI_DEVICE_CARD_SET = "multi_device_card_set_redEnvelope";

    /**
     * 拨号盘红包提示音开关
     */
    public static final String CUE_TONE_SWITCH = "cue_tone_redEnvelope";

    /**
     * 删除次数
     */
    public static final String DELETE_TIMES = "deletetimes";

    // 记录关闭分屏原因埋点开始
    /**
     * 手动添加到多任务退出 QUICK_CLOSE
     */
    public static final String MANUAL = "manual";

    /**
     * 多任务返回 MULTI_TASK_CLOSE
     */
    public static final String FATIGUE = "fatigue";

    /**
     * 红包信息
     */
    public static final String RED_ENVELOPE_INO = "redEnvelope_info";

    /**
     * 红包数量埋点
     */
    public static final String RED_ENVELOPE_EXPOSURE = "redEnvelope_exposure";

    /**
     * 有红包上报埋点
     */
    public static final String RED_ENVELOPE_REPORT = "redEnvelope_report";

    /**
     * 当前页面
     */
    public static final String CURRENT_PAGE_ACTIVITY = "currentPageActivity";
    // 记录关闭分屏原因埋点结束

    /** 微信或支付宝设置红包已展示红点**/
    public static final String KEY_RED_ENVELOPE_ITEM_SHOWED_RED_DOT = "key_red_envelope_item_showed_red_dot";


    /**
     * 红包Mmkv缓存业务名称以及操作key
     */
    public static final String KEY_MMKV_TOTALNUM = "redEnvelopeTotalNum";
    /**
     * 红包Mmkv缓存业务名称以及操作key
     */
    public static final String KEY_MMKV_YEAR = "redEnvelopeYear";

    /**
     * 红包Mmkv缓存业务名称以及操作key
     */
    public static final String KEY_MMKV_GROUPS = "redEnvelopeGroups";

    /** yoyo总开关 **/
    public static final String YOYO_RED_ENVELOPE_SWITCH = "yoyo_redEnvelope";

    /**
     * UIAgent查询成功
     **/
    public static final String SUPPORT_RESULT = "TRUE";


    /**
     * 保存uiAgent多任务组合的Mmkv缓存key
     */
    public static final String KEY_MMKV_UIAGENT_TASK = "uiAgentTask";

    /**
     * uiAgent多任务参数对应key
     */
    public interface UiAgentTask {

        /** 执行任务1（拉起uiAgent） **/
        String UIAGENT_TASK_ONE = "1";
        /** 执行任务2（拉起uiAgent） **/
        String UIAGENT_TASK_TWO = "2";
        /** 执行任务3（拉起uiAgent） **/
        String UIAGENT_TASK_THREE = "3";
    }

    /**
     * 查询uiagent能力排他key
     */
    public static final String REDENVELOPE_QUERY_UIAGENT_SUPPORT_KEY = "yoyo_redenvelope_query_uiagent_support_key";

    /**
     * 注册uiagent fence排他key
     */
    public static final String REDENVELOPE_REGISTER_UIAGENT_FENCE_KEY = "yoyo_redenvelope_register_uiagent_fence_key";


    /** 红包连接事件类型 **/
    public static final String BRAIN_EVENT_TYPE_CONNECT = "com.hihonor.assistant.RedEnvelope_Connect";
    /** 红包消失触发事件 **/
    public static final String DISAPPEAR_TRIGGER = "com.hihonor.assistant.RedEnvelope_DISAPPEAR";
    /** 红包打开触发事件 **/
    public static final String OPEN_TRIGGER = "com.hihonor.assistant.RedEnvelope_OPEN";

    /** 红包业务开关 **/
    public static final String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.RED_ENVELOPE_SWITCH";
    /**
     * 归属的assembler
     */
    public static final String BRAIN_ASSEMBLER = "RedEnvelopeAsm";
    /**
     * 通知服务超时时间判断超时时间 10s
     **/
    public static final long BRAIN_TIME_OUT = 10000;

    /**
     * 语音播报的toast类型
     */
    public static final String BRAIN_MSG_TYPE_TEXT_TO_SPEECH = "textToSpeech";

    /**
     * 隐藏后销毁的延迟时间 5s
     */
    public static final long HIDE_DESTROY_DELAY_TIME = 5000;

    /**
     * 查询uiagent能力结果回调
     */
    public interface SnapshotRspListener {
        /**
         * 查询完成回调
         *
         * @param isSupport 是否支持UIAgent能力
         */
        void onReceive(boolean isSupport);
    }

    /**
     * 注册uiagent fence结果回调
     */
    public interface FenceEventListener {
        /**
         * fence事件回调
         *
         * @param fenceEvent fence回调
         */
        void onEvent(FenceEvent fenceEvent);
    }
}
