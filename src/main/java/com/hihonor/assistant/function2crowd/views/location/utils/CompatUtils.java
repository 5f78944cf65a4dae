package com.hihonor.assistant.function2crowd.views.location.utils;

/**
 * Androidq compat util.
 *
 */
public class CompatUtils {
    /**
     * Permission request location.
     *
     */
    public static final int PERMISSIONS_REQUEST_LOCATION = 18;
    /**
     * Permission request current location.
     */
    public static final int PERMISSIONS_REQUEST_CURRENT_LOCATION = 21;
}
