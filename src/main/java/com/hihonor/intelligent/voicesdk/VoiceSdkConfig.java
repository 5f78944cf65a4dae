/*
 * Holds the working mode and the request Endpoint that cloud calls send, and builds the default
 * instance from the device and the app. That instance has a fixed time zone and locale, the
 * default locale's country, a creation timestamp, the app version code, and the system version,
 * device type, id, model and brand. It also gets empty presentation, location and developer-option
 * objects.
 */
package com.hihonor.intelligent.voicesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Voice SDK initialization configuration.
 *
 */
public class VoiceSdkConfig {
    public static final String TAG = "VoiceSdkConfig";

    /**
     * Defaults to VoiceSdkMode.CLOUD, and creator leaves it unchanged.
     */
    public int mode = VoiceSdkMode.CLOUD;

    public Endpoint endpoint;

    public VoiceSdkConfig() {
    }

    public static VoiceSdkConfig creator(Context context) {
        Endpoint endpoint = new Endpoint();
        endpoint.setTimeZone("+0900");  // 东9区
        endpoint.setCountryCode(Locale.getDefault().getCountry());
        endpoint.setLocale("zh-CN");
        // The local time is taken once, when the config is built.
        endpoint.setLocalTime(getFormatTime());
        // Each nested object is set before the chained getters below read it, so these lines must
        // keep their order.
        endpoint.setDevice(new Endpoint.Device());
        endpoint.getDevice().setBase(new Endpoint.Device.Base());
        long versionCode = getVersionCode(context);
        endpoint.getDevice().getBase().setAppVersion(String.valueOf(versionCode));
        endpoint.getDevice().getBase().setSysVersion(DeviceUtil.getSysVersion());
        endpoint.getDevice().getBase().setDeviceType(DeviceUtil.getDeviceType());
        endpoint.getDevice().getBase().setDeviceId(DeviceUtil.getUdid());
        endpoint.getDevice().getBase().setDeviceModel(Build.MODEL);
        endpoint.getDevice().getBase().setBrand(Build.BRAND);
        endpoint.getDevice().setPresentation(new Endpoint.Device.Presentation());
        endpoint.getDevice().getPresentation().setLocation(new Endpoint.Device.Presentation.Location());
        endpoint.getDevice().getPresentation().setDeveloperOption(new Endpoint.Device.DeveloperOption());

        VoiceSdkConfig sdkConfig = new VoiceSdkConfig();
        sdkConfig.setEndpoint(endpoint);

        return sdkConfig;
    }

    public static String getFormatTime() {
        // Produces a 17-digit string in the device's default time zone: a four-digit year, then
        // two digits each for month, day, 24-hour hour, minute and second, then three for
        // milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Returns 0 when the package manager cannot find the app's own package.
     */
    public static long getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        long versionCode = 0;
        try {
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "get versionName error");
        }
        return versionCode;
    }

    /**
     * Sets.
     *
     * @param endpoint endpoint for request
     */
    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Sets.
     *
     * @param mode current mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public int getMode() {
        return mode;
    }
}
