/*
 * Static helpers for the flashback panel. It maps event types to localized titles and decides
 * device support by parsing a system version property and comparing it numerically against a
 * minimum. It looks up and launches installed apps, checks whether an app is in the foreground or
 * has a running process, and unwraps contexts to an Activity. queryChildSwitchStatus calls
 * querySwitchState once for each of the two child switches; each call sends a route request to the
 * settings module and blocks for up to one second on a latch. dealServiceSwitch then sorts each
 * switch into an on list or an off list.
 */
package com.hihonor.assistant.flashback.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 快捷面板的工具类
 */
public class FlashbackUtil {
    public static final String TAG = "FlashbackUtil";

    /**
     * 查询开关URL的请求参数
     **/
    public static final String QUERY_SWITCH_URL = "AssistantRoute://SettingRoute/querySwitchByBusiness"
        + "?requestParams=";

    /**
     * Only a success payload exactly equal to "1" turns a switch on; any other success payload
     * leaves it off.
     */
    public static final String SWITCH_OPEN = "1";

    /**
     * 时间格式mm:ss
     **/
    public static final SimpleDateFormat MS_DATE_FORMAT = new SimpleDateFormat("mm:ss", Locale.getDefault());

    static {
        // Set to UTC so that a duration in milliseconds, passed as a Date, is formatted without
        // the local time-zone offset; in a zone such as UTC+5:30, 65000 ms would otherwise show as
        // "31:05" instead of "01:05".
        MS_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * According to eventType get corresponding title
     *
     * @param eventType eventType
     * @param isShort is short title
     * @return title
     */
    public static String getTitle(String eventType, boolean isShort) {
        // Stays empty for unknown types, so callers get "" rather than null; a null eventType
        // throws NullPointerException at the switch on a String.
        String title = "";
        switch (eventType) {
            case "1":
                title = isShort
                    ? ContextUtils.getContext().getString(2131821181)
                    : ContextUtils.getContext().getString(2131821172);
                break;
            case "2":
                title = isShort
                    ? ContextUtils.getContext().getString(2131821188)
                    : ContextUtils.getContext().getString(2131821171);
                break;
            case "3":
                title = isShort
                    ? ContextUtils.getContext().getString(2131821183)
                    : ContextUtils.getContext().getString(2131821170);
                break;
            case "4":
                title = isShort
                        ? ContextUtils.getContext().getString(2131821174)
                        : ContextUtils.getContext().getString(2131821188);
                break;
            case "5":
                // Types "5" and "6" have a single title and ignore isShort.
                title = ContextUtils.getContext().getString(2131821182);
                break;
            case "6":
                title = ContextUtils.getContext().getString(2131821173);
                break;
            default:
                // Unknown types are logged and fall through to the empty title.
                LogUtil.err(TAG, "eventType = %s, is unknown", eventType);
                break;
        }
        return title;
    }

    /**
     * 是否支持展示悬浮窗
     *
     * @return true，表示支持展示，否则不支持
     */
    public static boolean isDeviceSupport() {
        boolean isOsUpStandard = isVersionSupport(); // 系统版本号大于等于7.0
        boolean isSupportFloats = CommonLibTools.isSimDevice();
        boolean isSupportSplit = CommonLibTools.isDisplaySupportSplit();
        LogUtil.info(TAG, "isDeviceSupport:%b,%b", isSupportFloats, isSupportSplit);
        // The ROM version check is required in every case; beyond that, either of the two
        // capabilities is enough to return true.
        return isOsUpStandard && (isSupportFloats || isSupportSplit);
    }

    /**
     * 检查ROM版本是否支持，低版本不支持
     */
    public static boolean isVersionSupport() {
        String magicVersion = SystemPropertiesEx.get("msc.config.magic.version", "");
        // A missing or empty property is treated as an unsupported, older ROM.
        if (TextUtils.isEmpty(magicVersion)) {
            LogUtil.warn(TAG, "magicVersion is empty");
            return false;
        }
        // The value is cut to its first two parts before comparison, e.g. "7.0.1" becomes "7.0",
        // which compares equal to "7.0" and passes.
        String resultVersion = dealVersionStr(magicVersion);
        LogUtil.info(TAG, "resultVersion: %s", resultVersion);
        String configVersion = "7.0";
        return compareVersion(configVersion, resultVersion);
    }

    public static String dealVersionStr(String version) {
        int first = version.indexOf(".");
        if (first == -1) {
            return version;
        }

        int second = version.indexOf(".", first + 1);

        if (second == -1) {
            return version;
        }

        return version.substring(0, second);
    }

    /**
     * Compares the two strings as decimal numbers, so "7" and "7.00" are equal and "10.2" is above
     * "7.0". Any text that BigDecimal cannot parse, e.g. "7.0a", throws inside the try and yields
     * false, as does any version below configVersion.
     */
    public static boolean compareVersion(String configVersion, String version) {
        try {
            BigDecimal min = new BigDecimal(configVersion);
            BigDecimal cur = new BigDecimal(version);
            if (cur.compareTo(min) < 0) {
                LogUtil.warn(TAG, "magicVersion less %s", configVersion);
                return false;
            }
        } catch (Exception e) {
            LogUtil.err(TAG, "magicVersion: %s, %s", version, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 时间转为mm:ss格式的字符串
     *
     * @param timeMillis 毫秒时间
     * @return mm:ss格式的字符串
     */
    public static String timeToMs(long timeMillis) {
        // Formats in UTC with pattern mm:ss, so an hour or more wraps, e.g.
        // 65000 ms gives "01:05" and 3665000 ms also gives "01:05".
        return MS_DATE_FORMAT.format(new Date(timeMillis));
    }

    /**
     * 获取应用图标
     *
     * @param packageName 包名
     */
    @Nullable
    public static Drawable getAppIcon(String packageName) {
        PackageManager packageManager;
        Drawable appIcon;
        try {
            packageManager = ContextUtils.getContext().getPackageManager();
            // Returns null only when the package is not installed; other runtime exceptions from
            // the package manager are not caught here.
            appIcon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName,
                PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            LogUtil.err(TAG, "NameNotFoundException");
            return null;
        }
        return appIcon;
    }

    /**
     * 启动app
     *
     * @param packageName app包名
     */
    public static void startApp(String packageName) {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // The launch intent is null when the package has no launcher entry or is not installed;
        // the call then does nothing.
        if (intent != null) {
            // The start uses the application context rather than an Activity, so the new-task flag
            // is needed. setFlags also replaces any flags already on the launch intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        }
    }

    /**
     * 判断app是否在前台
     *
     * @param packageName 包名
     * @return 是-真 非-假
     */
    public static boolean isForeground(String packageName) {
        // If no resumed activity is reported, the app is treated as not in the foreground.
        ActivityInfo activityInfo = ActivityManagerEx.getLastResumedActivity();
        if (activityInfo == null) {
            return false;
        }
        return TextUtils.equals(packageName, activityInfo.packageName);
    }

    /**
     * 是否从右往左布局
     *
     * @return true是 false否
     */
    public static boolean isRightLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 查询子开关状态
     *
     * @return 通知开关和息屏显示的开关状态组合
     */
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        // Each of the two switches lands in exactly one of these lists. For example, notification
        // on and AOD off give first = [NOTIFICATION] and second = [AOD].
        ArrayList<ServiceSwitch> notificationOn = new ArrayList<>();
        ArrayList<ServiceSwitch> notificationOff = new ArrayList<>();

        // 按子开关状态分到开启和关闭两组
        boolean inTransmittableNotification = querySwitchState("notification");
        // The two queries run one after the other, and each may block for up to one second, so
        // this method can take about two seconds.
        dealServiceSwitch(inTransmittableNotification, ServiceSwitch.NOTIFICATION, notificationOn, notificationOff);
        boolean inTransmitableAOD = querySwitchState("aod_dynamic_display");
        dealServiceSwitch(inTransmitableAOD, ServiceSwitch.AOD, notificationOn, notificationOff);
        LogUtil.info(TAG, "%b,%b", inTransmittableNotification, inTransmitableAOD);
        return new Pair<>(
            notificationOn.toArray(new ServiceSwitch[0]), notificationOff.toArray(new ServiceSwitch[0])
        );
    }

    /**
     * 按开关状态加入对应列表
     *
     * @param inTransmitable 开关是否开启
     * @param serviceSwitch 开关
     * @param notoficationOn 开启的开关列表
     * @param notoficationOff 关闭的开关列表
     */
    public static void dealServiceSwitch(boolean inTransmitable,
    ServiceSwitch serviceSwitch, ArrayList<ServiceSwitch> notoficationOn, ArrayList<ServiceSwitch> notoficationOff) {
        // The caller's lists are mutated in place; nothing is returned.
        if (inTransmitable) {
            notoficationOn.add(serviceSwitch);
            return;
        }
        notoficationOff.add(serviceSwitch);
    }

    /**
     * 查询快捷面板开关状态
     *
     * @param type type
     * @return 开关状态
     */
    public static boolean querySwitchState(String type) {
        LogUtil.info(TAG, "querySwitchState:%s", type);
        // A one-element array lets the anonymous callback write the result, which a plain local
        // boolean would not allow; its default false is the answer if no callback arrives.
        final boolean[] switchState = new boolean[1];
        JsonObject result = new JsonObject();
        result.addProperty("business", "flashback");
        result.addProperty("type", type);
        String requestParams = result.toString();
        // The request parameters are appended as raw JSON, e.g. the prefix followed by
        // {"business":"flashback","type":"notification"}.
        String url = QUERY_SWITCH_URL + requestParams;
        // The latch is released by either callback, letting the waiting thread read switchState.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", json);
                if (SWITCH_OPEN.equals(json)) {
                    switchState[0] = true;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onFail(String errJson) {
                switchState[0] = false;
                countDownLatch.countDown();
            }
        });
        try {
            // On timeout or interruption the method returns whatever switchState holds at that
            // moment. That is false unless onSuccess has already stored true.
            countDownLatch.await(1000, TimeUnit.MILLISECONDS); // 1000ms，调用设置接口超时时间
        } catch (InterruptedException e) {
            LogUtil.err(TAG, "querySwitchState wait Interrupted");
        }
        return switchState[0];
    }

    /**
     * 是否支持动态胶囊或者状态栏
     *
     * @return 当前设备支持返回true
     */
    public static boolean isSupportDynamic() {
        // All three conditions must hold: the dynamic check, Android 12 (API level S) or later,
        // and the capsule check. Evaluation stops at the first one that fails.
        return YoYoInteractionUtils.isSupportDynamic() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && YoYoInteractionUtils.isSupportCapsule();
    }

    public static int getCapsuleType() {
        return YoYoInteractionUtils.getCapsuleType();
    }

    /**
     * 获取指定包名的uid
     *
     * @param context 上下文
     * @param callingPackageName 包名
     * @return 应用uid
     */
    public static int getPackageUid(Context context, String callingPackageName) {
        PackageManager packageManager;
        try {
            packageManager = context.getPackageManager();
            // Flags 0 ask only for the basic application info; an uninstalled package throws and
            // ends up returning -1.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(callingPackageName, 0);
            if (applicationInfo != null) {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getPackageUid uid:%s", applicationInfo.uid);
                }
                return applicationInfo.uid;
            }
        } catch (Exception ignore) {
            // 异常时拿不到uid，这里不处理
        }
        // -1 means the uid could not be found, either because the package is missing or because
        // any exception occurred.
        return -1;
    }

    /**
     * 判断当前进程是否存活
     * @param mContext 上下文
     * @param processName 进程所属包名
     * @return 当前进程是否存活
     */
    public static boolean isProcessRunning(Context mContext, String processName) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // A null or empty process list is reported as not running.
        if (processInfos == null || processInfos.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info == null) {
                continue;
            }
            // Matches the package name against the packages loaded in each process, not against
            // the process name, so a process named differently from the package still counts.
            for (String tempName : info.pkgList) {
                if (!TextUtils.isEmpty(tempName) && tempName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过指定包名判断应用是否已退出
     * @param mContext 上下文
     * @param packageName 包名
     * @return 应用已安装且进程不存活时返回true
     */
    public static boolean isExitApp(Context mContext, String packageName) {
        boolean result = false;
        int uid = getPackageUid(mContext, packageName);
        // Only a positive uid counts as installed, so uid 0 and the -1 failure value both return
        // false. Otherwise the result is the inverse of isProcessRunning: true means installed but
        // no live process lists the package.
        if (uid > 0) {
            result = isProcessRunning(mContext, packageName);
            LogUtil.debug(TAG, "isExitApp isProcessRunning:%s", result);
            result = !result;
        }
        return result;
    }

    /**
     * 得到Context所对应的activity
     *
     * @param context 上下文
     * @return 具体的activity
     */
    @Nullable
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
