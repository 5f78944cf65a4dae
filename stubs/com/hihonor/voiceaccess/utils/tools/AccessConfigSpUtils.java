package com.hihonor.voiceaccess.utils.tools;

import com.hihonor.voiceaccess.utils.EnvironmentUtil;

/** Stand-in for the voice access SDK's AccessConfigSpUtils: keeps the last certificate-chain failure message. */
public class AccessConfigSpUtils {
    private static final String SP_NAME = "voice_access_config";
    private static final String KEY_PRE_CERT_INVALID_MSG = "pre_cert_invalid_msg";

    private AccessConfigSpUtils() {
    }

    public static void putPreCertInvalidMsg(String message) {
        SpUtils.storePrefString(EnvironmentUtil.getAppContext(), SP_NAME, KEY_PRE_CERT_INVALID_MSG, message);
    }

    public static String getPreCertInvalidMsg() {
        return SpUtils.getPrefString(EnvironmentUtil.getAppContext(), SP_NAME, KEY_PRE_CERT_INVALID_MSG, "");
    }
}
