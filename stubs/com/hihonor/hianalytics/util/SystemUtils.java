package com.hihonor.hianalytics.util;

/** Stand-in for the analytics SDK's SystemUtils: describes an exception by its type only, leaving out its message. */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static String getDesensitizedException(Throwable throwable) {
        return throwable == null ? "" : throwable.getClass().getName();
    }
}
