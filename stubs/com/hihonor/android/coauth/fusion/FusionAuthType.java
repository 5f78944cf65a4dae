package com.hihonor.android.coauth.fusion;

/** Stand-in for the device maker's platform class FusionAuthType: the kinds of user authentication. */
public class FusionAuthType {
    public static final int PIN = 1;

    public static final int FACE = 2;

    public static final int FINGERPRINT = 4;
}
