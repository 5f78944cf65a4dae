/*
 * A transparent activity that turns a click intent into a jump. After creation it hides the soft
 * keyboard and posts the handling to the decor view. It forwards the extras bundle to
 * GlobalReachJumpUtils only when the bundle's business name is "globalReach", and it finishes in
 * every case.
 */
package com.hihonor.assistant.globalreach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.assistant.globalreach.utils.GlobalReachJumpUtils;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.LogUtil;

/**
 * class for MiniProgramJumpTransparentActivity.
 *
 */
public class MiniProgramJumpTransparentActivity extends BaseFragmentActivity {
    public static final String TAG = "MiniProgramJumpTransparentActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Posting defers the work to a later main-thread message, after onCreate has returned.
        getWindow().getDecorView().post(this::handleMiniProgramClickEvent);
    }

    public final void handleMiniProgramClickEvent() {
        LogUtil.info(TAG, "handleMiniProgramClickEvent");
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // Missing or empty extras end the handling, and the finally block still closes the
            // activity.
            if (bundle == null || bundle.isEmpty()) {
                LogUtil.info(TAG, "bundle null");
                return;
            }
            String busi = bundle.getString("globalReachbusinessName");
            LogUtil.info(TAG, "click action business " + busi);
            if (TextUtils.equals(busi, "globalReach")) {
                GlobalReachJumpUtils.jump(bundle);
            }
        } catch (Exception e) {
            // Any exception from reading the extras or from the jump is logged by its message
            // only, and the activity still finishes.
            LogUtil.warn(TAG, "exception: ", e.getMessage());
        } finally {
            // Placed in finally so the activity closes whatever the outcome.
            finish();
        }
    }

    /**
     * onWindowFocusChanged.
     *
     * @param hasFocus window focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is hidden only when focus is gained and some view holds focus; flag 0 adds
        // no extra hide conditions.
        if (hasFocus) {
            // 获取输入法对象
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && getCurrentFocus() != null) {
                // 隐藏输入法
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
