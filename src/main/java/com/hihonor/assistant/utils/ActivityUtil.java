/*
 * Collects static helpers an activity calls while setting up its window and moving to other
 * screens: system-bar visibility and colors, fullscreen and cutout handling, toolbar padding and
 * blur binding, and activity launches. Several layout decisions share one test from IaUtils:
 * landscape on a device that is neither a tablet nor a square screen, sometimes combined with the
 * fold display mode from HwFoldScreenManagerEx. The launch helpers return early on null arguments,
 * some also check that the intent resolves, and they catch launch exceptions and log them instead
 * of letting them reach the caller. Ring-screen side handling is delegated to the RingDeviceFit
 * singleton, and the focus-window queries read the top task from ActivityManager.
 */
package com.hihonor.assistant.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.immersion.ImmersionStyle;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.DecouplingUtil.ReflectUtil;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;

/**
 * utils for activity
 */
public class ActivityUtil {
    /**
     * Sticky immersive hiding of the navigation bar, combined with a layout that extends under
     * both the status and navigation bars; hideSystemBars applies it through addVisibilityFlag.
     */
    @SuppressLint("InlinedApi")
    private static final int DEFAULT_IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    /**
     * window system flag: hide non-system overlay windows
     */
    private static final int SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 0x00080000;

    private static final String TAG = "ActivityUtil";
    /**
     * Resource type and package passed to getIdentifier to look up the open animations by name.
     */
    private static final String ANIMATION_PACKAGE_NAME = "anim";
    private static final String ANIMATION_NAME_ACTIVITY_OPEN_ENTER = "activity_open_enter";
    private static final String ANIMATION_NAME_ACTIVITY_OPEN_EXIT = "activity_open_exit";
    private static final String HONOR_SOURCES_NAME = "androidhnext";

    private ActivityUtil() {
    }

    /**
     * Handles the fitsSystemWindows property of the activity.
     *
     * @param activity activity
     * @param result result
     */
    public static void handlerFitsSystem(Activity activity, boolean result) {
        View content = activity.getWindow().findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) content;
            // Only the first child of the content frame is changed, which is the root of the
            // layout the activity set; if no layout has been set yet there is no child and nothing
            // happens.
            View child = root.getChildAt(0);
            if (child != null) {
                child.setFitsSystemWindows(result);
            }
        }
    }

    /**
     * Handles the fitsSystemWindows property of the activity.
     *
     * @param activity activity
     */
    public static void handlerFitsSystem(Activity activity) {
        // The default form turns fitsSystemWindows on; setBlurPattern calls the two-argument form
        // with false instead.
        handlerFitsSystem(activity, true);
    }

    /**
     * Adapt the cutout of the screen.
     *
     * @param activity activity
     */
    public static void adaptCutout(Activity activity) {
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Short-edges mode lets the window draw into the cutout area along the short edges of
            // the display.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.
                    LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * set Status bar is hide or show
     *
     * @param activity the activity that need to be set
     */
    public static void setStatusBarHideOrShow(Activity activity) {
        if (activity == null) {
            return;
        }
        // Phone-style test also used by setFullScreenStatusBar and setToolBarHeight: true only
        // when the device is neither a tablet nor a square screen.
        boolean isNotPadOrSquareScreen = !IaUtils.isTablet() && !IaUtils.isSquareScreen(ContextUtils.getContext());
        int mode = HwFoldScreenManagerEx.getDisplayMode();
        // Fullscreen is added only for landscape on such a device when the fold display mode is
        // not 1. Every other case, portrait included, clears the flag, so calling this again after
        // a rotation brings the status bar back.
        if (IaUtils.isLandscape() && isNotPadOrSquareScreen && mode != 1) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "Configuration.ORIENTATION_LANDSCAPE");
            }
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
        } else {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "Configuration.ORIENTATION_PORTRAIT");
            }
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clearing with AND-NOT leaves every other window flag as it was.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
        }
    }

    /**
     * The activity is displayed on the full screen
     *
     * @param activity global activity
     */
    public static void setFullScreenStatusBar(@Nullable Activity activity) {
        if (activity == null) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "activity is null");
            }
            return;
        }
        int systemUI = activity.getWindow().getDecorView().getSystemUiVisibility();
        // OR-ing keeps flags already on the decor view, such as the light status bar bit, while
        // adding the request to lay out under the status bar.
        systemUI |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUI);
        boolean isNotPadOrSquareScreen = !IaUtils.isTablet() && !IaUtils.isSquareScreen(ContextUtils.getContext());
        // In phone-style landscape the decor view's visibility is left as it is; elsewhere the
        // decor view is forced visible.
        if (IaUtils.isLandscape() && isNotPadOrSquareScreen) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "setFullScreenStatusBar : isLandscape and isNotPadOrSquare");
            }
        } else {
            activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide navigation
     *
     * @param activity global activity
     */
    public static void setHideNavigationBar(@Nullable Activity activity) {
        if (activity == null) {
            LogUtil.debug(TAG, "activity is null");
            return;
        }
        int systemUI = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the layout flag is added: content is laid out as if the navigation bar were hidden,
        // but the bar itself stays shown.
        systemUI |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUI);
    }

    /**
     * init for HwToolbar
     *
     * @param activity activity that need to init
     * @param resName id of the toolbar title resource
     * @param toolbar HwToolbar used to init
     * @param paddingFlag whether the HwToolbar need to add padding according to status bar situation
     */
    public static void setupHwToolbar(@Nullable Activity activity, int resName, HwToolbar toolbar, boolean paddingFlag) {
        if (activity == null) {
            LogUtil.error(TAG, "setupHwToolbar, activity is null");
            return;
        }
        if (toolbar == null) {
            LogUtil.error(TAG, "setupHwToolbar, toolbar is null");
            return;
        }
        // When paddingFlag is true, the toolbar's top padding follows the status-bar rules in
        // setToolBarHeight.
        if (paddingFlag) {
            setToolBarHeight(activity, toolbar);
        }
        activity.setActionBar(toolbar);
        ActionBarEx.setStartIcon(activity.getActionBar(), toolbar, false, null, null);
        ActionBarEx.setEndIcon(activity.getActionBar(), toolbar, false, null, null);
        // A resName of 0 keeps the activity's current title.
        if (resName != 0) {
            activity.setTitle(resName);
        }
        // getActionBar can still return null here, so the up arrow is only enabled when an action
        // bar exists.
        if (activity.getActionBar() == null) {
            return;
        }
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * HwToolbar top padding setting
     *
     * @param activity activity
     * @param toolbar HwToolbar needed the padding
     */
    public static void setToolBarHeight(Activity activity, HwToolbar toolbar) {
        if (toolbar == null) {
            LogUtil.error(TAG, "setToolBarHeight, toolbar is null");
            return;
        }
        boolean isNotPadOrSquareScreen = !IaUtils.isTablet() && !IaUtils.isSquareScreen(ContextUtils.getContext());
        int mode = HwFoldScreenManagerEx.getDisplayMode();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "displayMode = " + mode);
        }
        // Padding is zero when setStatusBarHideOrShow's landscape rule hides the status bar, or
        // when PC cast mode is set on a tablet or square screen. Otherwise the top padding equals
        // the status bar height, so the title sits below the bar. For example, a phone in portrait
        // gets a top padding of getStatusBarHeight(activity).
        if ((IaUtils.isLandscape() && isNotPadOrSquareScreen && mode != 1) || (IaUtils.isPcCastModeSet() && !isNotPadOrSquareScreen)) {
            toolbar.setPadding(0, 0, 0, 0);
        } else {
            toolbar.setPadding(0, IaUtils.getStatusBarHeight(activity), 0, 0);
        }
    }

    /**
     * Adapts the side width for ring screen devices
     *
     * @param activity activity
     */
    public static void setRingSideWidth(@Nullable Activity activity) {
        if (activity == null) {
            LogUtil.debug(TAG, "activity is null");
            return;
        }
        // Side mode is set once up front; the listener then recomputes the side widths each time
        // insets are dispatched to the decor view.
        setDisplaySideMode(activity);
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int systemUIVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                // When the decor view is laid out fullscreen, the insets also go through the decor
                // view's default handling before the side width is taken from them.
                if ((systemUIVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                    activity.getWindow().getDecorView().onApplyWindowInsets(insets);
                }
                setSideWidth(insets);
                // The insets are returned without being consumed, so the rest of the view
                // hierarchy still receives them.
                return insets;
            }
        });
    }

    /**
     * setSideWidth
     *
     * @param insets WindowInsets
     */
    public static void setSideWidth(WindowInsets insets) {
        // The width computation is done by the RingDeviceFit singleton; the insets listener in
        // setRingSideWidth calls this on every inset change.
        RingDeviceFit.getInstance().setSideWidth(insets);
    }

    /**
     * setDisplaySideMode
     *
     * @param activity Activity
     */
    public static void setDisplaySideMode(final Activity activity) {
        RingDeviceFit.getInstance().setDisplaySideMode(activity);
    }

    /**
     * Determines whether the system enters the night mode.
     *
     * @param context Context
     * @return true indicates the night mode, and false indicates the day mode.
     */
    public static boolean isNightMode(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as day mode.
        return ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Start activity with system animation.
     *
     * @param context applicaiton's context
     * @param intent the instance need start
     */
    public static void startActivityWithSystemAnimation(@Nullable Context context, Intent intent) {
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return;
        }

        if (intent == null) {
            LogUtil.warn(TAG, "intent is null");
            return;
        }

        // Returns quietly when no activity can handle the intent, so a launch is only attempted
        // for intents that resolve.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtil.warn(TAG, "resolveActivity is null");
            return;
        }

        try {
            // The enter and exit animations are looked up by name among the anim resources of the
            // androidhnext package; getIdentifier returns 0 when a name is not found.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context,
                    context.getResources().getIdentifier(
                            ANIMATION_NAME_ACTIVITY_OPEN_ENTER, ANIMATION_PACKAGE_NAME,
                            HONOR_SOURCES_NAME),
                    context.getResources().getIdentifier(
                            ANIMATION_NAME_ACTIVITY_OPEN_EXIT, ANIMATION_PACKAGE_NAME,
                            HONOR_SOURCES_NAME));
            ContextCompat.startActivity(context, intent, options.toBundle());
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "startActivityWithSystemAnimation activity not found");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "startActivityWithSystemAnimation is SecurityException");
        }
    }

    /**
     * Start activity with system animation for result.
     *
     * @param activity applicaiton's activity
     * @param intent the instance need start
     * @param requestCode the request code running alone
     */
    public static void startActivityForResultWithSystemAnimation(@Nullable Activity activity,
                                                                 Intent intent, int requestCode) {
        if (activity == null) {
            LogUtil.warn(TAG, "startActivityForResultWithSystemAnimation activity is null");
            return;
        }

        if (intent == null) {
            LogUtil.warn(TAG, "startActivityForResultWithSystemAnimation intent is null");
            return;
        }

        try {
            // Unlike startActivityWithSystemAnimation, this makes no resolveActivity check, so an
            // unresolvable intent ends in the ActivityNotFoundException catch.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(activity,
                    activity.getResources().getIdentifier(
                            ANIMATION_NAME_ACTIVITY_OPEN_ENTER, ANIMATION_PACKAGE_NAME,
                            HONOR_SOURCES_NAME),
                    activity.getResources().getIdentifier(
                            ANIMATION_NAME_ACTIVITY_OPEN_EXIT, ANIMATION_PACKAGE_NAME,
                            HONOR_SOURCES_NAME));
            ActivityCompat.startActivityForResult(activity, intent, requestCode, options.toBundle());
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "startActivityWithSystemAnimation activity not found");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "startActivityWithSystemAnimation is SecurityException");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "startActivityWithSystemAnimation is IllegalArgumentException");
        }
    }

    /**
     * Start activity for result.
     *
     * @param activity applicaiton's activity
     * @param intent the instance need start
     * @param requestCode the request code running alone
     */
    public static void startActivityForResult(@Nullable Activity activity, Intent intent,
                                              int requestCode) {
        if (activity == null) {
            LogUtil.warn(TAG, "startActivityForResult activity is null");
            return;
        }

        if (intent == null) {
            LogUtil.warn(TAG, "startActivityForResult intent is null");
            return;
        }

        try {
            // No resolve check and no custom animation here. A failed launch is only logged, so
            // the caller cannot tell from this method that it failed.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "startActivityForResult activity not found");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "startActivityForResult is SecurityException");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "startActivityForResult is IllegalArgumentException");
        }
    }

    /**
     * set Window Attributes: status bar and navigation bar colors, and the status bar
     * foreground style suggested for the theme color.
     *
     * @param activity localActivity.
     */
    public static void setWindowAttributes(Activity activity) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "setWindowAttributes");
        }
        // activity itself must not be null; only a null window is guarded.
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(2131101105));
            window.setNavigationBarColor(activity.getResources().getColor(2131101105));
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // The theme-wrapped context resolves the color below under that theme instead of the
            // activity's own theme.
            Context context = new ContextThemeWrapper(activity, 33947656);
            int foregroundColorStyle = ImmersionStyle.getSuggestionForgroundColorStyle(
                    context.getColor(2131099707));
            // A suggested style of 0 sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving dark status-bar
            // icons; any other value clears it, giving light icons.
            if (foregroundColorStyle == 0) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // The layout flags are OR-ed in last, so content extends under both bars whatever icon
            // style was chosen.
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Get activity from input view.
     *
     * @param view global view
     * @return activity by View
     */
    @Nullable
    public static Activity getActivityFromView(@Nullable View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // Walks through the base contexts of wrappers until an Activity is found. A view inflated
        // with a themed wrapper still resolves to its activity, while an application context or
        // other non-wrapper context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Get top activity name.
     *
     * @return the activity class name of the focus window
     */
    public static String getFocusActivityName() {
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; on newer platform versions getRunningTasks may limit
        // what it reports about other apps' tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos == null) {
            // An empty string, never null, is returned when there is no task list, no task or no
            // top activity, so callers can compare the result without a null check.
            return "";
        }
        if (runningTaskInfos.isEmpty()) {
            return "";
        }
        ComponentName componentName = runningTaskInfos.get(0).topActivity;
        if (componentName == null) {
            return "";
        }
        LogUtil.info(TAG, "getFocusActivityName() " + componentName.getClassName());
        return componentName.getClassName();
    }

    /**
     * Get top package name.
     *
     * @return the package name of the focus window
     */
    public static String getFocusPackageName() {
        // Same top-task lookup as getFocusActivityName, but returns the package part of the top
        // component, with the same empty-string fallbacks.
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos == null) {
            return "";
        }
        if (runningTaskInfos.isEmpty()) {
            return "";
        }
        ComponentName componentName = runningTaskInfos.get(0).topActivity;
        if (componentName == null) {
            return "";
        }
        LogUtil.info(TAG, "getFocusPackageName() " + componentName.getClassName());
        return componentName.getPackageName();
    }

    /**
     * Hide system UI flags.
     *
     * @param window global window
     */
    public static void hideSystemBars(@Nullable Window window) {
        if (window == null) {
            return;
        }
        // Flags are only added, never cleared, so visibility bits already set on the window stay
        // set.
        final int flag = DEFAULT_IMMERSIVE_FLAGS;
        addVisibilityFlag(window, flag);
    }

    /**
     * Add visibility flags.
     *
     * @param window global window
     * @param flag global SystemUiVisibility
     */
    private static void addVisibilityFlag(final Window window, int flag) {
        final WindowManager.LayoutParams attrs = window.getAttributes();
        final int wrapFlag = flag;
        // The change is written through the window LayoutParams rather than the decor view, so
        // setAttributes must follow for it to take effect.
        attrs.systemUiVisibility = wrapFlag | attrs.systemUiVisibility;
        window.setAttributes(attrs);
    }

    /**
     * set overlay windows visibility.
     *
     * @param window global window
     */
    public static void setHideOverlayWindows(Window window) {
        int sdkVersion = Build.VERSION.SDK_INT;
        LogUtil.info(TAG, "setHideOverlayWindows sdk " + sdkVersion);
        // From API 31 the public setHideOverlayWindows is used; it needs the HIDE_OVERLAY_WINDOWS
        // permission, and a denial is caught and logged.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            try {
                window.setHideOverlayWindows(true);
            } catch (SecurityException e) {
                LogUtil.error(TAG, "Permission denial: setHideOverlayWindows: HIDE_OVERLAY_WINDOWS");
            }
        } else {
            // Older versions call Window.addSystemFlags by reflection, passing the flag constant
            // defined above.
            ReflectUtil.callMethod(window, "addSystemFlags", new Class[]{int.class},
                    new Object[]{SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS}, Window.class);
        }
    }

    /**
     * Set blur pattern.
     *
     * @param activity global Activity
     * @param toolbar global HwToolbar
     * @param hnBlurBasePattern global HnBlurBasePattern
     * @param ctrView global ctrView
     */
    public static void setBlurPattern(final Activity activity, final HwToolbar toolbar,
                                      HnBlurBasePattern hnBlurBasePattern, View ctrView) {
        if (activity == null) {
            LogUtil.error(TAG, "setBlurPattern activity is null");
            return;
        }
        // fitsSystemWindows is turned off before the toolbar and pattern null checks, so content
        // extends under the bars even when binding is skipped.
        handlerFitsSystem(activity, false);
        if (toolbar == null || hnBlurBasePattern == null) {
            LogUtil.error(TAG, "setBlurPattern toolbar is null or hnBlurBasePattern is null");
            return;
        }
        boolean bindResult = false;
        // Binding depends on the type of the scroll container. A view of none of the three types
        // leaves bindResult false, and only the toolbar callback is installed.
        if (ctrView instanceof HwScrollView) {
            bindResult = HnPatternHelper.bindScrollView((HwScrollView) ctrView, hnBlurBasePattern);
        }
        if (ctrView instanceof HwRecyclerView) {
            bindResult = HnPatternHelper.bindRecyclerView((HwRecyclerView) ctrView, hnBlurBasePattern);
        } else if (ctrView instanceof ListView){
            bindResult = HnPatternHelper.bindListView((ListView) ctrView, hnBlurBasePattern);
        }
        LogUtil.info(TAG, "setBlurPattern bindResult " + bindResult);
        // The toolbar's original background is captured once, so topBlurDisabled can restore it
        // after topBlurEnabled made it transparent.
        final Drawable drawable = toolbar.getBackground();
        hnBlurBasePattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void topBlurEnabled() {
                toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
                LogUtil.info(TAG, "setBlurPattern topBlurEnabled");
            }

            @Override
            public void topBlurDisabled() {
                toolbar.setBackground(drawable);
                LogUtil.info(TAG, "setBlurPattern topBlurDisabled");
            }

            // Bottom blur changes need no toolbar update.
            @Override
            public void bottomBlurEnabled() {
            }

            @Override
            public void bottomBlurDisabled() {
            }
        });
    }

    /**
     * Safe start Activity.
     *
     * @param context the Context
     * @param intent the intent
     */
    public static void safeStartActivity(@Nullable Context context, Intent intent) {
        if (context == null) {
            LogUtil.warn(TAG, "safeStartActivity context is null");
            return;
        }

        if (intent == null) {
            LogUtil.warn(TAG, "safeStartActivity intent is null");
            return;
        }

        // An intent that does not resolve is dropped with a warning before any launch attempt.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtil.warn(TAG, "resolveActivity is null");
            return;
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "safeStartActivity activity not found");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "safeStartActivity is SecurityException");
        } catch (IllegalArgumentException e){
            LogUtil.error(TAG, "safeStartActivity is IllegalArgumentException");
        }
    }

    /**
     * Safe start Activity with Bundle.
     *
     * @param context the Context
     * @param intent the intent
     * @param bundle the option setting for the activity start
     */
    public static void safeStartActivityWithBundle(@Nullable Context context, Intent intent,
                                          Bundle bundle) {
        if (context == null) {
            LogUtil.warn(TAG, "safeStartActivity context is null");
            return;
        }

        if (intent == null) {
            LogUtil.warn(TAG, "safeStartActivity intent is null");
            return;
        }

        if (intent.resolveActivity(context.getPackageManager()) == null) {
            LogUtil.warn(TAG, "resolveActivity is null");
            return;
        }

        try {
            // A null bundle falls back to the plain launch, so callers may pass null options.
            if (bundle == null) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent, bundle);
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "safeStartActivity activity not found");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "safeStartActivity is SecurityException");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "safeStartActivity is IllegalArgumentException");
        }
    }
}
