/*
 * Reads device and build facts: system properties through reflection on
 * android.os.SystemProperties or through SystemPropertiesEx, Build fields, secure and system
 * settings, and installed-package metadata. The reflection helpers invoke, getClassInstance,
 * invokeMethod and invokeStaticField log caught failures and return null or a default, and the
 * property getters are built on invoke; invokeMethodPub passes its exceptions on. Some values are
 * cached: the UDID in shared preferences, and OEM_NAME and sIsRetail in volatile static fields.
 * Later property changes are therefore not seen once a value is cached. getUserType maps raw
 * property values to report codes through USER_TYPE_MAP.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.DataPlatformOperationalQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 荣耀构的某些接口
 */
public class RomUtil {
    private static final String TAG = "RomUtil";
    private static final String USER_TYPE_REALEASE = "1";
    private static final String USER_TYPE_BETA = "0";
    private static final String USER_TYPE_DEMO = "2";
    private static final String USER_TYPE_DEFAULT = "3";
    private static final String SYATEM_USER_TYPE_BETA = "3";
    private static final String SYATEM_USER_TYPE_RELEASE = "1";
    private static final String VENDER_USER_TYPE_DEMO = "demo";
    private static final String LOG_SYSTEM_OVERSEA_LOG_VERSION = "5";
    /**
     * Maps raw property values to user type codes: system "1" to release "1", system "3" to beta
     * "0", and vendor "demo" to demo "2"; getUserType returns "3" for anything unmapped.
     */
    private static final HashMap<String, String> USER_TYPE_MAP = new HashMap();
    /**
     * Filled lazily by getOemName; an empty result is not treated as cached, so the property is
     * read again on the next call.
     */
    private static volatile String OEM_NAME;

    static {
        USER_TYPE_MAP.put(SYATEM_USER_TYPE_RELEASE, USER_TYPE_REALEASE);
        USER_TYPE_MAP.put(SYATEM_USER_TYPE_BETA, USER_TYPE_BETA);
        USER_TYPE_MAP.put(VENDER_USER_TYPE_DEMO, USER_TYPE_DEMO);
    }

    /**
     * UDID
     */
    public static String getUdid() {
        // 优先读取缓存的UDID
        String cacheUdid = SharePreferenceUtil.getString(ContextUtils.getContext(), "cardmgr_sp",
                "system_udid", "card_process");
        if (!TextUtils.isEmpty(cacheUdid)) {
            return cacheUdid;
        }
        // Reflective call to a static no-argument getUDID. A non-String result, including null
        // after a failed call, returns "" and caches nothing, so the next call tries again.
        Object result = invoke("com.hihonor.android.os.Build", "getUDID");
        if (result instanceof String) {
            String udid = (String) result;
            SharePreferenceUtil.putString(ContextUtils.getContext(), "cardmgr_sp",
                    "system_udid", udid, "card_process");
            return udid;
        } else {
            return "";
        }
    }

    /**
     * romVersion
     */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    /**
     * 机型信息
     */
    public static String getDevModel() {
        return Build.MODEL;
    }

    /**
     * 品牌
     */
    public static String getDevBrand() {
        return getStringOfRoConfig("ro.product.brand", "");
    }

    /**
     * 制造商
     */
    public static String getDevManufacturer() {
        return getStringOfRoConfig("ro.product.manufacturer", "");
    }

    /**
     * String getStringOfRoConfig
     */
    public static String getStringOfRoConfig(String cfgName, String defValue) {
        // A failed reflective call yields null, which is not a String, so defValue comes back.
        Object result = invoke("android.os.SystemProperties", "get", new Class[]{String.class, String.class},
                cfgName, defValue);
        if (result instanceof String) {
            return (String) result;
        } else {
            return defValue;
        }
    }

    /**
     * getIntOfRoConfig
     */
    public static int getIntOfRoConfig(String cfgName, int defValue) {
        // Uses the int overload of get; defValue is boxed to an Integer as the argument.
        Object result = invoke("android.os.SystemProperties", "getInt", new Class[]{String.class, int.class},
                cfgName, defValue);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getIntOfRoConfig result = " + result);
        }
        if (result instanceof Integer) {
            return (Integer) result;
        } else {
            return defValue;
        }
    }

    /**
     * getProductName
     */
    public static String getProductName() {
        return SystemPropertiesEx.get("ro.product.name", "");
    }

    /**
     * 获取OMEN信息
     */
    public static String getOemName() {
        // A null or empty cached name triggers a fresh read.
        if (TextUtils.isEmpty(OEM_NAME)) {
            OEM_NAME = getStringOfRoConfig("msc.sys.oemName", "");
        }
        return OEM_NAME;
    }

    /**
     * invoke
     */
    public static Object invoke(String clzName, String methodName, Class<?>[] parameterTypes,
                                Object... args) {
        Object obj = null;
        try {
            // getDeclaredMethod finds only methods declared on that class, not inherited ones. cls
            // is passed as the receiver, which is ignored for a static method. Caught failures
            // return null, so callers cannot tell a failure from a method that returned null.
            Class<?> cls = Class.forName(clzName);
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            obj = method.invoke(cls, args);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException | SecurityException | ClassNotFoundException e) {
            LogUtil.error(TAG, "invoke error, " + e.getMessage());
        }
        return obj;
    }

    /**
     * invoke
     */
    public static Object invoke(String clzName, String methodName) {
        Object obj = null;
        try {
            Class<?> cls = Class.forName(clzName);
            Method method = cls.getDeclaredMethod(methodName);
            obj = method.invoke(cls);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                | SecurityException | ClassNotFoundException e) {
            LogUtil.error(TAG, "invoke error, " + e.getMessage());
        }
        return obj;
    }

    /**
     * Get the instance of class by name, invoke the method no parameter of class.
     *
     * @param clzName the specified class name.
     * @return the instance of the class.
     */
    @Nullable
    public static Object getClassInstance(String clzName) {
        try {
            Class<?> clazz = Class.forName(clzName);
            // Uses the no-argument constructor, made accessible so that private constructors also
            // work; any failure returns null.
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ClassNotFoundException ignore) {
            LogUtil.error(TAG, "Can not find the class: " + clzName);
            return null;
        } catch (Exception ignored) {
            LogUtil.error(TAG, "An exception occurred while creating instance of class: " + clzName);
            return null;
        }
    }

    /**
     * invoke the method coming from the class with parameters.
     *
     * @param instance   the target instance
     * @param methodName the method name within target instance
     * @param params     invoke parameters
     * @return return object or null
     */
    public static Object invokeMethod(Object instance, String methodName, Object... params) {
        Object result = null;
        try {
            Class<?> clazz = instance.getClass();
            // Parameter types come from the runtime class of each argument. Every argument must
            // therefore be non-null and match the declared types exactly: an Integer argument does
            // not match an int parameter.
            Class<?>[] paramTypes = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                paramTypes[i] = params[i].getClass();
            }
            Method method = clazz.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            result = method.invoke(instance, params);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(TAG, "invoke error, " + e.getMessage());
        }
        return result;
    }

    /**
     * 根据方法获取目标对象
     */
    public static Object invokeMethodPub(Object object, String methodName,
                                         Class<?>[] parameterTypes, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // getMethod finds public methods, inherited ones included; unlike the other helpers,
        // exceptions pass to the caller.
        Method method = object.getClass().getMethod(methodName, parameterTypes);
        return method.invoke(object, args);
    }

    /**
     * invokeStaticField
     */
    public static <T> T invokeStaticField(String clzName, String fieldName, T defValue) {
        T out = null;
        try {
            Class<?> clz = Class.forName(clzName);
            Field field = clz.getDeclaredField(fieldName);
            // A null receiver works only for a static field; getDeclaredField is used without
            // setAccessible, so an inaccessible field raises IllegalAccessException and defValue
            // is returned.
            Object objVar = field.get(null); // null from 'static' field
            Class<?> typeClz = field.getType();
            // Only the listed number, Boolean and String types are returned; any other field type
            // is logged and gives defValue. The cast to T is unchecked, so a mismatch shows up
            // only where the caller uses the value.
            if (typeClz == Integer.class || typeClz == Integer.TYPE || typeClz == Long.class
                    || typeClz == Long.TYPE || typeClz == Float.class || typeClz == Float.TYPE
                    || typeClz == Double.class || typeClz == Double.TYPE
                    || typeClz == Boolean.class || typeClz == String.class) {
                out = (T) objVar;
            } else {
                LogUtil.info(TAG, "invokeStaticField typeClz: " + typeClz);
            }
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException
                | NoSuchFieldException e) {
            LogUtil.error(TAG, "invokeStaticField error, " + e.getMessage());
        }
        // A field whose value is null also gives defValue.
        if (out == null) {
            return defValue;
        } else {
            return out;
        }
    }

    /**
     * 获取城市code
     *
     * @param businessName 业务名
     * @return 城市code
     */
    public static final String getCityCode(String businessName) {
        String cityCode = "";
        if (TextUtils.isEmpty(businessName)) {
            LogUtil.info(TAG, "getCityCode businessName is null");
            return cityCode;
        }
        CallerInfo callerInfo = new CallerInfo(businessName);
        // Returns the city code from the data platform query when one is present, otherwise "".
        Optional<CityCodeResponse> response = DataPlatformOperationalQueryService.getInstance()
                .queryCityCode(ContextUtils.getContext(), callerInfo);
        if (response.isPresent()) {
            cityCode = response.get().getCityCode();
        }
        return cityCode;
    }

    /**
     * 获取userType
     */
    public static String getUserType() {
        // A value of -1 means the property is not set.
        int logUserType = SystemPropertiesEx.getInt("ro.logsystem.usertype", -1);
        String userType;
        // 未配置日志用户类型时按vendor判断
        if (logUserType == -1) {
            // For example a vendor of "demo" maps to "2", while "unknown" or any other value gives
            // "3".
            userType = SystemPropertiesEx.get("msc.sys.vendor", "unknown");
        } else {
            // For example a usertype of 3 becomes "3", which maps to beta "0"; a usertype of 1
            // maps to "1".
            userType = String.valueOf(logUserType);
        }
        if (USER_TYPE_MAP.containsKey(userType)) {
            return USER_TYPE_MAP.get(userType);
        }
        return USER_TYPE_DEFAULT;
    }

    /**
     * 判断版本
     */
    public static boolean isLogVersionUser() {
        // Falls back to release "1" when unset; only "3" or "5" count as a log version user.
        String logUserType = SystemPropertiesEx.get("ro.logsystem.usertype", SYATEM_USER_TYPE_RELEASE);
        return TextUtils.equals(logUserType, SYATEM_USER_TYPE_BETA) || TextUtils.equals(
                logUserType, LOG_SYSTEM_OVERSEA_LOG_VERSION);
    }

    /**
     * Null means not yet computed; once set, isRetailMode never reads the properties again.
     */
    private static volatile Boolean sIsRetail;

    /**
     * is retail mode
     *
     * @return true: is retail mode
     */
    public static boolean isRetailMode() {
        LogUtil.debug(TAG, "isRetailMode:%s ", sIsRetail);
        if (sIsRetail != null) {
            return sIsRetail;
        }

        String vendor = SystemPropertiesEx.get("msc.sys.vendor", "");
        String country = SystemPropertiesEx.get("msc.sys.country", "");
        LogUtil.info(TAG, "isRetailMode , vendor is " + vendor + " , country is " + country);
        // The comparison ignores case, so "DEMO" in either the vendor or the country property is
        // enough for retail mode.
        boolean isRetailVendor = VENDER_USER_TYPE_DEMO.equalsIgnoreCase(vendor);
        boolean isRetailCountry = VENDER_USER_TYPE_DEMO.equalsIgnoreCase(country);

        sIsRetail = isRetailVendor || isRetailCountry;
        return sIsRetail;
    }

    /**
     * 获取手机的系统开关对应的value值
     */
    public static String getSettingsSecureValue(Context context, String settingsKey) {
        if (context == null) {
            LogUtil.info(TAG, "get Secure context is null");
            return "";
        }
        // Can return null when the key is not set; only a null context gives "".
        String value = Settings.Secure.getString(context.getContentResolver(), settingsKey);
        LogUtil.info(TAG, "Settings Secure value %s: %s", settingsKey, value);
        return value;
    }

    /**
     * 35
     *
     * @return boolean
     */
    @ChecksSdkIntAtLeast(api = 35)
    public static boolean isAtLeastV() {
        int sdkInt = Build.VERSION.SDK_INT;
        // True on API 35 or later, or on an API 34 preview build whose codename sorts at or above
        // "VanillaIceCream".
        return sdkInt >= 35
                || (sdkInt == 34 && isAtLeastPreReleaseCodename("VanillaIceCream"));
    }

    private static boolean isAtLeastPreReleaseCodename(@NonNull String codeName) {
        String buildCodename = Build.VERSION.CODENAME;
        if ("REL".equals(buildCodename)) {
            return false;
        } else {
            // Plain lexicographic string order: "VanillaIceCream" itself gives true, and
            // "UpsideDownCake" gives false because "U" sorts before "V".
            return buildCodename.compareTo(codeName) >= 0;
        }
    }

    /**
     * 检查Magic版本号是否满足指定版本
     *
     * @param comparedVersion 需要比较的版本号
     * @return true - 大于或等于，false -小于
     */
    public static boolean compareMagicVersion(int comparedVersion) {
        return com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT >= comparedVersion;
    }

    /**
     * 从系统应用中获取具有指定 MetaData 的应用列表
     *
     * @param metaDataKey Meta-data 键
     * @return 包含指定 MetaData 的系统应用列表
     */
    public static List<String> getSystemAppsWithMetadata(String metaDataKey) {
        List<String> systemAppsWithMetadata = new ArrayList<>();
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        if (packageManager == null) {
            return new ArrayList<>();
        }
        List<ApplicationInfo> installedApplications =
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : installedApplications) {
            // Only apps with FLAG_SYSTEM set are checked, and each is queried again with
            // GET_META_DATA. A package removed in the meantime throws NameNotFoundException, which
            // is logged and skipped.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                try {
                    PackageInfo packageInfo =
                            packageManager.getPackageInfo(
                                    applicationInfo.packageName, PackageManager.GET_META_DATA);
                    if (packageInfo == null
                            || packageInfo.applicationInfo == null
                            || packageInfo.applicationInfo.metaData == null) {
                        continue;
                    }
                    if (packageInfo.applicationInfo.metaData.containsKey(metaDataKey)) {
                        // 将应用的包名添加到列表中
                        systemAppsWithMetadata.add(applicationInfo.packageName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.info(TAG, "getSystemAppsWithMetadata error");
                }
            }
        }
        return systemAppsWithMetadata;
    }

    /**
     * 用于检查当前设备是否处于透明模式。
     *
     * @return 返回ture表示当前处于透明模式，false表示当前不处于透明模式。
     */
    public static boolean isInTransparentMode() {
        // A value of 1 means transparent mode; an unset value reads as 0.
        return Settings.System.getInt(
                ContextUtils.getContext().getContentResolver(),
                "system_current_transparent_mode",
                0)
                == 1;
    }

    public static boolean isSupportGetInstalledAppsPermission() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return false;
        }
        try {
            // Reads msc.config.optb reflectively; any value other than "156" returns false before
            // the permission is looked at.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get =
                    systemProperties.getMethod(
                            "get", new Class[]{String.class, String.class});
            String optb =
                    (String)
                            get.invoke(null, new Object[]{"msc.config.optb", "0"});
            // 获取optb生效
            if (!"156".equals(optb)) {
                return false;
            }
            // True only when the permission is defined and its base protection level is dangerous;
            // if it is not defined, NameNotFoundException leads to false.
            PermissionInfo info =
                    context.getPackageManager()
                            .getPermissionInfo(
                                    "com.android.permission.GET_INSTALLED_APPS",
                                    0);
            // 授权生效
            return info.getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (ClassNotFoundException
                | IllegalAccessException
                | InvocationTargetException
                | NoSuchMethodException
                | PackageManager.NameNotFoundException e) {}
        // Reached after any of the caught reflection or lookup failures, and the result is false.
        return false;
    }
}
