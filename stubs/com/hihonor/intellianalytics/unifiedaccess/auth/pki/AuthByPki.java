package com.hihonor.intellianalytics.unifiedaccess.auth.pki;

import com.hihonor.intellianalytics.unifiedaccess.auth.AbstractAuthService;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

/**
 * Stand-in for the intelligence SDK's AuthByPki: token auth signed with the device's PKI certificate; without
 * that certificate the auth fails as GET_CERT_FAILED_OF_PKI.
 */
public class AuthByPki extends AbstractAuthService {
    private static final String TAG = "AuthByPki";

    private final String requestGateWay;
    private final boolean isAuthV2;

    public AuthByPki(String requestGateWay, boolean isAuthV2) {
        this.requestGateWay = requestGateWay;
        this.isAuthV2 = isAuthV2;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public Optional<String> executeAuthRequest(String gateWay, boolean isAuthV2) {
        // The device certificate and the key that signs the auth challenge belong to the device's key
        // attestation service, which this host does not have: the auth fails as a missing certificate.
        RunLog.e(TAG, "no device PKI certificate for " + gateWay);
        isCertInvalid = true;
        return Optional.empty();
    }
}
