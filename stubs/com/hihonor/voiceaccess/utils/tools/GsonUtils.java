package com.hihonor.voiceaccess.utils.tools;

/** Stand-in for the engine SDK class GsonUtils: the plain behaviour its callers need. */
public class GsonUtils {
    public GsonUtils() {
    }

    public static Object parseObjectToStr(com.hihonor.voiceaccess.config.RemoteConfig arg0) {
        return null;
    }

    public static Object parseStrToObject(String arg0, Class arg1) {
        return null;
    }

    public static com.google.gson.Gson createInstanceByDefault() {
        return null;
    }
}
