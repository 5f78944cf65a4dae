/*
 * Full-screen host for one dialog fragment. onCreate takes the provider registered on the
 * DialogActivityBuilder singleton and finishes at once if there is none. Otherwise it makes the
 * window edge-to-edge and transparent and, in a delayed task, shows a YoYoDialogFragment built
 * from that provider. isShowing records a successful show, so onStop dismisses only a dialog that
 * was shown and then finishes. onDestroy clears the builder's registrations, so each launch needs
 * a freshly registered provider.
 */
package com.hihonor.assistant.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.fragment.YoYoDialogFragment;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 弹窗容器Activity
 *
 */
public class DialogActivity extends BaseFragmentActivity {
    private static final String TAG = "DialogActivity";
    private static final String IS_REJECT = "isReject";
    private YoYoDialogFragment mYoYoDialogFragment;
    private boolean isShowing = false;

    /**
     * 是否切到后台消失
     *
     * @return 是否切到后台消失
     */
    public boolean isPopupClose() {
        // Always true here, so leaving the foreground dismisses the dialog and finishes the
        // activity in onStop; an override returning false keeps both alive.
        return true;
    }

    /**
     * 读取 intent 中的 isReject 标记，缺省为 true
     */
    @Override
    public boolean isRejected() {
        Bundle bundle = getIntent().getExtras();
        // No extras, or extras without the isReject key, give true; extras with isReject set to
        // false give false.
        return Optional.ofNullable(bundle)
                .filter(map -> map.containsKey(IS_REJECT))
                .map(map -> map.getBoolean(IS_REJECT)).orElse(true);
    }

    /**
     * activity加载
     *
     * @param savedInstanceState 填充数据
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogActivityBuilder.DialogProvider dialogProvider = DialogActivityBuilder.getSingle().getActivityCreateListener();
        // Without a registered provider there is nothing to display, so the activity closes before
        // inflating any layout.
        if (dialogProvider == null) {
            LogUtil.error(TAG, "no content displayed");
            finish();
            return;
        }
        setContentView(R.layout.activity_dialog_layout);
        ActivityUtil.setStatusBarHideOrShow(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Translucent bars are cleared and the content is laid out behind the status and
        // navigation bars, which are drawn transparent, so the dialog's backdrop covers the whole
        // screen.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getColor(R.color.transparent));

        // Zero resources disable the enter animation; finish does the same for the exit.
        overridePendingTransition(0, 0);
        mYoYoDialogFragment = new YoYoDialogFragment(dialogProvider);
        // The show is deferred and skipped if the activity was destroyed meanwhile; an
        // IllegalStateException from the fragment manager is logged and leaves isShowing false.
        delayedRun(() -> {
            if (isDestroyed()) {
                return;
            }
            try {
                mYoYoDialogFragment.show(getSupportFragmentManager(), "dialogFragment");
                isShowing = true;
            } catch (IllegalStateException ex) {
                LogUtil.info(TAG, "onCreate is exception");
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityUtil.setStatusBarHideOrShow(this);
    }

    @Override
    public void onStop() {
        LogUtil.info(TAG, "onStop");
        super.onStop();
        try {
            // Dismissing with state loss allows the dismissal even after the activity state has
            // been saved during stopping.
            if (mYoYoDialogFragment != null && isShowing && isPopupClose()) {
                mYoYoDialogFragment.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException ex) {
            LogUtil.warn(TAG, "onStop is exception");
        }
        // The destroyed check avoids finishing an activity that is already gone.
        if (isPopupClose() && !this.isDestroyed()) {
            finish();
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
        // Registrations on the shared builder are cleared on every destroy, including the early
        // finish when no provider existed.
        DialogActivityBuilder.getSingle().removeAll();
        LogUtil.info(TAG, "onDestroy, clear");
    }
}
