/*
 * Each constant pairs a wire name string with a namespace string, sorting the message kinds into
 * the UiDisplay, UserInteraction, SdkCallback and SdkTtsCallback families. Callers read the pair
 * through getName and getNamespace; the enum itself offers no lookup from a string back to a
 * constant.
 */
package com.hihonor.voicekit.voiceservice.common;

/**
 * 消息类型
 */

public enum UiMessageType {
    /**
     * 卡片
     */
    CARD_DISPLAY("cardDisplay", "UiDisplay"),
    /**
     * 语音听写转文本信息
     */
    ASR_TEXT_DISPLAY("asrTextDisplay", "UiDisplay"),
    /**
     * 卡片的流式输出信息
     */
    CARD_STREAM_DISPLAY("cardStreamDisplay", "UiDisplay"),
    /**
     * 语音助手的播报词
     */
    STREAM_SPEAK("SpeakStream", "UserInteraction"),
    /**
     * 意图理解时显示的动画
     */
    NLU_STREAM_DISPLAY("nluStreamDisplay", "UiDisplay"),
    /**
     * 展示语音音量
     */
    VOICE_VOLUME_DISPLAY("voiceVolumeDisplay", "UiDisplay"),
    /**
     * 不同流程状态改变时控制UI界面展示
     */
    SYS_FLOW_STATE("sysFlowState", "UiDisplay"),
    /**
     * 控制
     */
    CONTROL("control", "UiDisplay"),
    /**
     * chips 展示语音助手提供的推荐的提问
     */
    CHIPS_DISPLAY("chipsDisplay", "UiDisplay"),
    /**
     * 切换背景
     */
    UI_BACKGROUD("uiBackground", "UiDisplay"),
    /**
     * 服务连接上回调
     */
    ON_SERVICE_CONNECTED("onServiceConnected", "SdkCallback"),
    /**
     * sdk初始化回调
     */
    ON_INIT("onInit", "SdkCallback"),
    /**
     * sdk初始化回调错误类型
     */
    ON_INIT_ERROR("onInitError", "SdkCallback"),
    /**
     * 语音识别器初始化回调
     */
    ON_RECOGNIZER_INIT("onRecognizerInit", "SdkCallback"),
    /**
     * 语音识别器取消回调
     */
    ON_RECOGNIZER_CANCEL("onRecognizerCancel", "SdkCallback"),
    /**
     * 语音助手初始化回调
     */
    ON_DM_INIT("onDmInit", "SdkCallback"),
    /**
     * 开始录音
     */
    START_RECORD("startRecord", "SdkCallback"),
    /**
     * 录音采样器停止拾音回调
     */
    STOP_RECORD("stopRecord", "SdkCallback"),
    /**
     * 拾音开始回调
     */
    SPEECH_BEGIN("speechBegin", "SdkCallback"),
    /**
     * 拾音结束回调
     */
    SPEECH_END("speechEnd", "SdkCallback"),

    /**
     * These engine-lifecycle constants share the SdkCallback namespace with the recording
     * callbacks above, while the speech-synthesis callbacks below use the separate SdkTtsCallback
     * namespace.
     */
    START_TEXT_RECOGNIZE("startTextRecognize", "SdkCallback"),

    RELEASE_ENGINE("releaseEngine", "SdkCallback"),

    INIT_ENGINE("initEngine", "SdkCallback"),

    ON_INIT_TTS_ENGINE("onInitTtsEngine", "SdkTtsCallback"),

    ON_TTS_COMPLETE("onTtsComplete", "SdkTtsCallback"),

    ON_TTS_START("onTtsStart", "SdkTtsCallback"),

    ON_TTS_ERROR("onTtsError", "SdkTtsCallback");

    /**
     * Assigned once in the constructor and never changed afterwards; this field differs from
     * Enum.name(), which gives the identifier such as CARD_DISPLAY, whereas getName gives the
     * string "cardDisplay".
     */
    private String name;
    private String namespace;

    /**
     * Enum constructors are implicitly private, so these two strings come only from the constant
     * declarations above.
     */
    UiMessageType(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
    }

    /**
     * get name
     *
     * @return name
     */
    public String getName() {
        // Returns the string form such as "SpeakStream", not the constant identifier STREAM_SPEAK.
        return name;
    }

    /**
     * get namespace
     *
     * @return namespace
     */
    public String getNamespace() {
        return namespace;
    }
}
