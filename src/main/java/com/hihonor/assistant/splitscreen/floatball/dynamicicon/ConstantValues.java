package com.hihonor.assistant.splitscreen.floatball.dynamicicon;

/**
 * ConstantValues file
 */
public class ConstantValues {

    /**
     * Value for the calendar uri.
     */
    public static final String CALENDAR_URI =
            "content://com.hihonor.launcher.provider.DynamicIconProvider/";

    /**
     * Value for the number two.
     */
    public static final int NUM_TWO = 2;

    /**
     * Value for the honor calendar.
     */
    public static final String HONOR_CALENDAR = "com.hihonor.calendar";

    /**
     * Value for the calendar old package.
     */
    public static final String CALENDAR_OLD_PACKAGE = "com.android.calendar";
}
