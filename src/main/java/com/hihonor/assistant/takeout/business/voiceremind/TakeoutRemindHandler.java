/*
 * Picks the text spoken for a takeout reminder from the message's brain data. A delayed post
 * speaks the card's ear text inside a string template, or falls back to the data's delayText
 * field. Any other post speaks the data's text field. A missing message or missing brain data
 * gives an empty string instead of null.
 */
package com.hihonor.assistant.takeout.business.voiceremind;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutDataHelper;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * define takeout RemindHandler
 *
 */
public class TakeoutRemindHandler extends RemindHandler {
    public static final String TAG = "TakeoutRemindHandler";

    /**
     * constructor of TakeoutRemindHandler
     *
     * @param remindMessage remindMessage
     */
    public TakeoutRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    @Override
    public String buildSpeakText() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }
        BrainDataEntity brainDataEntity = remindMessage.getBrainData();
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "brainData is null");
            return "";
        }
        // Delayed posts prefer the card's ear text, formatted into a string resource. The raw
        // delayText from the JSON is used only when the card, its common card bean or its ear text
        // is missing or empty.
        if (remindMessage.isDelayPost()) {
            TakeoutCardData takeoutCardData = TakeoutDataHelper.getTakeoutData(brainDataEntity);
            if (takeoutCardData != null
                && takeoutCardData.getCommonCardBean() != null
                && !TextUtils.isEmpty(takeoutCardData.getCommonCardBean().getEarText())) {
                return ContextUtils.getContext()
                    .getString(2131823731,
                        takeoutCardData.getCommonCardBean().getEarText());
            }
            return JsonUtil.getString(brainDataEntity.getData(), "delayText");
        }
        // 普通播报
        return JsonUtil.getString(brainDataEntity.getData(), "text");
    }

    @Override
    public void speakStart() {
        // Adds nothing to the superclass behaviour.
        super.speakStart();
    }
}
