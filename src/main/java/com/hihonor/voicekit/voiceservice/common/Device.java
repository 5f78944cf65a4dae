/*
 * Holds DeviceName, a set of string labels for device kinds from phone to sport watch, plus an
 * "undefined" label.
 */
package com.hihonor.voicekit.voiceservice.common;

public class Device {
    /**
     * Device name details types
     */
    public static final class DeviceName {
        public static final String UNDEFINED = "undefined";
        public static final String PHONE = "phone";
        public static final String PAD = "pad";
        public static final String CAR = "car";
        public static final String VR_HEADSET = "vr_headset";
        public static final String HD = "hd";
        public static final String APPLIANCE = "appliance";
        public static final String PC = "pc";
        public static final String SPEAKER = "speaker";
        /**
         * The two watch labels are camel case while the rest are lowercase, so any match must use
         * the exact spelling.
         */
        public static final String INTELLIGENT_WATCH = "intelligentWatch";
        public static final String SPORT_WATCH = "sportWatch";
    }
}
