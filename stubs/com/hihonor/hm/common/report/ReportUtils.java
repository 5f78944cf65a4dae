package com.hihonor.hm.common.report;

/** Stand-in for the common kit's ReportUtils: strips the query part of a URL before it is reported. */
public final class ReportUtils {
    private ReportUtils() {
    }

    public static String removeUrlParams(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }
}
