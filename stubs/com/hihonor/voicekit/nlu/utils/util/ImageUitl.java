package com.hihonor.voicekit.nlu.utils.util;

/** Stand-in for the engine SDK class ImageUitl: the plain behaviour its callers need. */
public class ImageUitl {
    public ImageUitl() {
    }

    public static String bitmapToBase64(android.graphics.Bitmap arg0) {
        return null;
    }
}
