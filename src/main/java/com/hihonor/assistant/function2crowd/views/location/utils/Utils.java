package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Context;
import android.view.View;

/**
 * Common view helpers.
 */
public class Utils {
    /**
     * Stays null until something assigns it. getAppContext returns whatever was stored last.
     */
    public static Context sAppContext = null;

    /**
     * Application context
     *
     * @return Context
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Sets the visibility of a view if it is not null
     *
     * @param clockView view
     * @param visibility visibility
     */
    public static void setViewVisiblityCommon(View clockView, int visibility) {
        // A null view is ignored, so callers need no null check.
        if (clockView == null) {
            return;
        }
        clockView.setVisibility(visibility);
    }
}
