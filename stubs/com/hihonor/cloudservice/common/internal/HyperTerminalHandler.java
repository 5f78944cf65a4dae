package com.hihonor.cloudservice.common.internal;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/** Stand-in for the HONOR ID SDK's HyperTerminalHandler: the answer of a cross-device account request. */
public interface HyperTerminalHandler {
    void onSuccess(Bundle bundle);

    void onError(ErrorStatus errorStatus);
}
