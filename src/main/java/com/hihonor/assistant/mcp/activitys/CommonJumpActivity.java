/*
 * Acts as a short-lived forwarding screen. It reads the "sceneKey" string extra from the launching
 * intent, starts a settings screen chosen by that key, then closes itself. Both onCreate and
 * onNewIntent go through safeHandleIntent, which wraps handleIntent so that any exception is
 * logged and finish() still runs. Only "yoyo_train" and "yoyo_flight" lead to another screen. Any
 * other key, a missing key or a null intent just ends the activity.
 */
package com.hihonor.assistant.mcp.activitys;

import android.app.ComponentCaller;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.FlightWidgetJumpActivity;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

public class CommonJumpActivity extends BaseFragmentActivity {
    public static final String TAG = "CommonJumpActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        safeHandleIntent(getIntent());
    }

    @Override
    public void onNewIntent(@NonNull Intent intent, @NonNull ComponentCaller caller) {
        super.onNewIntent(intent, caller);
        // Replacing the stored intent makes later getIntent() calls see this newest request rather
        // than the one the activity was created with.
        setIntent(intent);
        safeHandleIntent(intent);
    }

    public final void safeHandleIntent(Intent intent) {
        try {
            handleIntent(intent);
        } catch (Exception e) {
            LogUtil.error(TAG, "handle intent error:", e.getMessage());
        } finally {
            // Running finish() in finally closes the activity on every path: success, early return
            // and exception.
            finish();
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            LogUtil.warn(TAG, "handleIntent intent null");
            return;
        }

        String sceneKey = intent.getStringExtra("sceneKey");
        // This null check must come before the switch, because a switch on a null String throws
        // NullPointerException.
        if (sceneKey == null) {
            LogUtil.warn(TAG, "handleIntent sceneKey null");
            return;
        }

        LogUtil.info(TAG, "handleIntent sceneKey:" + sceneKey);
        // For an unrecognised key such as "yoyo_taxi", this stays null and nothing is started.
        Intent activityIntent = null;
        switch (sceneKey) {
            case "yoyo_train":
                activityIntent = new Intent();
                activityIntent.setClass(this, TrainSwitchSettingActivity.class);
                break;
            case "yoyo_flight":
                activityIntent = new Intent();
                activityIntent.setClass(this, FlightWidgetJumpActivity.class);
                break;
            default:
                break;
        }

        if (activityIntent != null) {
            // 添加 FLAG_ACTIVITY_NEW_TASK 标志
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.startActivityWithSystemAnimation(this, activityIntent);
        }
    }
}
