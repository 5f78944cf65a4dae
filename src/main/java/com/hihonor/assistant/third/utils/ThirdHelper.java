package com.hihonor.assistant.third.utils;

import com.hihonor.assistant.utils.CommonLibTools;

/**
 * ThirdHelper
 */
public class ThirdHelper {
    /**
     * is device support third business
     *
     * @return is device support
     */
    public static boolean isDeviceSupport() {
        // Third business is supported only where isSimDevice returns true.
        return CommonLibTools.isSimDevice();
    }
}
