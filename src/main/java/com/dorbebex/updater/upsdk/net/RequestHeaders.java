/*
 * Fills an OkHttp request builder with device, system and package headers, so it must run before
 * the builder's build(). In the shown requests, addBaseHeaders serves the app-market query and
 * addUpdaterHeaders the updater query.
 */
package com.dorbebex.updater.upsdk.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorbebex.updater.upsdk.BuildConfig;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.IdUtils;
import com.dorbebex.updater.upsdk.util.NetworkUtil2;
import com.dorbebex.updater.upsdk.util.PackageUtils;
import com.dorbebex.updater.upsdk.util.SystemInfoUtils;

import okhttp3.Request;

public class RequestHeaders {
    private static final String TAG = "ParamsUtils";

    /**
     * Each value is joined with "" so it becomes a String, and a null from a helper is sent as the
     * text "null" rather than dropped.
     */
    public static void addBaseHeaders(Context context, Request.Builder builder) {
        builder.addHeader("androidVersion", DeviceUtils2.getAndroidVersion() + "");
        // apkVer carries the version code of the fixed market package named here, while
        // thirdApkVer below carries the calling app's own package.
        builder.addHeader("apkVer", PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, "com.hihonor.appmarket")) + "");
        builder.addHeader("areaId", DeviceUtils2.getAreaId(context) + "");
        builder.addHeader("model", DeviceUtils2.getModel() + "");
        builder.addHeader("sysVersion", DeviceUtils2.getSysVersion() + "");
        builder.addHeader("magicSysVersion", SystemInfoUtils.getMagicSysVersion() + "");
        builder.addHeader("thirdApkVer", PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, context.getPackageName())) + "");
        // getTraceId is called once for this header set; addUpdaterHeaders makes its own separate
        // call.
        String traceId = IdUtils.getTraceId();
        builder.addHeader("traceId", traceId + "");
        String uuid = IdUtils.getDeviceId(context);
        builder.addHeader("x-uuid", uuid + "");
        // unionSdkVer comes from this library's BuildConfig, not from any installed package.
        builder.addHeader("unionSdkVer", BuildConfig.versionCode + "");
        builder.addHeader("thirdPkgName", context.getPackageName() + "");
    }

    /**
     * 添加参数
     */
    @SuppressLint("MissingPermission")
    public static void addUpdaterHeaders(Context context, Request.Builder builder) {
        // Updater header set: every header but the constant groupId of "-1" has an x- prefix, and
        // x-udid takes the same getDeviceId value that addBaseHeaders sends as x-uuid.
        builder.addHeader("groupId", "-1");
        builder.addHeader("x-udid", IdUtils.getDeviceId(context) + "");
        builder.addHeader("x-trace-id", IdUtils.getTraceId() + "");
        builder.addHeader("x-inner-name", "update-sdk");
        builder.addHeader("x-app-pkg", context.getPackageName() + "");
        // The package info is looked up once and reused for both the version-name and version-code
        // headers.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(context, "com.hihonor.systemappsupdater");
        builder.addHeader("x-app-version", PackageUtils.getVersionName(packageInfo) + "");
        builder.addHeader("x-app-version-code", PackageUtils.getVersionCode(packageInfo) + "");
        builder.addHeader("x-android-version", DeviceUtils2.getAndroidVersion() + "");
        builder.addHeader("x-android-version-code", DeviceUtils2.getAndroidVersionCode() + "");
        builder.addHeader("x-device-model", DeviceUtils2.getModel() + "");
        builder.addHeader("x-sys-version", DeviceUtils2.getSysVersion() + "");
        builder.addHeader("x-sys-version-ex", SystemInfoUtils.getMagicSysVersion() + "");
        builder.addHeader("x-user-type", SystemInfoUtils.getUserType() + "");
        builder.addHeader("x-device-type", SystemInfoUtils.getDeviceType() + "");
        builder.addHeader("x-country", DeviceUtils2.getCountry(context) + "");
        builder.addHeader("x-country-num", SystemInfoUtils.getCountryNum() + "");
        builder.addHeader("x-vendor", DeviceUtils2.getVendor() + "");
        builder.addHeader("x-network-type", NetworkUtil2.getNetworkType(context) + "");
    }
}
