/*
 * Static pass-throughs that forward string, int and boolean system-property lookups to
 * SystemPropertiesEx with the key and default unchanged; the class cannot be instantiated.
 */
package com.hihonor.voiceaccess.utils.properties;

import com.hihonor.android.os.SystemPropertiesEx;

public class SystemPropertiesFwk {
    private SystemPropertiesFwk() {
    }

    public static String get(String key, String defValue) {
        return SystemPropertiesEx.get(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SystemPropertiesEx.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SystemPropertiesEx.getBoolean(key, defValue);
    }
}
