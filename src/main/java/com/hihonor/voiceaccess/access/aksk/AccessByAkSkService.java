/*
 * Access service that sends requests with AK_SK authentication and logs under its own tag.
 */
package com.hihonor.voiceaccess.access.aksk;

import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.access.AbstractAccessService;

public class AccessByAkSkService extends AbstractAccessService {

    private static final String TAG = "AccessByAkSkService";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public VoiceAccessAuthType getAuthType() {
        return VoiceAccessAuthType.AK_SK;
    }
}
