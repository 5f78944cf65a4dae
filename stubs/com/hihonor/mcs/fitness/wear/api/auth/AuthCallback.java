package com.hihonor.mcs.fitness.wear.api.auth;

/** Stand-in for the wear kit's AuthCallback: the user's answer to a permission request. */
public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
