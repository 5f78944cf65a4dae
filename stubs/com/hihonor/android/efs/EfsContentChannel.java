package com.hihonor.android.efs;

import android.content.Context;

/** Stand-in for the device maker's platform class EfsContentChannel: the plain platform has no encrypted-content channel, so each call throws EfsException. */
public class EfsContentChannel {
    public static byte[] contentEncrypt(Context context, String content) throws EfsException {
        throw new EfsException("content channel is not available");
    }

    public static String contentDecrypt(Context context, byte[] content) throws EfsException {
        throw new EfsException("content channel is not available");
    }
}
