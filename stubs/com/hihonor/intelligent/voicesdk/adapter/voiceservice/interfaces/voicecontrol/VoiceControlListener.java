package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol;

import com.hihonor.voicekit.voiceservice.common.RecognizeReportEvent;
import com.hihonor.voicekit.voiceservice.common.VoiceKitMessage;

import java.util.List;
/** Stand-in for the voice service SDK's VoiceControlListener: callbacks of one voice-control session. */
public interface VoiceControlListener {
    void onError(int errCode, String errMsg);

    void onServiceConnected();

    void onInited();

    void startRecord();

    void onDmInited();

    void stopRecord();

    void onBusinessAbort();

    void onRmsChanged(int rmsDb);

    void onSpeechStart();

    void onSpeechEnd();

    void onPartialResult(VoiceKitMessage vpMessage);

    void onResult(VoiceKitMessage vpMessage);

    void onNluResult(String result);

    void onUiResult(VoiceKitMessage vpMessage);

    void onReportUpload(List<RecognizeReportEvent> reportEvents);
}
