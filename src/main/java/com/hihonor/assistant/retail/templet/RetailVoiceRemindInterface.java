package com.hihonor.assistant.retail.templet;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;

/**
 * RetailVoiceRemindInterface
 *
 */
public interface RetailVoiceRemindInterface {
    /**
     * 语音提醒
     *
     * @param brainData
     *            brainData
     */
    public void remind(@NonNull BrainDataEntity brainData);
}
