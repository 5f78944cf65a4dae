/*
 * Builds the spoken text for a movie reminder from a RemindMessage. It picks one of two localized
 * templates by whether the message was posted late. speakStart only adds a log line after the base
 * behaviour.
 */
package com.hihonor.assistant.movie.business.voiceremind;

import android.content.res.Resources;

import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.LogUtil;

public class MovieRemindHandler extends RemindHandler {

    private static final String TAG = "MovieRemindHandler";

    public MovieRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    /**
     * A null message yields an empty string. Otherwise the remind text is first wrapped in
     * resource 2131821638. A delayed post then inserts getRemindTime() and that wrapped text into
     * resource 2131823732, while an on-time post passes only the wrapped text to resource
     * 2131823731.
     */
    @Override
    public String buildSpeakText() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }
        boolean isDelayPost = remindMessage.isDelayPost();
        Resources res = getLangResources();
        if (isDelayPost) {
            String remindText =
                    res.getString(2131821638, remindMessage.getRemindText());
            return res.getString(2131823732, getRemindTime(),
                    remindText);
        } else {
            String remindText =
                    res.getString(2131821638, remindMessage.getRemindText());
            LogUtil.info(TAG, "buildSpeakText");
            return res.getString(2131823731, remindText);
        }
    }

    @Override
    public void speakStart() {
        super.speakStart();
        LogUtil.info(TAG, "#speakStart");
    }
}
