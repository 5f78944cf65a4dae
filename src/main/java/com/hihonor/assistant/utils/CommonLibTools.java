/*
 * Static helpers for device and app state: installed-package checks, dp/px conversion, settings
 * and permission switches, locale, orientation and fold state, telephony presence, widget binding,
 * end-of-day timestamps, signed random numbers and asset properties. Several methods take the
 * application Context from ContextUtils.getContext() on each call, so ContextUtils.setContext must
 * have run first. Of those, only isChinaLanguage, getOperation and isSimDevice check for a null
 * Context. getFold combines isSupportFold, isDisplaySupportSplit and isHonorFlipDevice into one of
 * three int codes, and getPropertyValue builds on getProperties. The only mutable shared state is
 * the volatile isSimDevice cache.
 */
package com.hihonor.assistant.utils;

import android.app.KeyguardManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Properties;
import java.util.Random;

/**
 * Tools of assistant
 *
 */
public class CommonLibTools {
    /**
     * Returned by getFold when the device is foldable and supports split display but is not a
     * vertical inward-fold device.
     */
    public static final int FOLD_OPEN_LAND = 1;

    /**
     * Returned by getFold for a vertical inward-fold device that also passes the foldable and
     * split-display checks.
     */
    public static final int FOLD_OPEN_VERT = 2;

    private static final String TAG = "CommonLibTools";

    /**
     * Returned by getFold when either the foldable check or the split-display check is false.
     */
    private static final int FOLD_CLOSE = 0;

    /**
     * Language codes that isChinaLanguage counts as Chinese; only the primary locale's language
     * code is compared against them.
     */
    private static List<String> sChinaLanguages =
            Collections.unmodifiableList(Arrays.asList("zh", "bo", "ug"));

    /**
     * Memoized isSimDevice result, where null means not yet computed. volatile makes a stored
     * value visible to other threads; concurrent first calls may each compute and store the same
     * result.
     */
    private static volatile Boolean IS_SIM_DEVICE_CACHE = null;

    /**
     * 查询当前设备是否安装应用
     *
     * @param packageName 包名
     * @param minVersionCode 最低版本号
     * @return 是否包含
     */
    public static boolean isInstallApp(String packageName, long minVersionCode) {
        LogUtil.info(TAG, "isInstallApp");
        // A null or empty name counts as not installed, and PackageManager is never queried.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which is caught
            // below so the method returns false.
            PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, 16384);
            if (pkgInfo != null) {
                LogUtil.info(TAG, "packageName: %s, versionCode: %s,  minVersionCode: %s",
                        pkgInfo.packageName, pkgInfo.getLongVersionCode(), minVersionCode);
                // The returned name must match and the long version code must reach the minimum,
                // e.g. versionCode 120 with minVersionCode 100 gives true, with minVersionCode 130
                // gives false.
                return packageName.equals(pkgInfo.packageName)
                        && pkgInfo.getLongVersionCode() >= minVersionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "NameNotFoundException");
        }
        return false;
    }

    /**
     * 像素密度转换
     *
     * @param dp dp
     * @return 像素
     */
    public static int dp2px(int dp) {
        // applyDimension multiplies by the display density and the cast truncates: at density
        // 2.75, 10 dp gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ContextUtils.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 像素密度转换
     *
     * @param pxValue double
     * @return 密度
     */
    public static float px2dp(float pxValue) {
        // Uses the system resources' density, so no app Context is needed; at density 3.0, 90 px
        // gives 30.0.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    /**
     * 业务日志上报拼接工具
     *
     * @param business 卡片大分类：天气、状态；小分类：行程、出行、快递。使用时缺省字段写为null
     * @param businessType 入口来源
     * @param designatedEvent 短链跳转action
     * @return businessType
     */
    public static String getBusinessType(String business, String businessType,
            String designatedEvent) {
        // Both business and businessType are required; if either is missing the result is an empty
        // string rather than a partial key.
        if (TextUtils.isEmpty(business) || TextUtils.isEmpty(businessType)) {
            LogUtil.error(TAG, "getBusinessType business is empty or businessType is empty");
            return "";
        }
        String event = designatedEvent;
        if (TextUtils.isEmpty(designatedEvent)) {
            event = "";
        }
        // A null or empty event still leaves its dash, e.g. ("weather", "card", null) gives
        // "weather-card-".
        String businessTypeTemp =
                String.format(Locale.ENGLISH, "%s-%s-%s", business, businessType, event);
        LogUtil.info(TAG, "businessType: " + businessTypeTemp);
        return businessTypeTemp;
    }

    /**
     * 大服卡片跳转日志上报汇总工具
     *
     * @param business 卡片小分类：状态一览、快递、天气、出行(关键词)
     * @param businessType 入口来源：知心、应用中心、状态栏、负一屏等
     * @param designatedEvent 短链跳转action ；chat代表智能对话输入框，空代表第一步
     * @return businessType
     */
    public static String getBusinessTypeWhole(String business, String businessType,
            String designatedEvent) {
        // Only business is mandatory here, while getBusinessType also requires businessType.
        if (TextUtils.isEmpty(business)) {
            LogUtil.error(TAG, "getBusinessTypeWhole business is empty or businessType is empty");
            return "";
        }
        // Null or empty parts become empty strings, so ("express", null, null) gives "express--".
        String type = businessType;
        if (TextUtils.isEmpty(businessType)) {
            type = "";
        }
        String event = designatedEvent;
        if (TextUtils.isEmpty(designatedEvent)) {
            event = "";
        }
        String businessTypeTemp =
                String.format(Locale.ENGLISH, "%s-%s-%s", business, type, event);
        LogUtil.info(TAG, "businessType: " + businessTypeTemp);
        return businessTypeTemp;
    }

    /**
     * 获取设置-全局-智能化服务的开关状态
     *
     * @param context 上下文
     * @return 智能化类别开关状态
     */
    public static boolean getIntelliSwitchStatus(Context context) {
        boolean isSwitchOpen = false;
        try {
            // A missing setting defaults to 0, and only the exact value 1 counts as on; a
            // SecurityException leaves the result false.
            int value = Settings.Global.getInt(context.getContentResolver(), "intelliability_enabled", 0);
            isSwitchOpen = (value == 1);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "SecurityException： " + e.getMessage());
        }
        LogUtil.info(TAG, "getIntelliSwitchStatus： " + isSwitchOpen);
        return isSwitchOpen;
    }

    /**
     * 获取类别开关运行后台[定位]开关的状态
     *
     * @param context 上下文
     * @return 后台定位开关状态
     */
    public static boolean getAwarenessLocationStatus(Context context) {
        int value = context.getPackageManager().checkPermission(
                "android.permission.ACCESS_BACKGROUND_LOCATION", "com.hihonor.awareness");
        LogUtil.info(TAG, "getAwarenessLocationStatus： " + value);
        // -1 is PackageManager.PERMISSION_DENIED, so any other result, such as PERMISSION_GRANTED
        // (0), counts as enabled.
        return value != -1;
    }

    /**
     * 获取位置信息的开关状态
     *
     * @param context 上下文
     * @return 位置信息的开关状态
     */
    public static boolean getLocationStatus(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Reads the system-wide location toggle, not this app's location permission.
        boolean isLocationEnabled = locationManager.isLocationEnabled();
        LogUtil.info(TAG, "getLocationStatus： " + isLocationEnabled);
        return isLocationEnabled;
    }

    /**
     * 查询当前屏幕锁定状态
     *
     * @return true or false
     */
    public static boolean isScreenLocked() {
        KeyguardManager km
                = (KeyguardManager) ContextUtils.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    /**
     * 当前是否为中文语言
     *
     * @return true or false
     */
    public static boolean isChinaLanguage() {
        Context context = ContextUtils.getContext();
        // A missing Context or locale defaults to true, so callers treat an unknown language as
        // Chinese.
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return true;
        }
        LocaleList localeList = context.getResources().getConfiguration().getLocales();
        if (localeList == null || localeList.isEmpty() || localeList.get(0) == null) {
            LogUtil.info(TAG, "locale is empty");
            return true;
        }
        // Only the language part is checked and the region is ignored, so zh-CN and zh-TW both
        // match.
        String lang = localeList.get(0).getLanguage();
        LogUtil.info(TAG, "lang is :" + lang);
        return sChinaLanguages.contains(lang);
    }

    /**
     * 获取屏幕方向
     *
     * @return 空字符穿或者竖屏\横屏
     */
    public static String getOperation() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return "";
        }
        // Any orientation other than landscape, including undefined, maps to "vertical".
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            return "transverse";
        } else {
            return "vertical";
        }
    }

    /**
     * 获取屏幕当前状态是展开状态还是折叠屏
     *
     * @return 展开状态还是折叠屏
     */
    public static int getFold() {
        // When both checks pass, a vertical inward-fold device gives FOLD_OPEN_VERT (2) and any
        // other device gives FOLD_OPEN_LAND (1); otherwise the result is FOLD_CLOSE (0).
        if (isSupportFold() && isDisplaySupportSplit()) {
            return isHonorFlipDevice() ? FOLD_OPEN_VERT : FOLD_OPEN_LAND;
        } else {
            return FOLD_CLOSE;
        }
    }


    /**
     * 判断当前设备是否是垂直折叠内折屏
     *
     * @return 是否是垂直折叠内折屏
     */
    public static boolean isHonorFlipDevice() {
        // Catching Throwable means a missing or failing platform method, e.g. NoSuchMethodError,
        // yields false instead of propagating.
        try {
            return HwFoldScreenManagerEx.isVerticalInwardFoldDevice();
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "isHonorFlipDevice is error");
            return false;
        }
    }

    /**
     * 判断当前设备是否支持折叠屏
     *
     * @return true or false
     */
    public static boolean isSupportFold() {
        return HwFoldScreenManagerEx.isFoldable();
    }

    /**
     * 判断是否支持分屏
     *
     * @return true or false
     */
    public static boolean isDisplaySupportSplit() {
        return ActivityManagerEx.isDisplaySupportSplit();
    }

    /**
     * check is the sim device per current device having phone count.
     *
     * @return true when is sim device.
     */
    public static boolean isSimDevice() {
        // Reads the volatile field once into a local, so the null check and the return use the
        // same value.
        Boolean cache = IS_SIM_DEVICE_CACHE;
        if (cache != null) {
            return cache;
        }
        Context context = ContextUtils.getContext();
        // A missing Context returns false without caching it, so a later call can still compute
        // and cache the real result.
        if (context == null) {
            return false;
        }
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any nonzero getPhoneCount value counts as a SIM device; the result is cached for the
        // rest of the process lifetime.
        boolean result = telephonyManager != null && (telephonyManager.getPhoneCount() != 0);
        IS_SIM_DEVICE_CACHE = result;
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "isSimDevice : %b", result);
        }
        return result;
    }

    /**
     * 显式绑定Widget卡片
     *
     * @param assistantUri 大服包名
     * @param businessInfo 触发业务信息
     * @param scene 触发的场景
     * @param widgetInfo 响应widget所需参数
     * @param collect 响应widget所需参数
     * @return 卡片是否已添加
     */
    public static boolean sendWidgetMsg(String assistantUri, String businessInfo, String scene,
            String widgetInfo, String collect) {
        // The provider class is derived from the package name, e.g. package a.b gives
        // a.b.widget.YOYOWidgetProvider.
        String widgetClassName = assistantUri + ".widget.YOYOWidgetProvider";

        LogUtil.info(TAG, "sendWidgetMsg in packageName: " + assistantUri
                + " ,widgetClassName: " + widgetClassName
                + " ,business: " + businessInfo
                + " ,scene: " + scene
                + " ,extras: " + collect);

        // Each call creates a new AppWidgetHost on the application Context.
        AppWidgetHost mHost = new AppWidgetHost(ContextUtils.getContext().getApplicationContext(),
                10_000);

        AppWidgetManager mWidgetManager = (AppWidgetManager) ContextUtils.getContext()
                .getSystemService(Context.APPWIDGET_SERVICE);
        // The id must be allocated before binding; bindAppWidgetIdIfAllowed succeeds only if this
        // app is permitted to bind widgets without asking the user.
        int appWidgetId = mHost.allocateAppWidgetId();
        LogUtil.info(TAG, "appWidgetId: " + appWidgetId);
        ComponentName componentName = new ComponentName(assistantUri, widgetClassName);
        // These keys are stored as the bound widget's options, where the provider can read them.
        Bundle options = new Bundle();
        options.putString("host", "HonorYOYO");
        options.putString("business", businessInfo);
        options.putString("scene", scene);
        options.putString("type", widgetInfo);
        options.putString("extras", collect);
        boolean isBound = mWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, componentName, options);
        // Releases the allocated id when binding is refused, so refused attempts do not leave ids
        // allocated on the host.
        if (!isBound) {
            mHost.deleteAppWidgetId(appWidgetId);
        }
        return isBound;
    }

    /**
     * 获取当天结束时刻的时间戳，单位毫秒
     *
     * @return 毫秒时间戳
     **/
    public static long getToDayEndTimeLong() {
        // LocalTime.MAX is 23:59:59.999999999 and toEpochMilli truncates, so the result is the
        // last millisecond (…999) of the current local day.
        LocalDateTime todayEnd = LocalDateTime.now().with(LocalTime.MAX);
        // The local date and the instant both come from the default zone.
        Instant instant = todayEnd.atZone(ZoneId.systemDefault()).toInstant();
        return instant.toEpochMilli();
    }

    /**
     * 生成指定范围内随机正、负数
     *
     * @param range 范围
     * @return 随机数
     */
    public static long random(int range) {
        // nextInt throws IllegalArgumentException unless range is positive. Results lie in
        // -(range-1)..(range-1), and 0 comes from both branches, so with range 3 the values are
        // -2..2 and 0 is twice as likely as each other value.
        Random random = new SecureRandom();
        boolean result = random.nextBoolean();
        int randInt = random.nextInt(range);
        if (result) {
            return randInt;
        } else {
            return -randInt;
        }
    }

    /**
     * 通过assets 包下的properties文件获取 Properties对象
     *
     * @param context 上下文
     * @param fileName 文件名称
     * @return Optional<Properties>
     */
    public static Optional<Properties> getProperties(Context context, String fileName) {
        if (context == null) {
            LogUtil.warn(TAG, "context maybe null when getProperties");
            return Optional.empty();
        }
        // Properties is created before the asset is opened, so a failed open or load still returns
        // a present (possibly empty) Properties; Optional.empty comes only from a null context.
        Properties properties = null;
        InputStream open = null;
        try {
            properties = new Properties();
            open = context.getAssets().open(fileName);
            properties.load(open);
        } catch (IOException e) {
            LogUtil.error(TAG, "getProperties error");
        } finally {
            // Closing in finally releases the stream whether loading succeeds or throws.
            if (open != null) {
                FileUtil.close(open);
            }
        }
        return Optional.ofNullable(properties);
    }

    /**
     * getPropertyValue
     *
     * @param context context
     * @param fileName fileName
     * @param key key
     * @return Optional<String>
     */
    public static Optional<String> getPropertyValue(Context context, String fileName, String key) {
        // getProperties is empty only for a null context, so a missing asset file falls through to
        // a lookup that yields empty.
        Optional<Properties> didOptional = getProperties(context, fileName);
        if (!didOptional.isPresent()) {
            LogUtil.error(TAG, "properties is null");
            return Optional.empty();
        }
        Properties properties = didOptional.get();
        // A missing key gives Optional.empty through ofNullable.
        return Optional.ofNullable(properties.getProperty(key));
    }
}
