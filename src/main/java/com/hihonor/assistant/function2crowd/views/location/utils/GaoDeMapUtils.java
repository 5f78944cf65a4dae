/*
 * Shared helpers for the location feature. They read the last saved coordinates, record which
 * location-service agreement the user accepted, check location permission and the system location
 * switch, open an address in a browser, and dismiss one map dialog held in a static field.
 * Coordinates and agreement flags live in preferences, so these methods only read or write keys. A
 * null context makes each method fall back to the default position, false, or doing nothing.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.content.IntentExEx;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.maplibapi.model.HnLatLng;
import com.hihonor.maplibapi.services.HnLatLonPoint;

/**
 * 位置功能公共信息类
 *
 */
public class GaoDeMapUtils {
    /**
     * 上次城市信息
     */
    public static final String PREFRENCE_KEY_LAST_CITY = "last_city";

    /**
     * 上次纬度
     */
    public static final String PREFRENCE_KEY_LAST_LAT = "last_lat";

    /**
     * 上次经度
     */
    public static final String PREFRENCE_KEY_LAST_LNG = "last_lng";

    /**
     * 未同意协议标志位
     */
    public static final int PACT_VERSION_ZERO = 0;

    /**
     * 同意以前协议标志位
     */
    public static final int PACT_VERSION_ONE = 1;

    /**
     * 跳转许可标志位
     */
    public static final String KEY_JUMP_PERMITTED = "key_jump_permitted";

    /**
     * 记录是否同意（匿名）协议
     */
    public static final String HAS_ALLOW_LOCATION_PACT = "has_allow_location_pact";

    /**
     * 记录是否同意协议（非匿名）
     */
    public static final String ALLOW_LOCATION_PACT_VERSION_II =
            "allow_location_pact_version_2";

    /**
     * 记录是否同意协议（含数据留存）
     */
    public static final String ALLOW_LOCATION_PACT_VERSION_III =
            "allow_location_pact_version_3";

    /**
     * 记录是否同时申明位置服务及网络服务
     */
    public static final String HAS_ALLOW_LOCATION_AND_NETWORK_SERVICE =
            "has_allow_new_location_and_network_service";

    /**
     * 记录是否已经弹出过权限对话框
     */
    public static final String HAS_SHOW_PERMISSION_DIALOG = "has_show_permission_dilog";

    /**
     * 默认经纬度字段
     */
    public static final double DEFAULT_LATITUDE = 39.908692;

    /**
     * 默认经纬度字段
     */
    public static final double DEFAULT_LONGITUDE = 116.397477;

    /**
     * 组装数据库sort字段
     */
    public static final String DEFAULT_SORT_ORDER = "time DESC";

    /**
     * 最大查提示数
     */
    public static final int LIMIT_COUNT = 30;

    /**
     * 默认返回的地理位置个数
     */
    public static final int DEFAULT_COUNT_OF_ADDRESS = 1;

    /**
     * 默认返回的地址结果位置
     */
    public static final int DEFAULT_ADDRESS_POSITION = 1;

    /**
     * 百度地图地址前缀
     */
    public static final String BAIDU_URI = "baidumap://map/geocoder?src="
            + "com.hihonor.calendar"
            + "&address=";

    /**
     * 地址前缀
     */
    public static final String ADDRESS_PREFIX = "geo:0,0?q=";

    public static final String TAG = "GaoDeMapUtils";

    /**
     * Single shared dialog reference; dismissMapDialog clears it after dismissing so the next
     * dialog can be stored here.
     */
    public static AlertDialog mMapDialog;

    /**
     * 获取当前的位置，默认位置为北京，单位纬度
     *
     * @param context 上下文
     * @return HnLatLng类对象
     */
    public static HnLatLng getLastPosition(Context context) {
        // The defaults are returned for a null context, for missing or empty stored values, and
        // when parsing fails.
        double lat = DEFAULT_LATITUDE; // 纬度
        double lng = DEFAULT_LONGITUDE; // 经度
        if (context == null) {
            return new HnLatLng(lat, lng);
        }
        SharedPreferences sp =
                OutdoorMapUtils.getLocationInfoPreference(context.getApplicationContext());
        String data = sp.getString(PREFRENCE_KEY_LAST_LAT, "");
        String log = sp.getString(PREFRENCE_KEY_LAST_LNG, "");
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(log)) {
            // lat is assigned before lng is parsed, so when only the longitude text is malformed
            // the stored latitude is kept with the default longitude. For example, stored values
            // "31.2" and "abc" give (31.2, DEFAULT_LONGITUDE).
            try {
                lat = Double.valueOf(data);
                lng = Double.valueOf(log);
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "getLastPosition NumberFormatException");
            }
        }
        return new HnLatLng(lat, lng);
    }

    /**
     * 判断有没有允许联网以及使用定位服务及其协议，上下文不为空时返回true
     *
     * @param context 上下文
     * @return boolean, true：允许使用网络服务
     */
    public static boolean hasAllowNetAndService(Context context) {
        // Only a null context gives false; any other context gives true without reading the
        // agreement keys.
        if (context == null) {
            LogUtil.warn(TAG, "hasAllowNetAndService, context is null.");

            return false;
        }
        return true;
    }

    /**
     * 保存最新的底图服务协议
     *
     * @param context  上下文
     * @param hasAllow 是否同意
     */
    public static void setLocationPactStatus(Context context, final boolean hasAllow) {
        if (context == null) {
            LogUtil.warn(TAG, "setLocationPactStatus, context is null.");

            return;
        }
        // The version III and version II keys receive the same value, so a later check of either
        // agreement sees this choice.
        CommonUtils.setSharedPreference(context, ALLOW_LOCATION_PACT_VERSION_III, hasAllow);
        CommonUtils.setSharedPreference(context, ALLOW_LOCATION_PACT_VERSION_II, hasAllow);
    }

    /**
     * 判断是否同意了老的匿名协议
     *
     * @param context 上下文
     * @return 是否同意了老的匿名协议
     */
    public static boolean isAllowOldLocationPact(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "isAllowOldLocationPact, context is null.");

            return false;
        }
        return CommonUtils.getSharedPreference(context, HAS_ALLOW_LOCATION_PACT, false);
    }

    /**
     * 获取当前位置(免传参坐标)
     *
     * @param context 上下文
     * @return HnLatLonPoint class
     */
    public static HnLatLonPoint getRealCurrentPosition(Context context) {
        // Converts the position from getLastPosition into the point type used by the map services,
        // with the same fallbacks to the defaults.
        return new HnLatLonPoint(getLastPosition(context).latitude,
                getLastPosition(context).longitude);
    }

    /**
     * 获取定位权限,判断是否有使用定位需要的权限
     *
     * @param context 上下文
     * @return 默认false
     */
    public static boolean hasLocationPermission(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "hasLocationPermission, context is null.");

            return false;
        }
        // Needs both the fine location permission and the system location switch; either one
        // missing gives false.
        return CommonUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && isOrientateServiceOn(context);
    }

    /**
     * 开启定位权限
     *
     * @param context 上下文
     * @return default false
     */
    public static boolean isOrientateServiceOn(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "context is null service false");
            return false;
        }
        // A device with no LOCATION_MODE value is treated as off because LOCATION_MODE_OFF is the
        // fallback.
        return Settings.Secure.getInt(
                context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF)
                != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * 判断是否需要弹窗或者是否有权限
     *
     * @param context 上下文
     * @return defalut false
     */
    public static boolean hasPermissionOrDialog(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "hasPermissionOrDialog, context is null.");

            return false;
        }
        // True only when location permission or the location switch is missing and the permission
        // dialog has not been recorded as shown, so the caller should show that dialog. When
        // permission is granted it returns false.
        return !hasLocationPermission(context)
                && !CommonUtils.getSharedPreference(context, HAS_SHOW_PERMISSION_DIALOG, false);
    }

    /**
     * 使用浏览器打开地址，地址前需要以geo:0,0?q=开头（半透弹窗中使用）
     *
     * @param address 地址
     * @param context 上下文
     */
    public static void startMapByWeb(String address, Context context) {
        // The address must already be a full URI, such as ADDRESS_PREFIX followed by the text. The
        // intent is then pointed at the default browser package before the activity starts.
        Uri uri = Uri.parse(address);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent = OutdoorMapUtils.getDefaultHonorPackageIntent(
                    context,
                    intent,
                    OutdoorMapUtils.getDefaultBrowserPackageName());
            IntentExEx.addHwFlags(intent, 16);
            CommonUtils.safeStartActivity(context, intent, TAG);
        }
    }

    /**
     * 隐藏dialog
     *
     * @param activity Activity
     */
    public static void dismissMapDialog(Activity activity) {
        // A null activity leaves mMapDialog in place, so a later call with a live activity can
        // still dismiss it.
        if (activity == null) {
            return;
        }
        if (mMapDialog != null) {
            HnDialogUtils.safeDialogDismiss(activity, mMapDialog);
            // Cleared even when safeDialogDismiss skipped the dismiss because the activity was
            // finishing.
            mMapDialog = null;
        }
    }
}
