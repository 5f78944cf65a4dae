package com.hihonor.cloudservice.common.internal;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/** Stand-in for the HONOR ID SDK's StringResultHandler: a text answer of the ID app. */
public interface StringResultHandler {
    void onFinish(String result);

    void onError(ErrorStatus errorStatus);
}
