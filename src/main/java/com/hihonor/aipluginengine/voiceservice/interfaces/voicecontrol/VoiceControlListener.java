package com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol;

import com.hihonor.voicekit.voiceservice.common.RecognizeReportEvent;
import com.hihonor.voicekit.voiceservice.common.VoiceKitMessage;

import java.util.List;

/**
 * VoiceControlListener
 */
public interface VoiceControlListener {
    /**
     * 错误回调
     *
     * @param errCode errCode
     * @param errMsg errMsg
     */
    void onError(int errCode, String errMsg);

    /**
     * 语音控制中心服务连接成功
     */
    void onServiceConnected();

    /**
     * 初始化完成回调
     */
    void onInited();

    /**
     * 可以写入录音数据了
     */
    void startRecord();

    /**
     * DM 初始化完成回调
     */
    void onDmInited();

    /**
     * 识别结束，停止录音
     */
    void stopRecord();

    /**
     * 业务中止回调
     */
    void onBusinessAbort();

    /**
     * 录音音量回调
     *
     * @param rmsDb rmsDb
     */
    void onRmsChanged(int rmsDb);

    /**
     * 语音识别触发
     */
    void onSpeechStart();

    /**
     * 语音识别结束
     */
    void onSpeechEnd();

    /**
     * 部分结果回调
     *
     * @param vpMessage vpMessage
     */
    void onPartialResult(VoiceKitMessage vpMessage);

    /**
     * 识别和语义结果回调
     *
     * @param vpMessage vpMessage
     */
    void onResult(VoiceKitMessage vpMessage);

    /**
     * 只有语义部分结果(json 串)
     *
     * @param result result
     */
    void onNluResult(String result);

    /**
     * Ui展示结果
     *
     * @param vpMessage vpMessage
     */
    void onUiResult(VoiceKitMessage vpMessage);

    /**
     * 上报事件回调
     *
     * @param reportEvents reportEvents
     */
    void onReportUpload(List<RecognizeReportEvent> reportEvents);
}
