/*
 * Reports soft keyboard height and navigation bar height to registered listeners by reading window
 * insets on the activity's decor view, on API 30 and above only. All constructors lead to the
 * four-argument one. It can switch the window to adjust-resize and installs a
 * KeyBoardInsetsListener. That listener reads the current listeners back from the helper on each
 * insets pass, so listeners may be set after construction. Keyboard height is the IME bottom inset
 * minus the navigation bar bottom inset. dispatchInsets does the same calculation for insets
 * received elsewhere, without repeat filtering.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.lang.ref.WeakReference;

/**
 * keyboard and navigation listener
 */
public class KeyBoardListenerHelper {
    private static final String TAG = "KeyBoardListenerHelper";

    private static final int STATE_UNSET = 0;

    private static final int STATE_SHOWN = 1;

    private static final int STATE_HIDDEN = 2;

    private OnKeyBoardChangeListener keyBoardChangeListener;

    private NavigationBarHeightListener navigationBarListener;

    /**
     * Held weakly so the helper does not keep a finished activity alive. It stays null when the
     * constructor returns early, which makes isActivityValid false and turns off both dispatch
     * paths.
     */
    private  WeakReference<Activity> activityRef = null;

    private View decorView;

    private View.OnApplyWindowInsetsListener insetsListener;

    /**
     * KeyBoard wrapper Helper.
     *
     * @param activity any activity
     */
    public KeyBoardListenerHelper(Activity activity) {
        // Defaults: the window mode is changed, the listener is installed and repeated states are
        // suppressed.
        this(activity, false, true);
    }

    /**
     * KeyBoard wrapper Helper.
     *
     * @param activity    any activity
     * @param ignoreState true to report repeated keyboard states too
     */
    public KeyBoardListenerHelper(Activity activity, boolean ignoreState) {
        this(activity, false, true, ignoreState);
    }

    /**
     * KeyBoard wrapper Helper.
     *
     * @param activity       any activity
     * @param isDisableFixed do not change window SoftInputMode
     * @param keepSoftInput  false to install no listener
     */
    public KeyBoardListenerHelper(Activity activity, boolean isDisableFixed, boolean keepSoftInput) {
        this(activity, isDisableFixed, keepSoftInput, false);
    }

    /**
     * is Activity can use
     *
     * @return true if activity valid
     */
    public boolean isActivityValid() {
        // A cleared reference or a finishing activity counts as invalid.
        if (activityRef != null) {
            Activity a = activityRef.get();
            if (a == null) {
                return false;
            } else {
                return !a.isFinishing();
            }
        }
        return false;
    }

    public void setApplyWindowInsetsListener(View.OnApplyWindowInsetsListener applyInsetsListener){
        // A view holds one OnApplyWindowInsetsListener, so this replaces the
        // KeyBoardInsetsListener installed by the constructor. When no decor view was attached,
        // the listener is only stored.
        this.insetsListener = applyInsetsListener;
        if (this.decorView != null){
            this.decorView.setOnApplyWindowInsetsListener(applyInsetsListener);
        }
    }

    /**
     * <p>KeyBoard wrapper Helper.</p>
     * <ol>
     *     <li>The keyboard height is calculated without the height of the navigation bar</li>
     *     <li>Unless ignoreState is set, repeated shown or hidden states are not reported again</li>
     * </ol>
     *
     * @param activity       any activity
     * @param isDisableFixed use WindowInsets only,do not change window SoftInpuMode
     * @param keepSoftInput  false to install no listener
     * @param ignoreState    true,always callback data
     */
    public KeyBoardListenerHelper(Activity activity, boolean isDisableFixed, boolean keepSoftInput,
                                  boolean ignoreState) {
        // WindowInsets.getInsets(int) and WindowInsets.Type need API 30, so nothing is installed
        // on older releases.
        if (Build.VERSION.SDK_INT < 30){
            return;
        }
        if (!keepSoftInput){
            return;
        }
        if (activity == null) {
            return;
        }

        activityRef = new WeakReference<>(activity);
        try {
            if (!isDisableFixed) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            Activity a = activityRef.get();
            if (a == null || a.getWindow() == null) {
                return;
            }
            decorView = a.getWindow().getDecorView();
            if (decorView != null) {
                // The listener holds only a weak reference to this helper, so the decor view does
                // not keep the helper reachable.
                decorView.setOnApplyWindowInsetsListener(new KeyBoardInsetsListener(ignoreState, this));
            } else {
                HnLogger.error(TAG, "decorView is null when set keyboard listener!");
            }
        } catch (Exception exception) {
            HnLogger.error(TAG, "KeyBoardListenerHelper error:" + exception.getMessage());
        }
    }

    /**
     * dispatchWindowInsets.
     *
     * @param v       any view
     * @param insets WindowsInsets
     */
    public void dispatchInsets(View v, WindowInsets insets) {
        // Unlike the installed listener, this path does no repeat filtering. It also skips the
        // navigation bar listener when no keyboard listener is set.
        if (!isActivityValid() || keyBoardChangeListener == null) {
            return;
        }
        Insets nvInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
        if (nvInsets == null || imeInsets == null) {
            return;
        }
        int nvNormalHeight = nvInsets.bottom;
        // Example: an IME bottom of 900 and a navigation bar bottom of 120 give 780, shown. With
        // the keyboard closed, an IME inset of 0 gives -120, reported as hidden.
        int newKeyboardHeight = imeInsets.bottom - nvNormalHeight;
        if (navigationBarListener != null) {
            navigationBarListener.onNavigationBarHeight(nvNormalHeight);
        }
        boolean show = newKeyboardHeight > 0;
        keyBoardChangeListener.onKeyBoardChange(show, newKeyboardHeight);
    }

    private KeyBoardListenerHelper.NavigationBarHeightListener getNavigationBarListener() {
        if (navigationBarListener != null) {
            return navigationBarListener;
        }
        return null;
    }

    private OnKeyBoardChangeListener getKeyBoardChangeListener() {
        if (keyBoardChangeListener != null) {
            return keyBoardChangeListener;
        }
        return null;
    }

    /**
     * Monitor the height of the bottom navigation bar
     *
     * @param navigationBarHeightListener navigationBarListener
     */
    public void setNavigationBarListener(KeyBoardListenerHelper.NavigationBarHeightListener navigationBarHeightListener) {
        this.navigationBarListener = navigationBarHeightListener;
    }

    /**
     * Listening events for keyboard changes
     *
     * @param keyboardChangeListener keyBoardChangeListener
     */
    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener keyboardChangeListener) {
        HnLogger.info(TAG, "setOnKeyBoardChangeListener");
        this.keyBoardChangeListener = keyboardChangeListener;
    }

    public View.OnApplyWindowInsetsListener getApplyWindowInsetsListener(){
        if (insetsListener != null){
            return insetsListener;
        }
        return null;
    }


    /**
     * KeyBoardInsetsListener
     */
    public static class KeyBoardInsetsListener implements View.OnApplyWindowInsetsListener {
        /**
         * if it's value is true, it means not ignore callback
         */
        private Boolean ignoreRepeats;

        /**
         * current keyboard state
         */
        private int lastState;

        private WeakReference<KeyBoardListenerHelper>  helperRef;

        public KeyBoardInsetsListener(boolean ignoreRepeats,
                                      KeyBoardListenerHelper helper) {
            // lastState starts unset, so the first pass is always reported.
            this.lastState = STATE_UNSET;
            this.helperRef = new WeakReference<>(helper);
            this.ignoreRepeats = ignoreRepeats;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            // If the helper or its activity is gone, the insets pass through unchanged.
            KeyBoardListenerHelper helper = helperRef.get();
            if (helper == null || !helper.isActivityValid()) {
                return insets;
            }
            OnKeyBoardChangeListener keyBoardListener = KeyBoardListenerHelper.keyBoardListenerOf(helper);
            NavigationBarHeightListener nbl = KeyBoardListenerHelper.navigationBarListenerOf(helper);

            if (keyBoardListener == null) {
                return insets;
            }
            Insets nvInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
            if (nvInsets == null || imeInsets == null) {
                return insets;
            }
            int nvNormalHeight = nvInsets.bottom;
            // Navigation bar height is reported on every pass, before and apart from the repeat
            // check.
            if (nbl != null) {
                nbl.onNavigationBarHeight(nvNormalHeight);
            }

            int newKeyboardHeight = imeInsets.bottom - nvNormalHeight;
            boolean show = newKeyboardHeight > 0;
            // With ignoreRepeats false, a pass with the same shown or hidden state as the last
            // reported one is dropped even if the height changed. For example, 780 then 820 while
            // shown gives one callback.
            if (!ignoreRepeats) {
                if (lastState != STATE_UNSET) {
                    if (show && lastState == STATE_SHOWN) {
                        return insets;
                    }
                    if (!show && lastState == STATE_HIDDEN) {
                        return insets;
                    }
                }
            }
            // lastState changes only when a callback is made.
            lastState = show ? STATE_SHOWN : STATE_HIDDEN;
            keyBoardListener.onKeyBoardChange(show, newKeyboardHeight);
            // Insets are returned unchanged. This listener runs in place of the decor view's own
            // onApplyWindowInsets, which it does not call.
            return insets;
        }
    }

    /**
     * Static accessors that KeyBoardInsetsListener uses to read the helper's current listeners;
     * either may return null.
     */
    public static NavigationBarHeightListener navigationBarListenerOf(KeyBoardListenerHelper helper) {
        return helper.getNavigationBarListener();
    }

    public static OnKeyBoardChangeListener keyBoardListenerOf(KeyBoardListenerHelper helper) {
        return helper.getKeyBoardChangeListener();
    }

    /**
     * OnKeyBoardChangeListener
     */
    public interface OnKeyBoardChangeListener {
        /**
         * onKeyBoardChange
         *
         * @param keyboardShown  is keyboardShown
         * @param keyboardHeight keyboard Height
         */
        void onKeyBoardChange(boolean keyboardShown, int keyboardHeight);
    }
    /**
     * NavigationBarHeightListener
     */
    public interface NavigationBarHeightListener {
        /**
         * onNavigationBarHeight
         *
         * @param navigationBarHeight navigation bar height
         */
        void onNavigationBarHeight(int navigationBarHeight);
    }
}
