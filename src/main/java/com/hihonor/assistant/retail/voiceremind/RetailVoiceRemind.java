/*
 * Starts a retail spoken reminder so that only the newest one plays. It first cancels the reminder
 * whose id was cached by the previous call. It then marks the brain data as a text-to-speech
 * "speak" request and passes it to the voice-remind manager. Finally it caches this business id
 * for the next call to cancel. The read must happen before the write, or the old reminder would
 * never be cancelled.
 */
package com.hihonor.assistant.retail.voiceremind;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.templet.RetailVoiceRemindInterface;
import com.hihonor.assistant.tts.VoiceRemindEventHandler;
import com.hihonor.assistant.tts.VoiceRemindManager;

/**
 * 播报入口点
 */
public class RetailVoiceRemind implements RetailVoiceRemindInterface {
    public static final String TAG = "RetailVoiceRemind";

    /**
     * Preference key under which the business id of the last spoken reminder is kept.
     */
    public static final String KEY_LAST_SPEAK_ID = "lastSpeakId";

    @Override
    public void remind(@NonNull BrainDataEntity brainData) {
        /*
         用于播报。实现内容：
         1. 取消上一次缓存的lastSpeakId对应的播报
         2. 将BrainDataEntity中的action修改为"speak"，type修改为"textToSpeech"
         3. 调用VoiceRemindManager中的handleVoiceRemind方法
         4. 将当前的BusinessId{@link BrainDataEntity#getBusinessId()}缓存到本地
        */
        if (brainData == null) {
            // A null entity is ignored and leaves the cached id unchanged.
            return;
        }
        String lastSpeakId = PrefCacheManager.getInstance().decodeString(KEY_LAST_SPEAK_ID);
        VoiceRemindEventHandler.getInstance().cancel(lastSpeakId);
        // These setters change the caller's entity in place before it is handed on.
        brainData.setType("textToSpeech");
        brainData.setAction("speak");
        VoiceRemindManager.getInstance().handleVoiceRemind(brainData);
        PrefCacheManager.getInstance().encode(KEY_LAST_SPEAK_ID, brainData.getBusinessId());
    }

}
