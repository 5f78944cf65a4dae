/*
 * Reports device facts: a hardware identifier fetched by reflection from a vendor Build class, a
 * device type taken from a system property, and the model, OS release, ROM display string and a
 * vendor version property from android.os.Build and SystemPropertiesUtils. Each getter gives an
 * empty string or a fixed default instead of a missing value.
 */
package com.hihonor.voiceaccess.utils.terminal;

import android.os.Build;
import android.text.TextUtils;

import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.properties.SystemPropertiesUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取设备信息的工具类.
 *
 */
public final class DeviceUtil {

    /**
     * TAG - DeviceUtil.
     */
    private static final String TAG = "DeviceUtil";

    /**
     * 扩展 Build 类名.
     */
    private static final String BUILD_EX = "com.hihonor.android.os.Build";

    /**
     * 获取Udid 方法名称.
     */
    private static final String GET_UDID_METHOD = "getUDID";

    /**
     * 空字符串.
     */
    private static final String EMPTY_STRING = "";

    /**
     * 设备产品类型属性名称.
     */
    private static final String PROPERTY_PRODUCT_TYPE = "ro.build.characteristics";

    /**
     * 设备产品类型.
     */
    private static String productType = SystemPropertiesUtils.getProp(PROPERTY_PRODUCT_TYPE, EMPTY_STRING);

    private DeviceUtil() {
    }

    /**
     * 获取udid.
     * @return udid.
     */
    public static String getUdid() {
        Class<?> classBuildEx;
        Object object;
        String result = EMPTY_STRING;
        try {
            // The class and the method are resolved by name at runtime. On a build without that
            // class, a ClassNotFoundException is thrown, caught below, and the result stays empty.
            classBuildEx = Class.forName(BUILD_EX);
            Method method = classBuildEx.getDeclaredMethod(GET_UDID_METHOD);
            object = method.invoke(classBuildEx);
            // A result that is not a String, including null, is ignored and the empty string is
            // returned.
            if (object instanceof String) {
                result = (String) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | InvocationTargetException | SecurityException exception) {
            RunLog.e(TAG, "method getUdid, get uid failed ", exception);
        }
        return result;
    }

    /**
     * 获取设备类型.
     * @return 设备类型 {"phone","pad","tv"}.
     */
    public static String getDeviceType() {
        String deviceType = "phone";
        // productType is read once, when the class is initialized, so later changes to the
        // property are not seen. A null or empty value falls back to "phone".
        if (TextUtils.isEmpty(productType)) {
            RunLog.w(TAG, "productType is empty");
            return deviceType;
        }
        // Maps the property to a type name: "tv" stays "tv", "tablet" becomes "pad", and any other
        // value, such as "default", keeps "phone".
        switch (productType) {
            case "tv":
                deviceType = "tv";
                break;
            case "tablet":
                deviceType = "pad";
                break;
            default:
                break;
        }
        return deviceType;
    }

    /**
     * 获取设备名称.
     * @return 设备名称.
     */
    public static String getDeviceName() {
        String deviceName = Build.MODEL;
        if (TextUtils.isEmpty(deviceName)) {
            // TextUtils.isEmpty covers a null or empty MODEL, and in that case PRODUCT is used
            // instead.
            deviceName = Build.PRODUCT;
        }
        return deviceName;
    }

    /**
     * 获取设备系统版本.
     * @return 系统版本.
     */
    public static String getOsVersion() {
        String version = EMPTY_STRING;
        if (Build.VERSION.RELEASE == null) {
            return version;
        }
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备Rom版本.
     * @return Rom版本.
     */
    public static String getRomVersion() {
        String version = EMPTY_STRING;
        if (Build.DISPLAY == null) {
            return version;
        }
        return Build.DISPLAY;
    }

    /**
     * 获取系统魔法版本.
     * @return 系统魔法版本.
     */
    public static String getSysVersion() {
        return SystemPropertiesUtils.getProp("ro.build.version.magic", EMPTY_STRING);
    }
}
