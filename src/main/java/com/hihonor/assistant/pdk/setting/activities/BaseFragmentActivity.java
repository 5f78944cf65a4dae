package com.hihonor.assistant.pdk.setting.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.immersion.ImmersionStyle;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * Base class of fragment activity.
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    private static final String TAG = "BaseFragmentActivity";

    /**
     * show ability dialog
     */
    public static final int SHOW_ABILITY_DIALOG = 101;

    /**
     * Delay in milliseconds that delayedRun uses when the activity is in split mode: 500 ms.
     */
    private static final Long DELAY_TIME_FIVE = 500L;

    /**
     * Delay in milliseconds that delayedRun uses outside split mode: 300 ms.
     */
    private static final Long DELAY_TIME_THREE = 300L;

    /**
     * Handler used for delayed tasks, released in onStop.
     */
    protected Handler mHandler;

    /**
     * Stays null unless the device is on API 33 or later and the subclass opts in through
     * isNeedInterceptBackEvent.
     */
    private OnBackPressedCallback mOnBackPressedCallback;

    /**
     * onCreate
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Subclasses call super.onCreate first, so these window adjustments are applied before any
        // subclass sets its content view.
        super.onCreate(savedInstanceState);
        ActivityUtil.adaptCutout(this);
        ActivityUtil.setFullScreenStatusBar(this);
        ActivityUtil.setHideNavigationBar(this);
        ActivityUtil.setStatusBarHideOrShow(this);
        ActivityUtil.setRingSideWidth(this);
        ActivityUtil.setWindowAttributes(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (isHideOverlayWindows()) {
            ActivityUtil.setHideOverlayWindows(getWindow());
        }
        // Registers the callback only on Android 13 (TIRAMISU) or later and only when the subclass
        // opts in; otherwise back handling stays with the default dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isNeedInterceptBackEvent()) {
            OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
            mOnBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    LogUtil.info(TAG, "handleOnBackPressed");
                    // A subclass that opts in must override onBackPressed without handing the
                    // event back to the dispatcher, because the dispatcher would call this enabled
                    // callback again.
                    onBackEvent();
                }
            };
            mOnBackPressedCallback.setEnabled(true);
            // Registered with this activity as lifecycle owner, so the dispatcher also drops the
            // callback once the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, mOnBackPressedCallback);
        }
        // Subclasses redirect by default. finish() does not stop the subclass's own onCreate,
        // which keeps running after this returns.
        if (isRejected() && !SharePreferenceUtil.isAgreementEnabled()) {
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName("com.hihonor.assistant", "com.hihonor.assistant.setting"
                            + ".activities.YoYoAssistantStartActivity"));
            ActivityUtil.startActivityWithSystemAnimation(this, intent);
            finish();
        }
    }

    /**
     * onDestroy Called when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same condition as the registration in onCreate, so the callback is only removed
        // when it could have been added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isNeedInterceptBackEvent()) {
            if (null != mOnBackPressedCallback) {
                mOnBackPressedCallback.setEnabled(false);
                mOnBackPressedCallback.remove();
            }
        }
    }

    private void onBackEvent() {
        onBackPressed();
    }

    /**
     * Set the Activity content from a layout resource.
     *
     * @param resID instructions of set content View from a layout resource.
     */
    @Override
    public void setContentView(int resID) {
        super.setContentView(resID);
        // Only this layout-resource overload applies the fits-system handling.
        ActivityUtil.handlerFitsSystem(this);
    }

    /**
     * This method is called by the system when the configuration of the Activity object is changed.
     *
     * @param newConfig instructions of This method is called by the system when the
     * configuration of the Activity object is changed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only for changes the activity handles itself. It re-applies status bar visibility
        // for the new configuration.
        ActivityUtil.setStatusBarHideOrShow(this);
    }

    /**
     * Check whether the current interface is landscape.
     *
     * @return boolean true:landscape, false:vertical screen
     */
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only FLAG_FULLSCREEN and leaves every other window flag as it was.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    /**
     * Makes the system bars transparent and picks the status bar icon style.
     *
     * @param act activity whose window is set up
     */
    public static void setWindowAttributes(Activity act) {
        // Get the Window object of the activity.
        Window window = act.getWindow();
        // Set the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to enable customization of the status bar background color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Set the background color of the status bar to transparent.
        window.setStatusBarColor(Color.TRANSPARENT);
        // Set the navigation bar background color to transparent.
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Gets the DecorView object of the window.
        View decorView = window.getDecorView();
        // Get the current system UI flag for the DecorView.
        int uiOptions = decorView.getSystemUiVisibility();

        // Gets the suggested foreground style for the themed background color.
        Context themeContext = new ContextThemeWrapper(act, 33947656);
        int backgroundColor = themeContext.getColor(2131099707);
        // The foreground style is derived from the themed background color, so the status bar
        // icons contrast with that background.
        int backgroundStyle = ImmersionStyle.getSuggestionForgroundColorStyle(backgroundColor);
        // A style of 0 sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status bar icons.
        // Any other value clears the flag.
        if (backgroundStyle == 0) {
            // Set the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag for the status bar.
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clear the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag for the status bar.
            uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The layout flags are OR-ed onto the existing visibility bits, so flags set earlier,
        // including the light-bar choice, are kept.
        uiOptions = uiOptions
                // Set aSYSTEM_UI_FLAG_LAYOUT_STABLE flag to keep the layout stable, preventing the layout
                // from changing when the status bar and navigation bar are shown or hidden.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION flag to indicate that this interface draws
                // operations on the navigation bar.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // Set the SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN flag to indicate that this interface draws
                // operations in the status bar.
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Sets the system UI flag for the DecorView.
        decorView.setSystemUiVisibility(uiOptions);
    }


    /**
     * onSaveInstanceState
     *
     * @param outState Instructions on how Activity objects are saved.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs the task after a delay, which is longer in split mode.
     *
     * @param task task to run
     */
    public void delayedRun(Runnable task) {
        // Created lazily on the calling thread's looper, so the first call must come from a thread
        // with a looper. After onStop the handler is null, and the next call creates a new one.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // A null task is still posted and does nothing when the delay expires.
        mHandler.postDelayed(() -> {
            if (task != null) {
                task.run();
            }
        }, IaUtils.isSplitMode(this) ? DELAY_TIME_FIVE : DELAY_TIME_THREE);
    }

    /**
     * Called when the Activity object is no longer visible
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mHandler != null) {
            // Drops every pending delayed task, so tasks posted before onStop never run.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Hidden floating window.
     *
     * @return boolean Hidden floating window, default value true.
     */
    public boolean isHideOverlayWindows() {
        return true;
    }

    /**
     * this class just handles home back key introduction , if other activities extends
     * BaseFragmentActivity,
     * they need to override onBackPressed method.
     */
    public boolean isNeedInterceptBackEvent() {
        return false;
    }

    /**
     * Whether to open the start page when the user agreement is not accepted.
     *
     * @return true to redirect to the start page when the agreement is not accepted.
     */
    public boolean isRejected() {
        // Defaults to true, so every subclass redirects to the start page while the agreement is
        // not enabled unless it overrides this.
        return true;
    }
}
