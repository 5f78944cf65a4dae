/*
 * Holds the context given to its constructor, together with fully qualified activity class names
 * and a system manager package name as public constants; no method here uses them.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.content.Context;

/**
 *
 * Privacy javascript interface class
 *
 */
public class PrivacyJsInterface {
    public static final String TAG = "PrivacyJsInterface";

    public static final String ACTION_CALENDAR_PRIVACY =
            "com.hihonor.calendar.workcenter.WorkCenterPermissionDetailActivity";

    public static final String ACTION_CALENDAR_PRIVACY_SPEECH =
            "com.hihonor.calendar.workcenter.SpeechToTextPrivacyStatementActivity";

    public static final String ACTION_SHARING_CHECKLIST =
            "com.hihonor.calendar.workcenter.WorkCenterChecklistSharingActivity";

    public static final String DATA_PRIVACY_ACTIVITY_NAME =
            "com.hihonor.dataprivacycenter.MainActivity";

    public static final String SYSTEM_MANAGER_PACKAGE_NAME = "com.hihonor.systemmanager";

    /**
     * Public and not final, so the stored context can be replaced from outside after construction.
     */
    public Context mContext;
    
    public PrivacyJsInterface(Context context) {
        this.mContext = context;
    }

}
