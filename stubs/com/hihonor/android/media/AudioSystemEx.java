package com.hihonor.android.media;

/** Stand-in for the device maker's platform class AudioSystemEx: reads audio parameters from android.media.AudioSystem. */
public class AudioSystemEx {
    public static String getParameters(String keys) {
        return android.media.AudioSystem.getParameters(keys);
    }
}
