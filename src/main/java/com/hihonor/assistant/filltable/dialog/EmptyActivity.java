/*
 * Hosts a short-lived activity that plays no transitions and shows whatever the provider held by
 * the EmptyActivityBuilder singleton supplies. onCreate reads that provider and applies its
 * touch-outside setting. It then asks the provider's OnShowListener to build an IShower, which it
 * shows at once. onStop reports back to the same listener with onDismiss(null, 0), and onDestroy
 * clears the singleton. The provider must therefore be set before the activity starts.
 */
package com.hihonor.assistant.filltable.dialog;

import com.hihonor.assistant.filltable.R;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

public class EmptyActivity extends BaseFragmentActivity {
    public static final String CANCEL_ON_TOUCH_OUTSIDE = "CANCEL_ON_TOUCH_OUTSIDE";
    public static final String TAG = "EmptyActivity";
    /**
     * Built by the provider's listener in onCreate; it stays null when onCreate finishes early.
     */
    public EmptyActivityBuilder.IShower iShower;
    public EmptyActivityBuilder.DisplayProvider provider;
    /**
     * Defaults to true when the provider has no config or the config lacks the key. It controls
     * both outside taps and the back key.
     */
    public boolean isCancelOnTouchOutside = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        provider = EmptyActivityBuilder.getSingle()
                .getDisplayProvider();
        // Without a provider or listener there is nothing to display, so the activity closes at
        // once.
        if (provider == null) {
            LogUtil.error(TAG, "no content displayed");
            finish();
            return;
        }
        EmptyActivityBuilder.OnShowListener createListener = provider.getOnShowListener();
        if (createListener == null) {
            LogUtil.error(TAG, "no content displayed");
            finish();
            return;
        }
        setContentView(R.layout.assistant_activity_empty);
        ActivityUtil.setStatusBarHideOrShow(this);
        Window window = this.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // In night mode the light-status-bar flag is left out, so status icons stay light on a
        // dark background. In day mode it is added, giving dark icons.
        int uiOption = ActivityUtil.isNightMode(this)
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(uiOption);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getColor(2131099712));
        // Together with the override in finish, this suppresses the open and close animations, so
        // only the hosted content appears to come and go.
        overridePendingTransition(0, 0);
        BaseBundle config = provider.requestConfig();
        if (config != null) {
            isCancelOnTouchOutside = config.getBoolean(CANCEL_ON_TOUCH_OUTSIDE, true);
        }
        // The listener builds the shower against this activity. Show is called exactly once per
        // creation.
        iShower = createListener.onCreate(this);
        iShower.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so an unhandled tap
        // finishes the activity when outside cancel is enabled.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isCancelOnTouchOutside) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // When outside cancel is disabled, the back key is swallowed entirely.
        if (isCancelOnTouchOutside) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isRejected() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Status bar visibility is reapplied, because a configuration change such as rotation can
        // reset it.
        ActivityUtil.setStatusBarHideOrShow(this);
    }

    @Override
    public void onStop() {
        LogUtil.info(TAG, "onStop");
        super.onStop();
        if (provider == null) {
            return;
        }
        // This runs on every stop, including when the app goes to the background, not only on
        // finish. The listener gets a null shower and request code 0.
        EmptyActivityBuilder.OnShowListener createListener = provider.getOnShowListener();
        if (createListener != null) {
            createListener.onDismiss(null, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both the provider and the singleton, so the next getSingle starts from an empty
        // builder.
        EmptyActivityBuilder.getSingle().removeAll();
    }
}
