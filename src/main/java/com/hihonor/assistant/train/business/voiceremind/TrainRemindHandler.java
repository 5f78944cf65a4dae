/*
 * Builds the spoken text for a train reminder from the message's brain data, and logs when speech
 * starts.
 */
package com.hihonor.assistant.train.business.voiceremind;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.JsonUtil;

public class TrainRemindHandler extends RemindHandler {
    public final static String TAG = "TrainRemindHandler";

    public TrainRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    @Override
    public String buildSpeakText() {
        // With no message there is nothing to read, so the empty string is returned.
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }

        BrainDataEntity brainData = remindMessage.getBrainData();
        boolean delayPost = remindMessage.isDelayPost();
        getLangResources();
        LogUtil.info(TAG, "delayPost" + delayPost);


        // Both branches read the "text" field from the brain data's JSON; delayPost only changes
        // what is logged.
        if (!delayPost) {
            LogUtil.info(TAG, "buildSpeakText");
            return JsonUtil.getString(brainData.getData(), "text");


        } else {
            return JsonUtil.getString(brainData.getData(), "text");
        }
    }

    @Override
    public void speakStart() {

        // The parent's behaviour runs first, then the start is logged.
        super.speakStart();
        LogUtil.info(TAG, "#speakStart");

    }
}
