package com.hihonor.assistant.function2crowd.views.location.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BadParcelableException;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * a utility class to do something need context.
 *
 */
public class CommonUtils {
    public static final String TAG = "CommonUtils";

    public static final String SHARED_PREFS_NAME = "com.android.calendar_preferences";

    /**
     * Tint is set or not.
     */
    public static final String RO_CONFIG_HW_TINT = "msc.config.tint";

    public static final String OOBE_MAIN_PACKAGE = "com.hihonor.hwstartupguide";

    public static final String SETUP_WIZARD_PACKAGE = "com.google.android.setupwizard";

    /**
     * key to get status bar height from resources.
     */
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     *bitmap min height.
     */
    public static final int IMPORTANT_IMAGE_MIN_HEIGHT = 48;

    /**
     *mScale .
     */
    public static final int TASK_IMPORTANT_IMAGE_SCALE = 1;

    public static final String SUBSCRIPTION_PREFERENCES_NAME = "subscription_settings_preferences";

    /**
     * Notification channel id.
     */
    public static final String CHANNEL_ID = "channelid";

    /**
     * Action to open notification settings.
     */
    public static final String ACTION_NOTIFICATION_SETTINGS = "hihonor.intent.action.NOTIFICATIONSETTING";

    public static final String KEY_PACKAGE_NAME = "packageName";

    /**
     * package name.
     */
    public static final String KEY_FROM_PACKAGE = "from_package";
    public static final String DEFTYPE_ANDROID_PACKAGE = "android";
    public static final String DEFTYPE_DIMEN = "dimen";

    public static final String KEY_NETWORK_AUTHORIZATION = "subscription_user_agree_auto_update";
    public static final String ALLOW_LOCATION_PACT_VERSION_II = "allow_location_pact_version_2";
    public static final String ALLOW_LOCATION_PACT_VERSION_III = "allow_location_pact_version_3";


    public static final String[] CALENDARPERMISSIONS = new String[] {
        "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"
    };
    public static final String SYSTEMPROPERTIES_CLASS = "com.hihonor.android.os.SystemPropertiesEx";

    /**
     * Launch activity safely, makes sure context is not null & intent is valid.
     *
     * @param context context
     * @param intent  intent
     * @param tag     log tag
     * @return launch result boolean
     */
    public static boolean safeStartActivity(Context context, Intent intent, String tag) {
        // A null context or intent returns false without logging.
        if (context == null) {
            return false;
        }
        if (intent == null) {
            return false;
        }

        // Only missing-activity, illegal-state and permission failures become false; any other
        // exception still reaches the caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.error(tag, "utils safeStartActivity ActivityNotFoundException");
            return false;
        } catch (IllegalStateException e) {
            LogUtil.error(tag, "start Activity, IllegalStateException");
            return false;
        } catch (SecurityException e) {
            LogUtil.error(tag, "start Activity, SecurityException");
            return false;
        }
    }

    /**
     * Safely finish the starter activity.
     *
     * @param starterActivity the starter activity
     * @param tag             log tag
     */
    public static void safeFinishActivity(Activity starterActivity, String tag) {
        if (starterActivity == null) {
            return;
        }
        // Only BadParcelableException is caught; other exceptions from finish() propagate.
        try {
            starterActivity.finish();
        } catch (BadParcelableException exp) {
            LogUtil.error(tag, "PendingResult finish fail, BadParcelableException.");
        }
    }

    /**
     * Get the magic control color from the "androidhnext" resources.
     *
     * @param tag log tag
     * @param context context
     * @return control color, or 0 if not found
     */
    public static int getControlColor(String tag, Context context) {
        if (context == null) {
            return 0;
        }

        // 0 means no color on every failure path, and callers cannot tell it from a resolved fully
        // transparent black.
        int controlColor = 0;
        try {
            // getIdentifier returns 0 when the resource is absent, so a missing "androidhnext"
            // package or color ends here without throwing.
            int magicColorResId = context.getResources().getIdentifier("colorful_magic", "color",
                "androidhnext");
            if (magicColorResId == 0) {
                return 0;
            }
            controlColor = context.getResources().getColor(magicColorResId);
        } catch (Resources.NotFoundException notFoundException) {
            LogUtil.info(tag, "get control color fail, NotFoundException.");
        }

        return controlColor;
    }

    /**
     * Judge permission.
     *
     * @param context            context
     * @param permission permission
     * @return  has permission
     */
    public static boolean hasPermission(Context context, String permission) {
        return context == null || TextUtils.isEmpty(permission)
            || (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Judge the app installed or not and enable or not.
     *
     * @param tag         log tag
     * @param context     Context
     * @param packageName the name of package
     * @return true or false
     */
    public static boolean isAppExist(String tag, Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            LogUtil.warn(tag, "isAppExist context or packageName is null");
            return false;
        }

        boolean enabled = false;
        // MATCH_UNINSTALLED_PACKAGES also finds packages removed with their data kept. That is why
        // the enabled flag, not mere presence, decides the result: true only when the package is
        // found and enabled.
        try {
            enabled = context.getPackageManager().getApplicationInfo(packageName,
                PackageManager.MATCH_UNINSTALLED_PACKAGES).enabled;
            if (!enabled) {
                LogUtil.warn(tag, "isAppExist context or packageName is unenable " + packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(tag, "isAppExist,package is not exist!");
        }
        return enabled;
    }

    /**
     * set string value to SharedPreferences.
     *
     * @param context application context
     * @param key     key
     * @param value   value
     */
    public static void setSharedPreference(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply() updates the in-memory values at once and writes to disk in the background.
        SharedPreferences localCaches = getSharedPreferences(context);

        localCaches.edit().putString(key, value).apply();
    }

    /**
     * set boolean value to SharedPreferences.
     *
     * @param context application context
     * @param key     key
     * @param value   value
     */
    public static void setSharedPreference(Context context, String key, boolean value) {
        // Unlike the String variant, an empty key is ignored here.
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences localCaches = getSharedPreferences(context);
        SharedPreferences.Editor editor = localCaches.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * get boolean value from SharedPreferences.
     *
     * @param context      application context
     * @param key          key
     * @param defaultValue default value
     * @return value
     */
    public static boolean getSharedPreference(Context context, String key, boolean defaultValue) {
        // defaultValue is also returned when the key was never written.
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences localCaches = getSharedPreferences(context);
        return localCaches.getBoolean(key, defaultValue);
    }

    /**
     * All non-subscription preference helpers in this class share this one file, so their keys
     * share one namespace.
     */
    public static SharedPreferences getSharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * read subscription SharedPreferences.
     *
     * @param context Context (not null)
     * @return SharedPreferences
     */
    public static SharedPreferences readSubscriptionSharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(SUBSCRIPTION_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * set subscription SharedPreferences.
     *
     * @param context Context (not null)
     * @param key     Sharedpreference key(not null)
     * @param value   same as key
     */
    public static void setSubscriptionSharedPreferences(Context context, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sharedPreferences = readSubscriptionSharedPreferences(context);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * check the device is in OOBE state or not.
     *
     * @param tag     log tag
     * @param context Context (not null)
     * @return true-oobe page
     */
    public static boolean isOOBEState(String tag, Context context) {
        // A null context is treated as still being in OOBE.
        if (context == null) {
            LogUtil.warn(tag, "the context is null");
            return true;
        }
        // The setting defaults to 0, so a missing value also counts as unprovisioned.
        int deviceProvisioned = Settings.Global.getInt(context.getContentResolver(),
            Settings.Global.DEVICE_PROVISIONED, 0);

        // Even a provisioned device counts as OOBE while the startup guide or the setup wizard
        // still resolves a home activity.
        return deviceProvisioned != 1 || isOobeActivityEnabled(tag, context)
            || isSetupWizardEnabled(tag, context);
    }

    /**
     * Check an oobe activity in this package or not.
     *
     * @param tag     log tag
     * @param context Context (not null)
     * @return true means there is an oobe activity
     */
    public static boolean isOobeActivityEnabled(String tag, Context context) {
        Intent intent = null;

        try {
            // The intent matches only a home-screen activity inside the startup guide package.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage(OOBE_MAIN_PACKAGE);
        } catch (IllegalArgumentException exp) {
            LogUtil.error("CommonUtils", "set package error!");
        }

        return isNotEmptyResolveInfoList(tag, context, intent);
    }

    /**
     * Check an setup wizard activity in this package or not.
     *
     * @param tag     log tag
     * @param context Context (not null)
     * @return true means there is an setup activity
     */
    public static boolean isSetupWizardEnabled(String tag, Context context) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage(SETUP_WIZARD_PACKAGE);
        } catch (IllegalArgumentException exp) {
            LogUtil.error("CommonUtils", "set package error!");
        }
        return isNotEmptyResolveInfoList(tag, context, intent);
    }

    /**
     * context must not be null; only the package manager is null-checked. True means at least one
     * activity resolves the intent.
     */
    public static boolean isNotEmptyResolveInfoList(String tag, Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil.error(tag, "packageManager should not be null when queryIntentActivities");
            return false;
        }

        List<ResolveInfo> mainList = packageManager.queryIntentActivities(intent, 0);
        return mainList != null && mainList.size() > 0;
    }

    /**
     * Check the network.
     *
     * @return network available or not
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        NetworkInfo activeNetwork = getNetworkInfo(context);
        // isAvailable reports that a network could be used, not that it is connected.
        return activeNetwork != null && activeNetwork.isAvailable();
    }

    /**
     * Get active network info.
     *
     * @return active network info or null
     */
    @Nullable
    public static NetworkInfo getNetworkInfo(@NonNull Context context) {
        // The application context is used so the service lookup does not depend on a short-lived
        // caller context.
        Context appContext = context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * show phone bigmode or normal mode
     *
     * @return bigmode or not
     */
    public static boolean isBigMode() {
        // Falls back from the real panel density to the reported density, then to 0 when neither
        // property is set.
        int realDpi = SystemPropertiesEx.getInt("ro.sf.real_lcd_density",
                SystemPropertiesEx.getInt(
                "ro.sf.lcd_density", 0));
        // When persist.sys.dpi is unset it defaults to realDpi and the result is false. Example:
        // realDpi 480 with persist.sys.dpi 540 gives true; 420 gives false.
        int dpi = SystemPropertiesEx.getInt("persist.sys.dpi", realDpi);
        return dpi > realDpi;
    }

    /**
     * judge the class exist.
     *
     * @param tag       tag
     * @param className className
     *
     */
    public static boolean isExistClass(String tag, String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            // Class.forName also initializes the class, so static initializers of className run on
            // the first successful check.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException classNotFoundException) {
            LogUtil.warn(tag, "isExistClass , class not found");
            return false;
        }
    }

    /**
     * judge the window is in pc screen.
     *
     * @param context context
     *
     */
    public static boolean isInPCScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                // Display 0 is the default display and -1 is an invalid one. Any other id counts
                // as a PC screen unless HwPCManagerEx.isYourPhoneMode() is true.
                // DeviceUtils.isInPCScreen additionally excludes async cast mode.
                if (display.getDisplayId() != 0 && display.getDisplayId() != -1 && !HwPCManagerEx.isYourPhoneMode()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * re Paint dialog in land screen.
     *
     * @param tag         tag
     * @param alertDialog alertDialog
     *
     */
    public static void repaintDialogInLandScreen(String tag, AlertDialog alertDialog) {
        if (alertDialog == null) {
            return;
        }
        Window window = alertDialog.getWindow();
        if (window == null) {
            LogUtil.error(tag, "alertDialog window is null");
            return;
        }
        // Sets the fullscreen flag unconditionally; the caller decides whether the screen is
        // landscape.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Set Status bar color.
     *
     * @param activity activity
     * @param window   Window
     */
    public static void setActivityFeature(Activity activity, Window window) {
        if (activity == null || window == null) {
            return;
        }
        // requestWindowFeature must run before the activity sets its content view, otherwise the
        // platform throws, so call this early.
        activity.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        SystemPropertiesEx.getBoolean(RO_CONFIG_HW_TINT, false);
        // This flag is required for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        final int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // Existing visibility flags are kept and the layout flags are ORed in, so content lays out
        // behind the transparent status bar.
        window.getDecorView().setSystemUiVisibility(systemUiVisibility
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * updateStatusBar.
     *
     * @param activity activity
     */
    public static void updateStatusBar(Activity activity) {
        if (activity != null && (null != activity.getWindow())) {
            final View statusMainLayout = activity.getWindow().findViewById(2131297404);
            updateStatusBar(activity, statusMainLayout);
        }
    }

    /**
     * updateStatusBar.
     *
     * @param activity             activity
     * @param statusMainLayout view
     */
    public static void updateStatusBar(Activity activity, View statusMainLayout) {

        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (statusMainLayout == null) {
            return;
        }
        // Order matters. PC screens get no padding, pads and full displays always get status-bar
        // padding, and only the remaining cases depend on orientation.
        if (DeviceUtils.isInPCScreen(activity)) {
            statusMainLayout.setPadding(0, 0, 0, 0);
            return;
        }

        if (activity.getWindowManager() == null || activity.getWindowManager().getDefaultDisplay() == null) {
            return;
        }

        int rotation =
            activity.getWindowManager().getDefaultDisplay().getRotation();

        if (DeviceUtils.isPadDevice() || FoldScreenUtil.isFullDisplay()) {
            statusMainLayout.setPadding(0, getStatusBarHeight(activity.getResources()), 0, 0);
            return;
        }
        // Landscape needs both a non-zero rotation and a landscape configuration, so a device that
        // is landscape at ROTATION_0 is handled as portrait.
        boolean isInLandscapeScreen =
            rotation != Surface.ROTATION_0
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        hideStatusBar(
            isInLandscapeScreen, activity.getWindow(), statusMainLayout, activity.getApplicationContext());
    }

    /**
     * Returns -1 for null resources, otherwise the system status_bar_height dimension in pixels.
     */
    public static int getStatusBarHeight(Resources resources) {
        if (resources == null) {
            return -1;
        }
        int statusBarHeight =
            resources.getIdentifier(STATUS_BAR_HEIGHT, DEFTYPE_DIMEN, DEFTYPE_ANDROID_PACKAGE);
        return resources.getDimensionPixelSize(statusBarHeight);
    }

    /**
     * hideStatusBar.
     *
     * @param isLandscape             boolean
     * @param window                  Window
     * @param statusMainLayout        View
     * @param iContext                Context
     */
    public static void hideStatusBar(
        boolean isLandscape, Window window, View statusMainLayout, Context iContext) {
        // Pads and full displays keep the status bar. This mirrors the early return in
        // updateStatusBar, so direct callers get the same rule.
        if (DeviceUtils.isPadDevice() || FoldScreenUtil.isFullDisplay()) {
            return;
        }
        if (window == null || iContext == null) {
            return;
        }
        // Landscape hides the status bar with the fullscreen flag and portrait shows it again, so
        // the flag reflects the latest call.
        if (isLandscape) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        updateToolbarViewPadding(statusMainLayout, isLandscape, iContext.getResources());
    }

    /**
     * updateToolbarViewPadding.
     *
     * @param toolbarView             View
     * @param isLandscape             boolean
     * @param resources               Resources
     */
    public static void updateToolbarViewPadding(View toolbarView, boolean isLandscape, Resources resources) {
        if (toolbarView != null) {
            if (isLandscape) {
                // With the status bar hidden, top padding drops to 0. Left padding is kept while
                // top, right and bottom are cleared.
                toolbarView.setPadding(toolbarView.getPaddingLeft(), 0, 0, 0);
            } else {
                int statusBarHeight = getStatusBarHeight(resources);
                // In portrait the top padding reserves the status bar height, and all other sides,
                // including left, are reset to 0.
                toolbarView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    /**
     * getTextLinesAndSetSize.
     *
     * @param noticeTitle             HwTextView
     */
    public static void getTextLinesAndSetSize(HwTextView noticeTitle) {
        if (noticeTitle == null) {
            return;
        }
        // Posting defers the check until after layout, when getLineCount reflects the wrapped
        // text; before layout it can be 0.
        noticeTitle.post(new Runnable() {
            @Override
            public void run() {
                // One line gets 18sp and two or more lines shrink to 15sp. The check runs once,
                // even though the new size can rewrap the text.
                if (noticeTitle.getLineCount() < 2) {
                    noticeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    noticeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
            }
        });
    }

    /**
     * jump to the app info settings page.
     *
     * @param tag        tag
     * @param context Context
     *
     */
    public static void startToAppInfoActivity(String tag, Context context) {
        if (context == null) {
            LogUtil.error(tag, " startToAppInfoActivity() context is null do noting");
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        try {
            // Resolution is limited to com.android.settings. If the package cannot be set, the
            // intent stays implicit.
            intent.setPackage("com.android.settings");
        } catch (IllegalArgumentException exp) {
            LogUtil.error("CommonUtils", "set package error!");
        }

        // The package URI points the details page at this app's own entry.
        Uri selfHnNextPackgeUri = Uri.fromParts("package", context.getPackageName(), null);
        if (selfHnNextPackgeUri != null) {
            intent.setData(selfHnNextPackgeUri);
        }
        // Launch failures are only logged; the caller gets no result.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            LogUtil.error(tag, "start appInfo activity fail! occur ActivityNotFoundException");
        } catch (Exception exception) {
            LogUtil.error(tag, "start appInfo activity fail! occur Exception");
        }
    }

    /**
     * get intent Activities size.
     *
     * @param tag        tag
     * @param context Context
     * @param intent  Intent
     *
     */
    public static int queryIntentActivitiesSize(String tag, Context context, Intent intent) {
        // Returns 0 for a null context; otherwise it is the count of activities that resolve the
        // intent.
        if (context == null) {
            LogUtil.error(tag, " context is null in queryIntentActivitiesSize");
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager
                .queryIntentActivities(intent, 0);
        return list.size();
    }

    /**
     * check the version is CN or not.
     *
     */
    public static boolean getIsChinaVersion() {
        String areaTag = SystemPropertiesEx.get("ro.product.locale.region", "");
        // The match ignores case, so "cn" also counts. A missing property gives "" and therefore
        // false.
        return "CN".equalsIgnoreCase(areaTag);
    }

    /**
     * judge if user agree the protocol.
     *
     * @param context context
     *
     */
    public static boolean hasAllowedLocationUserAgreementII(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "hasAllowedLocationUserAgreementII, context is null.");
            return false;
        }
        // A key that was never written reads as not agreed.
        return getSharedPreference(context, ALLOW_LOCATION_PACT_VERSION_II, false);
    }

    /**
     * judge if user agree the protocol (version 3).
     *
     * @param context context
     *
     */
    public static boolean hasLocationUserAgreementVersionIIIAllowed(Context context, boolean defaultStatus) {
        if (context == null) {
            LogUtil.warn(TAG, "setLocationPactStatus, context is null.");
            return defaultStatus;
        }
        // defaultStatus is returned both for a null context and when the key was never written.
        return getSharedPreference(context, ALLOW_LOCATION_PACT_VERSION_III, defaultStatus);
    }

    /**
     * Returns a drawable and enables auto-mirror. If you do not want to enable
     * auto-mirror, please call {@link ContextCompat#getDrawable(Context, int)} instead.
     *
     * @param context    the context
     * @param drawableId the drawable resources Id
     * @return the drawable object
     */
    @Nullable
    public static Drawable setDrawableAutoMirrored(Context context, int drawableId) {
        if (context == null) {
            return null;
        }

        // Auto-mirroring flips the drawable horizontally in right-to-left layouts. The result is
        // null for a null context or when ContextCompat returns null.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (null != drawable) {
            drawable.setAutoMirrored(true);
        }
        return drawable;
    }

    /**
     * close closeable.
     *
     * @param closeable closeable
     * @param tag log tag
     */
    public static void close(Closeable closeable, String tag) {
        // A null closeable is ignored, and an IOException is logged, never rethrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException exp) {
                LogUtil.warn(tag, "close fail: " + exp.getMessage());
            }
        }
    }

    /**
     * set the link text color and turn off its underline.
     *
     * @param paint paint
     * @param context context
     */
    public static void setLinkHighLight(@NonNull TextPaint paint, Context context) {
        if (context == null) {
            return;
        }
        // The underline is turned off, so only the color marks the link.
        paint.setColor(context.getResources().getColor(R.color.text_blue1));
        paint.setUnderlineText(false);
    }
}
