package com.hihonor.android.util;

/** Stand-in for the device maker's platform class HwNotchSizeUtil: the notch size from system property msc.config.notch_size ("w,h,..."). */
public class HwNotchSizeUtil {
    private static final String NOTCH_PROP = "msc.config.notch_size";

    public static boolean hasNotchInScreen() {
        return !android.text.TextUtils.isEmpty(android.os.SystemProperties.get(NOTCH_PROP, ""));
    }

    public static int[] getNotchSize() {
        String value = android.os.SystemProperties.get(NOTCH_PROP, "");
        int[] size = new int[] {0, 0};
        String[] parts = value.split(",");
        for (int i = 0; i < size.length && i < parts.length; i++) {
            try {
                size[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                size[i] = 0;
            }
        }
        return size;
    }
}
