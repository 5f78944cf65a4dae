/*
 * Gathers static device, user, display and process helpers that read system properties, platform
 * services and resources. When a lookup fails, most return a fixed fallback (false, 0, -1 or an
 * empty string) instead of throwing. The screen-shape check builds on getRealScreenPixels and
 * getTargetInstance. calcMargin combines the split-mode, square-screen, tablet and orientation
 * checks to size side margins. Two pieces of static state are shared across callers: the tablet
 * result cached after the first read, and the last click time used by isFastClick.
 */
package com.hihonor.assistant.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.UserManager;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.android.app.IHwActivitySplitterImplEx;
import com.hihonor.android.media.AudioSystemEx;
import com.hihonor.android.net.ConnectivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.os.UserManagerEx;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 协助工具. project YoyoEngine
 */

public final class IaUtils {
    public static final String RETAIL_OPEN = "1";
    public static final String RETAIL_CLOSE = "0";
    private static final String TAG = "IaUtils";
    private static final int MIN_CLICK_DELAY_TIME = 400;
    private static final int FIRST_OOBE_FLAG = 0;
    private static final int FOLD_OPEN = 1;
    private static final int MARGIN_ONE_SIDE_COLUMN_COUNT_PORTRAIT = 1;
    private static final int MARGIN_ONE_SIDE_GUTTER_COUNT_PORTRAIT = 1;
    private static final int MARGIN_ONE_SIDE_COLUMN_COUNT_LANDSCAPE = 2;
    private static final int MARGIN_ONE_SIDE_GUTTER_COUNT_LANDSCAPE = 2;
    /**
     * Time of the previous isFastClick call in milliseconds. It starts at 0, so the first call
     * compares against a very large gap and returns false.
     */
    private static long lastClickTime;
    /**
     * RO_CONFIG_HW_OPTB_CHINA
     * 版本配置属于中国版
     */
    private static final int RO_CONFIG_HW_OPTB_CHINA = 156;
    /**
     * 是否是平板模式 内部使用缓存 提高性能
     */
    private static volatile Boolean IS_TABLET_CACHE = null;

    /**
     * Ratio threshold between the screen height and width when the screen is vertical
     */
    public static final float ASPECT_RATIO_THRESHOLD_PORTRAIT = 0.875f;

    /**
     * Ratio threshold between the screen height and width when the screen is horizontal
     */
    public static final float ASPECT_RATIO_THRESHOLD_LANDSCAPE = 1.13f;

    /**
     * Check if the screen is square.
     *
     * @param context Context
     * @return Return true if the screen is a square screen, and vice versa
     */
    public static boolean isSquareScreen(Context context) {
        // When the window service is not a WindowManager, the point stays 0,0 and the ratio
        // becomes NaN. Both comparisons then fail and the result is false.
        Point point = getRealScreenPixels(context);

        float aspectRatio = (float) point.x / (float) point.y;
        // The ratio is width over height of the full display. A 1600x1800 portrait screen gives
        // about 0.889 and a 1800x1600 landscape one gives 1.125; both fall within 0.875 to 1.13
        // and count as square, while a 1080x2340 phone gives about 0.46 and does not.
        boolean isSquareScreen = (aspectRatio >= ASPECT_RATIO_THRESHOLD_PORTRAIT)
                && (aspectRatio <= ASPECT_RATIO_THRESHOLD_LANDSCAPE);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "isSquareScreen: " + isSquareScreen + " point.x=" + point.x + "isSquareScreen :: point.y="
                    + point.y);
        }
        return isSquareScreen;
    }

    private static Point getRealScreenPixels(Context context) {
        Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize reports the whole display including system bars, filling the local Point in
        // place.
        getTargetInstance(windowService, WindowManager.class).ifPresent(
                wm -> wm.getDefaultDisplay().getRealSize(point));
        return point;
    }

    /**
     * Check the object type and convert it to the target object type.
     *
     * @param source Original object
     * @param target Target object type
     * @param <T>    Target object type
     * @param <S>    Original object type
     * @return Target object type
     */
    public static <T, S> Optional<T> getTargetInstance(S source, Class<T> target) {
        // Returns the same object viewed as the target type when it is a non-null instance of it,
        // otherwise empty, so callers can chain ifPresent without a null check or a
        // ClassCastException.
        if (source != null && target != null && target.isInstance(source)) {
            return Optional.of(target.cast(source));
        }
        return Optional.empty();
    }


    /**
     * 是否为分屏模式
     * true 是  false否
     */
    public static boolean isSplitMode(Activity activity) {
        IHwActivitySplitterImplEx activitySplitterImplEx = new IHwActivitySplitterImplEx(activity, false);
        return activitySplitterImplEx.isSplitMode();
    }

    /**
     * 是否是主用户
     * true是
     */
    public static boolean isMainUser() {
        // Compares the calling process's user id with 0, the id Android gives the first user.
        return UserHandleEx.myUserId() == FIRST_OOBE_FLAG;
    }

    /**
     * get current user
     *
     * @param context Context
     * @return current user
     */
    public static int getCurrentUser(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Class amClass = am.getClass();
        try {
            // getCurrentUser is looked up by reflection on the runtime ActivityManager class. If
            // it is missing, is inaccessible, throws, or returns something other than an Integer,
            // the method falls through to -1.
            Method getCurrentUserMethod = amClass.getMethod("getCurrentUser");
            Object object = getCurrentUserMethod.invoke(am);
            if (object instanceof Integer) {
                return ((Integer) object).intValue();
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(TAG, "getCurrentUser invoke exception");
        }
        return -1;
    }


    /**
     * 是否是PC投屏模式
     *
     * @return true 是
     */
    public static boolean isPcCastModeSet() {
        boolean isBeckhamMode = SystemPropertiesEx.getBoolean("hw.pc.cast.mode", false);
        LogUtil.info(TAG, "isPcCastModeSet :" + isBeckhamMode);
        return isBeckhamMode;
    }

    /**
     * 检测该进程是否存在
     *
     * @param context     上下文
     * @param processName 进程名
     * @return true 存在 false 不存在
     */
    public static boolean isProcessExisted(Context context, String processName) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list is treated as no match. Names are compared exactly, and a null processName
        // matches only a process whose name is also null.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                if (TextUtils.equals(process.processName, processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 立即强制退出程序
     */
    public static void forceToExitApp() {
        // Killing the caller's own pid ends the app process without the normal lifecycle
        // callbacks.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * 根据进程名杀死进程
     *
     * @param processName 进程名字
     */
    public static void killProcessByName(@NonNull String processName) {
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // Only the first process whose name matches is killed; the loop stops there, so a later
        // process with the same name keeps running.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfos) {
            if (processName.equals(appProcessInfo.processName)) {
                android.os.Process.killProcess(appProcessInfo.pid);
                break;
            }
        }
    }

    /**
     * the method solve the multi-touch for the virtual keyboard.
     *
     * @return Whether the time gap of this and the last click is below a threshold.
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "curClickTime : " + curClickTime + "lastClickTime:" + lastClickTime);
        }
        // Example: calls at 10000 ms and 10300 ms differ by 300, below 400, so the second call
        // returns true. The time is stored even for a fast click, so taps every 300 ms keep
        // returning true.
        boolean isQuickClick = (curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        return isQuickClick;
    }

    /**
     * 判断当前版本是否为中国版
     *
     * @return true 中国版
     */
    public static boolean isChinaVersion() {
        int chinaVersion = SystemPropertiesEx.getInt("msc.config.optb", 0);
        // An unset property reads as 0 and counts as the China build, as does the value 156; any
        // other value returns false.
        return chinaVersion == 0 || chinaVersion == RO_CONFIG_HW_OPTB_CHINA;
    }

    /**
     * 获取语言为中国的上下文
     *
     * @param inContext ctx
     * @return Context
     */
    public static Context getLocaleChinaContext(Context inContext) {
        // Copying the configuration keeps the caller's resources unchanged; only the returned
        // context uses the Chinese locale and its layout direction.
        Configuration configuration = new Configuration(inContext.getResources().getConfiguration());
        configuration.setLocale(Locale.CHINA);
        configuration.setLayoutDirection(Locale.CHINA);

        return inContext.createConfigurationContext(configuration);
    }

    /**
     * 判断是否是平板
     *
     * @return true 平板
     */
    public static boolean isTablet() {
        // The property is read once and kept in the volatile cache. Two threads racing on the
        // first call may both read it, but they store the same value.
        if (IS_TABLET_CACHE == null) {
            IS_TABLET_CACHE =
                    "tablet".equalsIgnoreCase(SystemPropertiesEx.get("ro.build.characteristics", "default"));
        }
        return IS_TABLET_CACHE;
    }

    /**
     * 是否是横屏
     *
     * @return true 横屏
     */
    public static boolean isLandscape() {
        Configuration configuration = ContextUtils.getContext().getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取状态栏高度
     *
     * @param context the context
     * @return status bar height
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform dimension does not exist, which leaves the
        // height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.info(TAG, "statusBarHeight = " + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * 获取底部导航栏高度
     *
     * @param context the context
     * @return navigation bar height
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int navigationBarHeight = 0;
        // Same lookup as getStatusBarHeight, but for the navigation bar dimension; a missing
        // resource gives 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.info(TAG, "navigationBarHeight = " + navigationBarHeight);
        return navigationBarHeight;
    }

    /**
     * 判断是否处于开机引导页
     *
     * @param context ctx
     * @return true 开机引导页
     */
    public static boolean isOnStartupPage(Context context) {
        if (context == null) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "context is null");
            }
            return false;
        }
        // A missing DEVICE_PROVISIONED setting reads as 0, so an unprovisioned device counts as
        // being on the startup page.
        int deviceProvisioned = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED, 0);
        if (deviceProvisioned != 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .addCategory(Intent.CATEGORY_DEFAULT);

            try {
                intent.setPackage("com.hihonor.hnstartupguide");
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }

            // Once the device is provisioned, it still counts as in setup while the startup-guide
            // package has an activity that resolves as a home screen.
            List<ResolveInfo> linst = context.getPackageManager().queryIntentActivities(intent, 0);
            if (linst != null && linst.size() > 0) {
                LogUtil.info(TAG, "isOnStartupPage OOBE_ACTIVITY enable");
                return true;
            } else {
                return false;
            }
        } else {
            LogUtil.info(TAG, "isOnStartupPage DEVICE_PROVISIONED = 0");
            return true;
        }
    }

    /**
     * 计算单双设备样式下view的两侧留白
     *
     * @param activity 计算两侧留白所需的activity
     * @return 计算好的两侧留白
     */
    public static int calcMargin(Activity activity) {
        if (activity == null) {
            LogUtil.error(TAG, "activity null");
            return 0;
        }
        // Split mode, and any device that is neither square nor a tablet, gets no side margin.
        boolean isSplitMode = isSplitMode(activity);
        if (isSplitMode) {
            return 0;
        }
        if (!(IaUtils.isSquareScreen(ContextUtils.getContext()) || IaUtils.isTablet())) {
            return 0;
        }
        HwColumnSystem columnSystem = new HwColumnSystem(activity);
        // The column type 3 is passed unchanged, and it is set before the gutter and column width
        // are read, so both values depend on it.
        columnSystem.setColumnType(3);
        int spacing = columnSystem.getGutter();
        float columnWidth = columnSystem.getSingleColumnWidth();
        boolean isLandscape = IaUtils.isLandscape();

        // Each side gets gutters plus columns: landscape takes two of each, portrait one. With a
        // 24 px gutter and a 60.5 px column, landscape gives 24*2 + 60.5*2 = 169, and portrait
        // gives 24 + 60.5 = 84.5, truncated to 84 by the int cast.
        int marginLeft = (int) (spacing * (isLandscape ? MARGIN_ONE_SIDE_GUTTER_COUNT_LANDSCAPE
                : MARGIN_ONE_SIDE_GUTTER_COUNT_PORTRAIT) + columnWidth * (isLandscape
                ? MARGIN_ONE_SIDE_COLUMN_COUNT_LANDSCAPE : MARGIN_ONE_SIDE_COLUMN_COUNT_PORTRAIT));
        return marginLeft;
    }

    /**
     * 是否支持唤醒词白名单
     *
     * @return true 支持
     */
    public static boolean isSupportWakeUpV2() {
        // Support is reported whenever the audio parameter query returns anything other than the
        // empty string.
        return !"".equals(AudioSystemEx.getParameters("audio_capability#soundtrigger_version"));
    }

    /**
     * 优化可辨识的地址
     *
     * @param address mac地址
     * @return 部分隐藏的mac地址
     */
    public static String getPrintAddress(String address) {
        String result = "";
        // Addresses of 9 characters or fewer, and null or empty ones, return an empty string. For
        // AA:BB:CC:DD:EE:FF, the first eight characters AA:BB:CC are replaced, giving
        // **:**:**:DD:EE:FF.
        if (!TextUtils.isEmpty(address) && address.length() > 9) {
            String pre8Mac = address.substring(0, 8);
            result = address.replace(pre8Mac, "**:**:**");
        }
        return result;
    }

    /**
     * 判断是否是零售模式
     *
     * @return 是否为零售模式
     */
    public static boolean isRetailMode() {
        // The property defaults to 0 when absent, so only an exact 1 turns retail mode on.
        String retail = SystemPropertiesEx.get("retail", RETAIL_CLOSE);
        return TextUtils.equals(retail, RETAIL_OPEN);
    }

    /**
     * 是否打开文字加粗开关
     *
     * @return true 打开
     */
    public static boolean isTextBold() {
        try {
            // The bold-text check lives in a platform class reached by reflection. If the class or
            // method is missing, access fails, the call throws, or the result is not a Boolean,
            // the answer is false.
            Class<?> typefaceClass = Class.forName("android.graphics.fonts.HwTypefaceEx");
            Method method = typefaceClass.getDeclaredMethod("isNeedBoldDrawable");
            method.setAccessible(true);
            Object object = method.invoke(null);
            if (object instanceof Boolean) {
                return ((Boolean)object).booleanValue();
            }
        } catch (IllegalAccessException | InvocationTargetException | ClassNotFoundException
                | NoSuchMethodException e) {
            LogUtil.error(TAG, "isTextBold error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 判断当前的设备是否是折叠屏
     *
     * @return {@code true} or {@code false}
     */
    @Deprecated
    public static boolean isFoldAble() {
        // The device counts as foldable only when the reported fold value equals 1; any other
        // value gives false.
        return CommonLibTools.getFold() == FOLD_OPEN;
    }

    /**
     * 查询设备是否仅支持WLAN（不支持移动网络）
     *
     * @param context 上下文
     * @return true，不支持移动网络；false，支持移动网络或无法判断
     */
    public static boolean isWifiOnly(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // The answer is the negation of mobile-network support, so a device that supports
            // TYPE_MOBILE returns false. A missing service or a null context also returns false.
            return !ConnectivityManagerEx.isNetworkSupported(ConnectivityManager.TYPE_MOBILE, manager);
        }
        LogUtil.info(TAG, "connectivity service is not found for judge wifi only");
        return false;
    }

    /**
     * 查看是否为系统下的机主
     *
     * @return true 是;false 否
     */
    public static boolean isOwnerUser() {
        // Same test as isMainUser: whether the calling process's user id is 0.
        return UserHandleEx.myUserId() == 0;
    }

    /**
     * 是否在私密空间模式下
     * 通过UserHandleEx.getUserId(Os.getuid())获取当前登录的userid
     *
     * @param context 上下文
     * @return true 在私密空间
     */
    public static boolean isPrivacySpace(Context context) {
        boolean privacyMode = false;
        UserManager um = context.getSystemService(UserManager.class);
        try {
            // The user id is derived from this process's Linux uid. A SecurityException while
            // reading the user info leaves the result false.
            privacyMode = UserManagerEx.isHwHiddenSpace(
                    UserManagerEx.getUserInfoEx(um, UserHandleEx.getUserId(Os.getuid())));
        } catch (SecurityException e) {
            LogUtil.info(TAG, "isPrivacySpace throw SecurityException");
        }
        LogUtil.info(TAG, "isHiddenSpace() == " + privacyMode);
        return privacyMode;
    }

    /**
     * 获取当前系统主题 默认自由主题 为0
     *
     * @return int
     */
    public static int getThemeTypeSafe() {
        Object themeObject = RomUtil.invoke("com.hihonor.android.content.res.ResourcesEx", "getThemeType");
        // Any result that is not an Integer, such as null, falls back to 0.
        if (themeObject instanceof Integer) {
            return ((Integer)themeObject).intValue();
        }
        return 0;
    }
}
