package com.hihonor.cloudservice.common.internal;

import android.os.Bundle;

/** Stand-in for the HONOR ID SDK's AuthLoginHandler: a sign-in that also grants the app an authorization. */
public interface AuthLoginHandler extends LoginHandler {
    void onAuthSuccess(CloudAccount account);

    void onRealName(Bundle bundle);
}
