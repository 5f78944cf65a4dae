package com.hihonor.voiceaccess.auth.pki;

import com.hihonor.voiceaccess.auth.AbstractAuthService;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.Optional;

/**
 * Stand-in for the voice access SDK's AuthByPki: token auth signed with the device's PKI certificate; without the
 * device's key attestation service there is no certificate, so the auth fails as an invalid certificate.
 */
public class AuthByPki extends AbstractAuthService {
    private static final String TAG = "AuthByPki";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public Optional<String> executeAuthRequest(String requestGateWay) {
        RunLog.e(TAG, "no device PKI certificate for " + requestGateWay);
        isCertInvalid = true;
        return Optional.empty();
    }
}
