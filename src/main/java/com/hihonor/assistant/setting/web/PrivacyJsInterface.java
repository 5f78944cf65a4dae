/*
 * A JavaScript bridge bound to one Activity. Page script can ask whether to show a read-more
 * option and can open the data privacy center activity in the system manager package.
 */
package com.hihonor.assistant.setting.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.utils.ActivityUtil;

import java.lang.ref.WeakReference;

/**
 * js interface for web view
 *
 */

public class PrivacyJsInterface {
    /**
     * Evaluated once when the class loads; DATAPRIVACYCENTER_MAINACTIVITY then picks the class
     * name for the detected system version.
     */
    public static final boolean IS_ABOUVEMU6 = PrivacyJsUtil.isMagicUI6AndAbove();
    public static final String DATAPRIVACYCENTER_MAINACTIVITY = IS_ABOUVEMU6 ?
        "com.hihonor.dataprivacycenter.MainActivity" : "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".dataprivacycenter.MainActivity";
    /**
     * Held weakly so the bridge does not keep the Activity alive; jumpOOBE does nothing once the
     * Activity has been collected.
     */
    public WeakReference<Activity> mContextWeakReference;

    public PrivacyJsInterface(Activity activity) {
        this.mContextWeakReference = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public boolean needReadMore() {
        return PrivacyJsUtil.isNewHonorPhone();
    }

    @JavascriptInterface
    public void jumpOOBE() {
        if (mContextWeakReference != null) {
            Activity context = mContextWeakReference.get();
            if (context != null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.hihonor.systemmanager", DATAPRIVACYCENTER_MAINACTIVITY));
                ActivityUtil.safeStartActivity(context, intent);
            }
        }
    }
}
