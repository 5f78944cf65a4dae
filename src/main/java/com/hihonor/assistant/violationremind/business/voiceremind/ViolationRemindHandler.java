/*
 * Builds the spoken text for a violation reminder from its RemindMessage, using a delayed template
 * with the remind time or a plain template with only the remind text.
 */
package com.hihonor.assistant.violationremind.business.voiceremind;

import android.content.res.Resources;

import com.hihonor.assistant.R;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

/**
 * violation Remind Handler
 */
public class ViolationRemindHandler extends RemindHandler {
    public static final String TAG = "ViolationRemindHandler";

    public ViolationRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    @Override
    public String buildSpeakText() {
        // With no message there is nothing to speak, so an empty string is returned.
        if (remindMessage == null) {
            return "";
        }
        Resources resources = getLangResources();
        boolean isDelayPost = remindMessage.isDelayPost();
        String content = remindMessage.getRemindText();
        // A delayed post puts getRemindTime() before the content in the template arguments.
        if (isDelayPost) {
            return resources.getString(
                            R.string.violation_remind_voice_delay, getRemindTime(), content);
        }
        return resources.getString(R.string.violation_remind_voice, content);
    }
}
