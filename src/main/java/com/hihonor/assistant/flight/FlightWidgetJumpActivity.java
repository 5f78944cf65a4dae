/*
 * Handles a tap on the flight widget. It reads the stored open ID, runs a chain of gates, and only
 * when every gate passes hands a default jump, built from that ID, to the unauthenticated click
 * handler. The gates run in a fixed order: the quick-click guard, then the aiengine, location and
 * awareness permission switches, then the flight business switch. The first gate that fails
 * finishes the activity.
 */
package com.hihonor.assistant.flight;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.download.UnAuthClickHandler;
import com.hihonor.assistant.flight.util.FlightAppJumpUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PermissionManager;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Locale;

public class FlightWidgetJumpActivity extends Activity {
    public static final String TAG = "FlightWidgetJumpActivity";

    public static final String SP_KEY_OPENID = "openId";

    public final QuickClickPrevention mQuickClickPrevention;

    public FlightWidgetJumpActivity() {
        mQuickClickPrevention = QuickClickPrevention.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131494041);

        // check unauthentication scenario
        final boolean isAuth = FlightManager.getInstance().getIsAuth();
        // Read before any gate runs, so the log line below records whether the ID is empty even
        // for taps that are later rejected.
        final String openId = SharePreferenceUtil.getString(
                ContextUtils.getContext(), "common_service_sp",
                SP_KEY_OPENID, "service_process");
        LogUtil.warn(TAG, "onCreate,isAuth:" + isAuth + " ,openId is empty:" + TextUtils.isEmpty(openId));

        // A repeated tap caught here finishes without showing any permission dialog.
        if (mQuickClickPrevention.preventShake()) {
            finish();
            return;
        }
        // Only the first disabled switch gets a dialog. For example, with location and awareness
        // both off, the user sees the location dialog and must tap again to reach the awareness
        // one.
        if (!PermissionManager.getInstance().getSwitchEnabled("aiengine")) {
            PermissionManager.getInstance().showDialog("aiengine");
            LogUtil.info(TAG, "handleClickEvent handle permission aiengine");
            finish();
            return;
        }
        if (!PermissionManager.getInstance().getSwitchEnabled("location")) {
            PermissionManager.getInstance().showDialog("location");
            LogUtil.info(TAG, "handleClickEvent handle permission location");
            finish();
            return;
        }
        if (!PermissionManager.getInstance().getSwitchEnabled("awareness")) {
            PermissionManager.getInstance().showDialog("awareness");
            LogUtil.info(TAG, "handleClickEvent handle permission awareness");
            finish();
            return;
        }
        // Checked after all permission gates, so a closed business switch only stops the flow once
        // permissions are on.
        if (FlightAppJumpUtil.isInterceptByBusinessSwitch()) {
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "%s", "flight business is close return"));
            finish();
            return;
        }

        // The open ID is not checked here, so an empty value reaches the jump-info builder as is.
        // The finish call follows so no window stays behind.
        UnAuthClickHandler.handleUnAuthClickEvent(FlightAppJumpUtil.generateDefaultWxJumpInfo(openId), false);
        finish();
    }
}
