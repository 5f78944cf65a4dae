/*
 * Reads build details of the extended OS through reflection and falls back to system properties
 * when a reflected class or field is missing. VERSION.MAGIC_SDK_INT, MAGIC_VERSION and
 * IS_HONOR_DEVICE are computed once, when the class is initialised. getUDID reflects only when
 * IS_HONOR_DEVICE is true. getSerial and getMagicVersion never return null.
 */
package com.hihonor.appgallery.base.os;

import android.os.Build;
import android.text.TextUtils;

import com.hihonor.appgallery.base.os.impl.MagicVersionToSdkInt;
import com.hihonor.appgallery.base.reflect.ReflectionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * HnBuildEx.
 */
public class HnBuildEx {
    /**
     * VERSION_CODES.
     *
     */
    public static class VERSION_CODES {
        /**
         * UNKNOWN_MAGIC.
         *
         */
        public static final int UNKNOWN_MAGIC = 0;

        /**
         * MAGIC_1_0.
         *
         */
        public static final int MAGIC_1_0 = 1;

        /**
         * MAGIC_1_5.
         *
         */
        public static final int MAGIC_1_5 = 2;

        /**
         * MAGIC_1_6.
         *
         */
        public static final int MAGIC_1_6 = 3;

        /**
         * MAGIC_2_0_JB.
         *
         */
        public static final int MAGIC_2_0_JB = 4;

        /**
         * MAGIC_2_0_KK.
         *
         */
        public static final int MAGIC_2_0_KK = 5;

        /**
         * MAGIC_2_3.
         *
         */
        public static final int MAGIC_2_3 = 6;

        /**
         * MAGIC_3_0.
         *
         */
        public static final int MAGIC_3_0 = 7;

        /**
         * MAGIC_3_0_5.
         *
         */
        public static final int MAGIC_3_0_5 = 8;

        /**
         * MAGIC_3_1.
         *
         */
        public static final int MAGIC_3_1 = 8;

        /**
         * MAGIC_4_0.
         *
         */
        public static final int MAGIC_4_0 = 9;

        /**
         * MAGIC_4_1.
         *
         */
        public static final int MAGIC_4_1 = 10;

        /**
         * MAGIC_5_0.
         *
         */
        public static final int MAGIC_5_0 = 11;

        /**
         * MAGIC_5_1.
         *
         */
        public static final int MAGIC_5_1 = 12;

        /**
         * MAGIC_5_1_b200.
         *
         */
        public static final int MAGIC_5_1_b200 = 13;

        /**
         * MAGIC_5_1_b10x.
         *
         */
        public static final int MAGIC_5_1_b10x = 13;

        /**
         * MAGIC_6_0.
         *
         */
        public static final int MAGIC_6_0 = 14;

        /**
         * MAGIC_8_0_1.
         *
         */
        public static final int MAGIC_8_0_1 = 15;

        /**
         * MAGIC_8_2.
         *
         */
        public static final int MAGIC_8_2 = 16;

        /**
         * MAGIC_9_0.
         *
         */
        public static final int MAGIC_9_0 = 17;

        /**
         * MAGIC_9_0_1.
         *
         */
        public static final int MAGIC_9_0_1 = 18;

        /**
         * MAGIC_9_1.
         *
         */
        public static final int MAGIC_9_1 = 19;

        /**
         * MAGIC_9_1_1.
         *
         */
        public static final int MAGIC_9_1_1 = 20;

        /**
         * MAGIC_10_0.
         *
         */
        public static final int MAGIC_10_0 = 21;

        /**
         * CUR_DEVELOPMENT.
         *
         */
        public static final int CUR_DEVELOPMENT = Build.VERSION_CODES.CUR_DEVELOPMENT;
    }

    /**
     * VERSION.
     *
     */
    public static class VERSION {
        /**
         * MAGIC_SDK_INT.
         *
         */
        public static final int MAGIC_SDK_INT = getMagicSdkInt();

        /**
         * Tries three sources in turn, moving on whenever the result is zero or negative. First
         * the reflected MAGIC_SDK_INT field, then the property ro.build.magic_api_level, then a
         * mapping from MAGIC_VERSION. If every source fails, 0 (or a non-positive value) is
         * returned.
         */
        public static int getMagicSdkInt() {
            int magicSdkInt = 0;
            try {
                Class<?> clsVersion = ReflectionHelper.loadClass("com.hihonor.android.os.Build$VERSION");
                Field fieldMagicSdkInt = ReflectionHelper.loadField(clsVersion, "MAGIC_SDK_INT");
                Object value = ReflectionHelper.getFieldValue(fieldMagicSdkInt, null);
                // A missing class or field, or a null or non-Integer value, throws and leaves
                // magicSdkInt at 0.
                magicSdkInt = (int) value;
            } catch (Exception e) {
                // ignore
            }
            if (magicSdkInt <= 0) {
                magicSdkInt = HnSystemProperties.getInt("ro.build.magic_api_level", 0);
            }

            if (magicSdkInt <= 0) {
                // Reads the outer MAGIC_VERSION. It is declared above IS_HONOR_DEVICE, so it is
                // already set when that field's initializer calls this method.
                magicSdkInt = MagicVersionToSdkInt.getMagicSdkIntByMagicVersion(MAGIC_VERSION);
            }
            return magicSdkInt;
        }
    }

    /**
     * Must stay declared before IS_HONOR_DEVICE, because getMagicSdkInt's last fallback reads it.
     */
    public static final String MAGIC_VERSION = getMagicVersion();

    /**
     * Runs the whole lookup again rather than reading VERSION.MAGIC_SDK_INT. It is true when any
     * of the three sources gives a positive level.
     */
    public static final boolean IS_HONOR_DEVICE = VERSION.getMagicSdkInt() > 0;

    // Returns "" on non-Honor devices or when the call fails,
    // and null when the getUDID method is unavailable.
    public static String getUDID() {
        if (!IS_HONOR_DEVICE) {
            return "";
        }
        String udid = "";
        try {
            Class<?> clsBuild = ReflectionHelper.loadClass("com.hihonor.android.os.Build");
            Method getUDIDMethod = ReflectionHelper.loadMethod(clsBuild, "getUDID");
            Object udidObject = ReflectionHelper.invokeMethod(getUDIDMethod, null);
            // A null return from the reflected call stays null here.
            udid = (String) udidObject;
        } catch (ClassNotFoundException | NoSuchMethodException ignore) {
            return null;
        } catch (Exception e) {
            return "";
        }
        return udid;
    }

    public static String getSerial() {
        String serial = "";
        try {
            // Without the needed permission this throws SecurityException, and the empty default
            // is kept.
            serial = android.os.Build.getSerial();
        } catch (SecurityException e) {
            // ignore
        }
        return toNonNull(serial);
    }

    /**
     * The reflected MAGIC_VERSION field comes first; the property ro.build.version.magic covers a
     * missing or empty field.
     */
    public static String getMagicVersion() {
        String magicVersion = "";

        try {
            Class<?> clsBuild = ReflectionHelper.loadClass("com.hihonor.android.os.Build");
            Field fieldMagicVersion = ReflectionHelper.loadField(clsBuild, "MAGIC_VERSION");
            Object magicVersionObject = ReflectionHelper.getFieldValue(fieldMagicVersion, null);
            // A missing class or field, or a non-String value, throws into the catch and leaves
            // "".
            magicVersion = (String) magicVersionObject;
        } catch (Exception e) {
            // ignore
        }

        // prevent magicVersion from being empty
        if (TextUtils.isEmpty(magicVersion)) {
            magicVersion = HnSystemProperties.get("ro.build.version.magic", "");
        }

        // prevent magicVersion from being null
        magicVersion = toNonNull(magicVersion);

        return magicVersion;
    }

    /**
     * Shared by getSerial and getMagicVersion so that callers never get null.
     */
    public static String toNonNull(String str) {
        return (null == str) ? "" : str;
    }
}
