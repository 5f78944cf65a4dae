/*
 * Runs one named helper action from an activity and then tears down its own task. Callers use
 * startActivity with a type, and onCreate dispatches on that type; startUmeAuthCompat is the only
 * handled case.
 */
package com.hihonor.assistant.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class JumpHelperActivity extends Activity {
    public static final String TAG = "JumpHelperActivity";

    public static final String METHOD_TYPE = "method_type";

    public static final String START_UME_AUTH = "start_ume_auth";

    /**
     * startActivity
     *
     * @param type method type
     */
    public static void startActivity(String type) {
        Intent intent = new Intent(ContextUtils.getContext(), JumpHelperActivity.class);
        // NEW_TASK is needed because the start comes from the application context rather than from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(METHOD_TYPE, type);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131494041);

        if (getIntent() != null) {
            String type = getIntent().getStringExtra(METHOD_TYPE);
            // A missing extra becomes an empty string, because a switch on a null String throws
            // NullPointerException.
            type = type == null ? "" : type;
            switch (type) {
                case START_UME_AUTH:
                    FlightHelper.startUmeAuthCompat(getApplicationContext());
                    break;
                default:
                    LogUtil.error(TAG, "unKnow type! " + type);
                    break;
            }
        }

        // Runs for every type, unknown ones included, and also removes the task created by the
        // NEW_TASK start, so nothing lingers in recents.
        finishAndRemoveTask();
    }
}
