/*
 * Reacts to awareness fence events of type AudioStatusFence. getHandleFenceTypes declares that
 * single type. handleFenceReceiver accepts only events whose parameters carry action
 * "audioChanged", then passes the extras' action string to the AudioDeviceDetect obtained from
 * VoiceRemindEventHandler. An event is dropped without further work if it is missing parameters,
 * the action key or extras, or if its action is empty.
 */
package com.hihonor.assistant.tts;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.tts.audiodevice.AudioDeviceDetect;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioChangedHandler implements FenceTrigHandler {
    private static final String TAG = "AudioChangedHandler";

    @Override
    public List<String> getHandleFenceTypes() {
        // Builds a new one-element list on every call through an anonymous ArrayList subclass, so
        // a caller that changes the list does not affect later calls.
        return new ArrayList<String>() {
            {
                add("AudioStatusFence");
            }
        };
    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent awarenessFenceEvent) {
        LogUtil.info(TAG, "handleDeviceStatusFence");
        BaseBundle bundle = awarenessFenceEvent.getParameters();
        if (bundle == null) {
            LogUtil.error(TAG, "parameters bundle is null, return");
            return;
        }
        // The same key is read from two different bundles: here the parameters' action selects the
        // event kind, while below the extras' action is the value forwarded to the detector.
        String fenceKey = bundle.getString("action");
        if (fenceKey == null) {
            return;
        }
        if (fenceKey.equals("audioChanged")) {
            BaseBundle extras = awarenessFenceEvent.getExtras();
            if (extras != null) {
                String action = extras.getString("action");
                LogUtil.info(TAG, "audioChanged action: " + action);
                AudioDeviceDetect audioDeviceDetect = VoiceRemindEventHandler.getInstance().getAudioDeviceDetect();
                // A missing detector or an empty or null action skips the call, so
                // checkAudioStatus only ever receives non-empty strings.
                if (!TextUtils.isEmpty(action) && audioDeviceDetect != null) {
                    audioDeviceDetect.checkAudioStatus(action);
                }
            }
        }
    }
}
