package com.hihonor.assistant.pdk.setting.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Site section activity root class.
 *
 */
public abstract class YoYoAssistantBaseActivity extends FragmentActivity {
    private static final String TAG = "YoYoAssistantBaseActivity";

    /**
     * Sticky immersive mode with the navigation bar hidden. It is applied only on the startup
     * page.
     */
    private static final int DEFAULT_IMMERSIVE_FLAGS =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private static final int STATUS_BAR_DISABLE_BACK = 0x00400000;

    private OnBackPressedCallback mOnBackPressedCallback;

    /**
     * hasSideWidth
     *
     * @return boolean
     */
    public boolean isAdaptRingDevice() {
        return true;
    }

    /**
     * whether need adjust toolbar height after setNotchInScreen.
     *
     * @return whether need adjust height
     */
    public boolean isNeedToolbarPadding() {
        return false;
    }


    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        ActivityUtil.adaptCutout(this);
        ActivityUtil.setFullScreenStatusBar(this);
        ActivityUtil.setHideNavigationBar(this);
        ActivityUtil.setStatusBarHideOrShow(this);
        ActivityUtil.setWindowAttributes(this);
        if (isAdaptRingDevice()) {
            ActivityUtil.setRingSideWidth(this);
        }
        // On the startup page, both flag sets are OR-ed into the window attributes and are never
        // cleared by this class.
        if (IaUtils.isOnStartupPage(this)) {
            hideNaviBackButton(getWindow());
            hideSystemBars(getWindow());
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (isHideOverlayWindows()) {
            ActivityUtil.setHideOverlayWindows(getWindow());
        }
        // Same rules as the back callback in BaseFragmentActivity. A subclass that opts in must
        // override onBackPressed so the dispatcher does not re-enter this callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isNeedInterceptBackEvent()) {
            OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
            mOnBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    LogUtil.info(TAG, "handleOnBackPressed");
                    onBackEvent();
                }
            };
            mOnBackPressedCallback.setEnabled(true);
            onBackPressedDispatcher.addCallback(this, mOnBackPressedCallback);
        }
    }

    private void onBackEvent() {
        onBackPressed();
    }

    /**
     * The layout-resource overload only applies fits-system handling and never calls
     * handleToolbar, so mToolbar stays null for pages set up this way.
     */
    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        ActivityUtil.handlerFitsSystem(this);
    }

    /**
     * set content view
     *
     * @param view content view
     */
    @Override
    public void setContentView(View view) {
        // The view overload sets up the toolbar instead, and it skips the fits-system handling.
        super.setContentView(view);
        // After setContentView, get the HwToolbar component to enter the toolbar automatically.
        handleToolbar();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.info(TAG, "onDestroy:" + getClass().getSimpleName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isNeedInterceptBackEvent()) {
            if (null != mOnBackPressedCallback) {
                mOnBackPressedCallback.setEnabled(false);
                mOnBackPressedCallback.remove();
            }
        }
    }

    /**
     * onStart
     */
    @Override
    public void onStart() {
        super.onStart();

        LogUtil.info(TAG, "onStart:" + getClass().getSimpleName());
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.info(TAG, "onConfigurationChanged:" + getClass().getSimpleName());
        // mToolbar is null here unless content was set through setContentView(View).
        if (isNeedToolbarPadding()) {
            ActivityUtil.setToolBarHeight(this, mToolbar);
        }
        ActivityUtil.setFullScreenStatusBar(this);
        ActivityUtil.setStatusBarHideOrShow(this);
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        super.onStop();

        LogUtil.info(TAG, "onStop:" + getClass().getSimpleName());
    }

    /**
     * need to create subclass to cover
     *
     * @return tool bar name res id
     */
    public int getTitleId() {
        return 0;
    }

    /**
     * Default processing of up navigation Ability.
     *
     * @param item item
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item returns false without reaching super.
        if (item == null) {
            return false;
        }
        // The up arrow behaves like the back key, and the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Both conditions must hold. The locale context has to be swapped here, before the
        // activity builds any resources from its base context.
        if (isNeedConfigLanguageParticularly() && IaUtils.isChinaVersion()) {
            super.attachBaseContext(IaUtils.getLocaleChinaContext(newBase));
        } else {
            super.attachBaseContext(newBase);
        }

    }

    /**
     * Whether the page needs to be configured to a specific language.
     *
     * @return when true, it will be configured to a specific language or false.
     */
    public boolean isNeedConfigLanguageParticularly() {
        return false;
    }

    /**
     * this class just handles home back key introduction , if other activities extends
     * YoYoAssistantBaseActivity,
     * they need to override onBackPressed method.
     */
    @Override
    public void onBackPressed() {
        // Logs after super, so the line is written even when super finishes the activity.
        super.onBackPressed();

        LogUtil.info(TAG, "onBackPressed");
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }

    /**
     * onPause
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause");
    }

    /**
     * is hide overlay windows
     *
     * @return of overlay window is hide
     */
    public boolean isHideOverlayWindows() {
        return true;
    }

    /**
     * hideNaviBackButton
     *
     * @param window window
     */
    public void hideNaviBackButton(Window window) {
        if (window != null) {
            addVisibilityFlag(window, STATUS_BAR_DISABLE_BACK);
        }
    }

    /**
     * hideSystemBars
     *
     * @param window window
     */
    public void hideSystemBars(Window window) {
        if (window != null) {
            addVisibilityFlag(window, DEFAULT_IMMERSIVE_FLAGS);
        }
    }

    /**
     * this class just handles home back key introduction , if other activities extends
     * YoYoAssistantBaseActivity,
     * the activity need to override this method to receive back pressed event.
     */
    public boolean isNeedInterceptBackEvent() {
        return false;
    }


    /**
     * toolbar should be transparent or not.
     *
     * @return get true will set Toolbar background transparent, or else still keep origin style
     */
    public boolean toolbarTransparent() {
        return true;
    }

    private void handleToolbar() {
        // setupHwToolbar is called before the null check, so it also receives null when the layout
        // has no toolbar view.
        mToolbar = findViewById(com.hihonor.assistant.pdk.setting.R.id.toolbar);
        ActivityUtil.setupHwToolbar(this, getTitleId(), mToolbar, isNeedToolbarPadding());
        if (null == mToolbar) {
            return;
        }
        if (toolbarTransparent()) {
            mToolbar.setBackgroundResource(android.R.color.transparent);
        }
    }

    private void addVisibilityFlag(final Window window, final int flag) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // OR keeps the bits already set, and this class never clears any.
        lp.systemUiVisibility = lp.systemUiVisibility | flag;
        window.setAttributes(lp);
    }

    /**
     * Assigned only in handleToolbar.
     */
    protected HwToolbar mToolbar;
}
