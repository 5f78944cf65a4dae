/*
 * Remind handler for travel whose validity check always returns true, so every message it wraps
 * counts as valid.
 */
package com.hihonor.assistant.travel.business.voiceremind;

import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

public class TravelRemindHandler extends RemindHandler {

    public TravelRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    @Override
    public boolean checkValid() {
        // 不校验 先播报
        return true;
    }
}
