/*
 * Access service that sends requests with PKI authentication and logs under its own tag.
 */
package com.hihonor.voiceaccess.access.pki;

import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.access.AbstractAccessService;

public class AccessByPkiService extends AbstractAccessService {

    private static final String TAG = "AccessByPkiService";

    @Override
    public String getLogTag() {
        return TAG;
    }


    @Override
    public VoiceAccessAuthType getAuthType() {
        return VoiceAccessAuthType.PKI;
    }

}
