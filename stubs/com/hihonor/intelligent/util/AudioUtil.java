package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class AudioUtil: the plain behaviour its callers need. */
public class AudioUtil {
    public AudioUtil() {
    }

    public static int getDuration(Object arg0) {
        return 0;
    }
}
