package com.hihonor.voiceaccess.utils.tools;

/** Stand-in for the engine SDK class AccessConfigSpUtils: the plain behaviour its callers need. */
public class AccessConfigSpUtils {
    public AccessConfigSpUtils() {
    }

    public static void putPreCertInvalidMsg(String arg0) {
    }
}
