package com.hihonor.hmf.orb.aidl.client.impl;

/** Stand-in for the module framework's call status: a status code, 0 meaning success. */
public class Status {
    public static final int SUCCESS = 0;

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
