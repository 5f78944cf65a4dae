package com.hihonor.cloudservice.common.handler;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/** Stand-in for the HONOR ID SDK's CloudRequestHandler: the answer to a request for account data. */
public abstract class CloudRequestHandler {
    public abstract void onFinish(Bundle bundle);

    public abstract void onError(ErrorStatus errorStatus);
}
