/*
 * Speaks a retail reminder and makes sure it can be heard. The text to speak comes from the JSON
 * data of the reminder's brain data. The delayed text key is used when the post is delayed. When
 * speaking starts, a muted media stream is raised to half its maximum.
 */
package com.hihonor.assistant.retail.voiceremind;

import android.content.Context;
import android.media.AudioManager;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 零售语音提醒处理类.
 * <p>
 * 1. 构建播报文本 buildSpeakText
 * 2. 播报开始时媒体音量为0则调至最大音量的一半
 */
public class RetailRemindHandler extends RemindHandler {
    public static final String TAG = "RetailRemindHandler";

    public RetailRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    @Override
    public boolean checkValid() {
        // No fields are checked, so every retail reminder is accepted for speaking.
        return true;
    }

    @Override
    public void speakStart() {
        super.speakStart();
        // Runs after the base start handling, so the volume is adjusted once playback has begun.
        setVolume();
    }

    public final void setVolume() {
        AudioManager audioManager = (AudioManager) ContextUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
        int mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtil.info(TAG, "stream volume:" + mediaVolume);
        // Only a fully muted stream is changed; any nonzero level the user chose is kept.
        if (mediaVolume == 0) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            LogUtil.info(TAG, "setMusicVolume maxVolume : " + maxVolume);
            // Integer division rounds down, so a maximum of 15 gives 7 and a maximum of 1 gives 0.
            // FLAG_PLAY_SOUND plays the platform's volume-change sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 从 {@link BrainDataEntity} 的数据中构建speakText
     *
     * @return speakText
     */
    @Override
    public String buildSpeakText() {
        // A missing message or missing brain data yields an empty string rather than null.
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }
        BrainDataEntity brainDataEntity = remindMessage.getBrainData();
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "brainData is null");
            return "";
        }
        // 从brainDataEntity的json数据中取播报文本
        String speakKey = "text";
        // With a delayed post the "delayText" field is read instead of "text" from the same JSON.
        if (remindMessage.isDelayPost()) {
            // 延迟播报时使用delayText
            speakKey = "delayText";
        }
        return JsonUtil.getString(brainDataEntity.getData(), speakKey);
    }
}
