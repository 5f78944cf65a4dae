package com.hihonor.cloudservice.common.handler;

/** Stand-in for the HONOR ID SDK's LoginStateCallback: whether an ID is signed in on the device. */
public interface LoginStateCallback {
    void result(boolean isLogin, int resultCode);
}
