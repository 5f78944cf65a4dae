/*
 * Builds the spoken text for a red-envelope passphrase reminder from the reminder's brain data,
 * choosing the delayed or the immediate wording, and accepts every reminder as valid.
 */
package com.hihonor.assistant.redenvelope.remind;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 红包口令显示处理类
 */
public class RedEnvelopeRemindHandler extends RemindHandler {
    public static final String TAG = "FlightRemindHandler";

    /**
     * 构造函数
     *
     * @param remindMessage remindMessage
     */
    public RedEnvelopeRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    /**
     * Returns an empty string when the message or its brain data is missing. Otherwise it reads
     * "delayText" from the JSON data for a delayed post and "text" for any other post, so the same
     * data can be spoken two ways.
     */
    @Override
    public String buildSpeakText() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }
        BrainDataEntity brainData = remindMessage.getBrainData();
        if (brainData == null) {
            LogUtil.info(TAG, "brainData is null");
            return "";
        }
        // 延时  取友好播报
        if (remindMessage.isDelayPost()) {
            return JsonUtil.getString(brainData.getData(), "delayText");
        } else {
            return JsonUtil.getString(brainData.getData(), "text");
        }
    }

    /**
     * No checks are made here, so every message passes, including one with null brain data.
     */
    @Override
    public boolean checkValid() {
        return true;
    }
}
