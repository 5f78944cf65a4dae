package com.hihonor.appgallery.log;

/** Stand-in for the app-store log library's LogLevel: android.util.Log priorities and their letters. */
public final class LogLevel {
    private LogLevel() {
    }

    public static String priorityToString(int priority) {
        switch (priority) {
            case 2:
                return "V";
            case 3:
                return "D";
            case 4:
                return "I";
            case 5:
                return "W";
            case 6:
                return "E";
            case 7:
                return "A";
            default:
                return String.valueOf(priority);
        }
    }
}
