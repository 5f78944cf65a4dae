/*
 * Static helpers for device checks, column widths, version comparison and opening the app store.
 * The store helpers build a market URI for a package and launch it in whichever store app is
 * installed. jumpAppStoreWitchMonitorInfo also appends four monitoring URLs read from a properties
 * asset. Their placeholders are filled from the package, the device model or ID, and a random
 * click ID, and then URL-encoded. The version checks read a system property and compare
 * dot-separated numeric parts.
 */
package com.hihonor.assistant.magicimage.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.net.ConnectivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.util.FetchUrlEnum;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.brain.Logger;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

/**
 * 系统常用工具类
 *
 */
public class SystemUtil {
    public static final String TAG = "SystemUtil";

    public static final int BREAKPOINT_587 = 587;

    public static final int BREAKPOINT_840 = 840;

    public static final int COLUMN_COUNT_4 = 4;

    public static final int COLUMN_COUNT_8 = 8;

    public static final int COLUMN_COUNT_12 = 12;

    public static final String STATE_TRUE = "true";

    public static final String METADATA_KEY = "supportExpressCard";

    /**
     * Query fragments appended after the package ID in market URIs; each one already begins with
     * "&".
     */
    public static final String DOWNLOAD_SOURCE = "&sceneType=0901";
    public static final String DOWNLOAD_APP_NAME = "&appName=";
    public static final String DOWNLOAD_CALLER = "&caller=com.hihonor.assistant";
    public static final String DOWNLOAD_NOW = "&downloadType=3";
    /**
     * These keys serve both to look up URLs in the TKL_HOME_PAGE asset and to name the query
     * parameters that carry those URLs.
     */
    public static final String DOWNLOAD_SUC = "download_success_report_url";
    public static final String INSTALL_SUC = "install_success_report_url";
    public static final String DOWNLOAD_SUC2 = "download_success_report_url_2";
    public static final String INSTALL_SUC2 = "install_success_report_url_2";
    public static final String URL_SPLICE = "&";
    public static final String APP_STORE_PACKAGENAME = GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET;
    /**
     * This store package is used when installed; APP_STORE_PACKAGENAME is the fallback.
     */
    public static final String APP_STORE_PACKAGENAME_RY = "com.hihonor.appmarket";

    // 应用商店的uri
    public static final String APP_STORE_URI = "market://details?id=";
    public static final String TKL_HOME_PAGE = "tklUrlConfig.properties";
    /**
     * isForegroundTask fetches only one task, the top one.
     */
    public static final int APP_MAX_NUM = 1;

    /**
     * Placeholders that replaceUrl fills in; which ones apply depends on the URL.
     */
    public static final String EVENT_ID = "__EVENT_ID__";
    public static final String PACKAGE_NAME = "__PACKAGE_NAME__";
    public static final String REPLACE_CLICK_ID = "__CLICK_ID__";
    public static final String REPLACE_MODEL = "__MODEL__";
    public static final String REPLACE_UDID = "__UDID__";

    /**
     * 获取应用版本号
     *
     * @param pkgName 包名
     * @param oldError 获取失败时返回的版本号
     * @return 版本号
     */
    public static long getAppVerCode(String pkgName, long oldError) {
        // Uses the shared app context and returns oldError when the package cannot be found.
        Context context = ContextUtils.getContext();
        PackageManager manager = context.getPackageManager();
        long code;
        try {
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            code = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException error) {
            LogUtil.error(TAG, "NameNotFoundException in getVersionName");
            code = oldError;
        }
        return code;
    }

    /**
     * 判断是否只有wifi
     *
     * @param context 上下文
     * @return 是否只有wifi
     */
    public static boolean isWifiOnly(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Wi-Fi only means the mobile network type is reported as unsupported. A null context
            // or a missing service both give false.
            return !ConnectivityManagerEx.isNetworkSupported(ConnectivityManager.TYPE_MOBILE, connectivityManager);
        }
        LogUtil.info(TAG, "connectivity service is not found for judge wifi only");
        return false;
    }

    /**
     * 是否是平板设备
     *
     * @return true 或者false
     */
    public static boolean isTablet() {
        // When the property is unset the default is "default", which does not count as a tablet.
        return "tablet".equalsIgnoreCase(SystemPropertiesEx.get("ro.build.characteristics", "default"));
    }

    /**
     * 判断是否为仅支持wifi的平板
     *
     * @param context context
     * @return 是否
     */
    public static boolean isWifiOnlyTablet(Context context) {
        return isTablet() && isWifiOnly(context);
    }

    /**
     * 根据name判断是否是前台应用
     *
     * @param name app名称
     * @return 是否是前台
     */
    public static boolean isForegroundTask(String name) {
        // Only the top task is examined. A null name, an empty task list or a missing activity all
        // give false.
        List<ActivityManager.RunningTaskInfo> tasks = ActivityManagerEx.getTasks(APP_MAX_NUM);
        if (tasks != null && !tasks.isEmpty() && name != null) {
            ActivityManager.RunningTaskInfo info = tasks.get(0);
            if (info == null || info.topActivity == null || info.baseActivity == null) {
                return false;
            }
            String topActivity = info.topActivity.toShortString();
            String baseActivity = info.baseActivity.toShortString();
            // This is a substring match on the short component string, so a package name matches
            // any of its activities, and a prefix of a longer package name also matches.
            return (!TextUtils.isEmpty(topActivity) && topActivity.contains(name))
                    || (!TextUtils.isEmpty(baseActivity) && baseActivity.contains(name));
        }
        return false;
    }

    /**
     * 经多列布局之后计算宽度
     *
     * @param context 上下文
     * @param columnCount 列数
     * @return 计算后的宽度
     */
    public static int getColumnWidth(Context context, int columnCount) {
        // A new column system is built and configured from the context on every call. It gets two
        // breakpoints at the 587 and 840 constants with the 4/8 and 4/12 column counts. The float
        // width it returns is truncated to int.
        HwColumnSystem system = new HwColumnSystem(context);
        system.updateConfigation(context);
        system.addBreakpoint(BREAKPOINT_587, COLUMN_COUNT_4, COLUMN_COUNT_8);
        system.addBreakpoint(BREAKPOINT_840, COLUMN_COUNT_4, COLUMN_COUNT_12);
        return (int) system.getColumnWidth(columnCount);
    }

    /**
     * 判断hiboard是否支持ExpressCard
     */
    public static boolean isSupportExpressCard() {
        Context context = ContextUtils.getContext();
        // Returns true only when the package's metadata value for METADATA_KEY is exactly "true";
        // absent metadata gives false.
        Optional<String> optional = AppUtil.getMetaDataFromPkg(context, "com.hihonor.hiboard", METADATA_KEY);
        if (optional.isPresent() && TextUtils.equals(optional.get(), STATE_TRUE)) {
            LogUtil.info(TAG, "hiboard supportExpressCard");
            return true;
        }
        return false;
    }

    /**
     * 获取设备型号简称
     *
     * @return 设备型号简称
     */
    public static String getShortDevModel() {
        String modelInfo = Build.MODEL;
        // Example: the model "ABC-AN00" gives "ABC". A model without "-" gives "", and so does one
        // that starts with "-", because the first split part is empty.
        if (!TextUtils.isEmpty(modelInfo) && modelInfo.contains("-")) {
            final String mark = "-";
            String[] modelInfoArray = modelInfo.split(mark);
            if (modelInfoArray.length > 0) {
                return modelInfoArray[0];
            }
        }
        return "";
    }

    /**
     * 跳转到应用商店
     *
     * @param packageName 应用包名
     */
    public static void jumpAppStore(String packageName) {
        LogUtil.debug(TAG, "jumpAppStore");
        String marketUri = APP_STORE_URI + packageName + DOWNLOAD_CALLER + DOWNLOAD_SOURCE + DOWNLOAD_NOW;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If the install check throws, no package is set on the intent, so any app that
            // handles market URIs may receive it.
            if (CommonLibTools.isInstallApp(APP_STORE_PACKAGENAME_RY, 0L)) {
                intent.setPackage(APP_STORE_PACKAGENAME_RY);
            } else {
                intent.setPackage(APP_STORE_PACKAGENAME);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        Context context = ContextUtils.getContext();
        // When no activity resolves, nothing starts and nothing is logged. FLAG_ACTIVITY_NEW_TASK
        // lets the start work from a context that is not an activity.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到应用商店携带上报监测信息
     *
     * @param appName 应用名
     * @param packageName 应用包名
     */
    public static void jumpAppStoreWitchMonitorInfo(String appName, String packageName) {
        LogUtil.debug(TAG, "jumpAppStoreWitchMonitorInfo");
        // dealMonitorInfo returns "" for an empty package name, and that empty string becomes the
        // intent's URI.
        String url = dealMonitorInfo(appName, packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (CommonLibTools.isInstallApp(APP_STORE_PACKAGENAME_RY, 0L)) {
                intent.setPackage(APP_STORE_PACKAGENAME_RY);
            } else {
                intent.setPackage(APP_STORE_PACKAGENAME);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        Context context = ContextUtils.getContext();
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the market URI with the app name, caller, download type and scene fragments, then
     * adds four monitoring parameters. Each parameter is a URL from the properties asset with its
     * placeholders filled, then URL-encoded, and all four share one click ID. A key missing from
     * the asset yields an empty value, e.g. "install_success_report_url=&". appName is appended
     * without encoding.
     */
    public static String dealMonitorInfo(String appName, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        // Passing "" makes getClickId return a random UUID string, so each call gets a new ID.
        String deviceClickId = getClickId("");
        StringBuilder monitorUrlSb = new StringBuilder();
        String downloadSuccessReportUrl = replaceUrl(packageName, getUrlFromLocalProperties(DOWNLOAD_SUC), deviceClickId);
        monitorUrlSb.append(DOWNLOAD_SUC).append("=").append(encodeUrl(downloadSuccessReportUrl)).append(URL_SPLICE);
        String installSuccessReportUrl = replaceUrl(packageName, getUrlFromLocalProperties(INSTALL_SUC), deviceClickId);
        monitorUrlSb.append(INSTALL_SUC).append("=").append(encodeUrl(installSuccessReportUrl)).append(URL_SPLICE);
        String downloadSuccessReportUrl2 = replaceUrl(packageName, getUrlFromLocalProperties(DOWNLOAD_SUC2), deviceClickId);
        monitorUrlSb.append(DOWNLOAD_SUC2).append("=").append(encodeUrl(downloadSuccessReportUrl2)).append(URL_SPLICE);
        String installSuccessReportUrl2 = replaceUrl(packageName, getUrlFromLocalProperties(INSTALL_SUC2), deviceClickId);
        monitorUrlSb.append(INSTALL_SUC2).append("=").append(encodeUrl(installSuccessReportUrl2));
        // The trailing URL_SPLICE joins the fixed part to the monitoring parameters, which are
        // separated by "&" except after the last one.
        String marketUri = APP_STORE_URI + packageName + DOWNLOAD_APP_NAME + appName + DOWNLOAD_CALLER
                + DOWNLOAD_NOW + DOWNLOAD_SOURCE + URL_SPLICE;
        return marketUri.concat(monitorUrlSb.toString());
    }

    public static String replaceUrl(String packageName, String url, String deviceClickId) {
        // This check also covers the null that a missing property key produces.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // replaceAll treats each placeholder as a regex; the placeholders contain only letters and
        // underscores, so they match literally.
        url = url.replaceAll(REPLACE_CLICK_ID, deviceClickId);
        // URLs containing this marker get the package name and the device model. All other URLs
        // get an event ID looked up by package, plus the UDID. The click ID is filled in both
        // cases.
        if (url.contains("teddymobile")) {
            url = url.replaceAll(PACKAGE_NAME, packageName);
            url = url.replaceAll(REPLACE_MODEL, RomUtil.getDevModel());
        } else {
            url = url.replaceAll(EVENT_ID, FetchUrlEnum.getEventIdByPackageName(packageName));
            url = url.replaceAll(REPLACE_UDID, RomUtil.getUdid());
        }
        return url;
    }

    /**
     * An empty or null uuid gives a random UUID. Otherwise the letters-only Base64 form is
     * returned, falling back to the random UUID when that form is empty.
     */
    public static String getClickId(String uuid) {
        String defaultClickId = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(uuid)) {
            return defaultClickId;
        }
        String clickId = encryptToBase64(uuid);
        if (!TextUtils.isEmpty(clickId)) {
            return clickId;
        }
        return defaultClickId;
    }

    /**
     * Example: "ab" encodes to "YWI=", and removing every non-letter leaves "YWI". Because digits,
     * "+", "/" and "=" are all dropped, the result is no longer decodable Base64. origin must not
     * be null.
     */
    public static String encryptToBase64(String origin) {
        String encryptClickId = Base64.getEncoder().encodeToString(origin.getBytes(StandardCharsets.UTF_8));
        if (TextUtils.isEmpty(encryptClickId)) {
            return "";
        }
        return encryptClickId.replaceAll("[^a-zA-Z]", "");
    }

    /**
     * UTF-8 is always supported, so the fallback to the raw url does not run in practice. Spaces
     * become "+" under form encoding.
     */
    public static String encodeUrl(String url) {
        String encodeUrl;
        try {
            encodeUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.info(TAG, "encodeUrl fail");
            encodeUrl = url;
        }
        return encodeUrl;
    }

    /**
     * 从本地配置文件中获取上报URL
     *
     * @param key 获取的配置
     * @return 配置的上报地址
     */
    public static String getUrlFromLocalProperties(String key) {
        // The asset is opened and parsed on every call, so dealMonitorInfo reads it four times.
        // When the file loads but lacks the key, this returns null rather than "".
        Context context = ContextUtils.getContext();
        AssetManager assetManager = context.getAssets();
        Properties properties = loadAssetsPropertiesWithUTF8(assetManager, TKL_HOME_PAGE);
        if (properties == null) {
            return "";
        }
        return properties.getProperty(key);
    }

    /**
     * 以UTF-8编码读取assets中的properties文件
     *
     * @param assetManager AssetManager
     * @param fileName filename
     * @return Properties
     */
    @Nullable
    public static Properties loadAssetsPropertiesWithUTF8(AssetManager assetManager, String fileName) {
        // Returns null for bad arguments or for a file that cannot be opened. If reading fails
        // after the file opens, the returned Properties holds whatever loaded before the error.
        if (assetManager == null || TextUtils.isEmpty(fileName)) {
            Logger.warn(TAG, "input param maybe null in loadAssetsProperties");
            return null;
        }
        Properties properties = null;
        try (InputStream inputStream = assetManager.open(fileName);
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8")) {
            properties = new Properties();
            properties.load(reader);
        } catch (IOException | IllegalArgumentException error) {
            LogUtil.error(TAG, error.getClass().getSimpleName() + "in loadAssetsProperties");
        }
        return properties;
    }

    /**
     * 当前版本是不是不低于8.0
     *
     * @return 是否不低于8.0
     */
    public static boolean isVersionOver8() {
        String magicVersion = SystemPropertiesEx.get("msc.config.magic.version", "");
        Logger.info(TAG, "magicVersion:" + magicVersion);
        // The empty check keeps compareVersions from receiving "". Any value at or above 8.0
        // passes, e.g. "8" or "9.0.1".
        return !TextUtils.isEmpty(magicVersion) && compareVersions(magicVersion, "8.0") != -1;
    }

    /**
     * 当前版本是不是不低于7.0
     *
     * @return 是否不低于7.0
     */
    public static boolean isVersionOver7() {
        String magicVersion = SystemPropertiesEx.get("msc.config.magic.version", "");
        Logger.info(TAG, "magicVersion:" + magicVersion);
        // The property value goes to compareVersions as it stands, and each of its parts must
        // parse as an int.
        return compareVersions(magicVersion, "7.0") != -1;
    }

    /**
     * Returns 1, -1 or 0, comparing the parts as integers and counting missing parts as 0. "8.0.1"
     * vs "8.0" finds 8=8 and 0=0, then 1>0, and returns 1. "8" vs "8.0" returns 0, and "10.0" vs
     * "9.9" returns 1 because parts compare as numbers, not text. A part that is not an integer
     * throws NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        // 逐一比较每个部分
        int length = Math.max(parts1.length, parts2.length);
        for (int index = 0; index < length; index++) {
            int num1 = index < parts1.length ? Integer.parseInt(parts1[index]) : 0;
            int num2 = index < parts2.length ? Integer.parseInt(parts2[index]) : 0;

            if (num1 > num2) {
                return 1; // version1 比 version2 大
            } else if (num1 < num2) {
                return -1; // version1 比 version2 小
            }
        }

        return 0; // 两个版本号相同
    }

}
