package com.hihonor.voicekit.voiceservice.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * device util
 */

public class DeviceUtil {
    /**
     * Read once at class load. When the property is unset it is empty, and getDeviceBrand falls
     * back to Build.BRAND.
     */
    public static final String BRAND = SystemPropertiesUtils.getProp("ro.product.brand", "");
    public static final String TAG = "DeviceUtil";
    /**
     * The isMemoryBelow16 threshold is 14.0, not 16: a total of 14.0 counts as below, 14.1 does
     * not.
     */
    public static final double MEMORY_16_LOWER_BOUNDS = 14.0;
    public static final String FILENAME_PROC_MEMINFO = "/proc/meminfo";
    public static final int BUFFER_SIZE = 2048;
    public static final int SN_MIN_LENGTH = 8;
    public static final int DECIMAL_CONVERSION_SIZE = 1024;

    /**
     * The product / device type.
     */
    public static String sDeviceName = "phone";

    /**
     * A value of 0 means not yet read. Because a failed read also returns 0, the file is read
     * again on each later call.
     */
    public static double sDeviceTotalMemory = 0;

    /**
     * device brand
     *
     * @return device brand
     */
    public static String getDeviceBrand() {
        if (!TextUtils.isEmpty(BRAND)) {
            return BRAND;
        }
        return Build.BRAND;
    }

    /**
     * device manufacture
     *
     * @return device manufacture
     */
    public static String getDeviceManufacture() {
        return Build.MANUFACTURER;
    }

    /**
     * work app version
     *
     * @return work app version
     */
    public static String getAppVersion() {
        return "1.0";
    }

    /**
     * system version
     *
     * @return system version
     */
    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * device model
     *
     * @return device model
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * local country code
     *
     * @return system country code
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * system locale language code
     *
     * @return system locale language code
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage();
    }


    /**
     * 判断是否为海外版
     *
     * @return 海外版返回true
     */
    public static boolean isOversea() {
        return false;
    }

    /**
     * 判断是否为phone
     *
     * @return phone返回true
     */
    public static boolean isPhone() {
        // sDeviceName starts as "phone", so this is true until setDeviceName stores another value.
        return "phone".equals(sDeviceName);
    }

    /**
     * 设置产品类型
     *
     * @param deviceName 产品类型
     */
    public static void setDeviceName(String deviceName) {
        IALog.info(TAG, "deviceName=" + deviceName);
        sDeviceName = deviceName;
    }

    /**
     * 获取产品类型
     *
     * @return 产品类型
     */
    public static String getDeviceName() {
        return sDeviceName;
    }

    /**
     * is device less then 16 memory at boot stage.
     *
     * @return true or false
     */
    public static boolean isMemoryBelow16() {
        // An unreadable total memory (0) also counts as below.
        return getTotalMemorySize() <= MEMORY_16_LOWER_BOUNDS;
    }

    /**
     * get mobile phone total memory size,units(GB) to keep one decimal places.
     *
     * @return total memory size
     */
    public static double getTotalMemorySize() {
        if (sDeviceTotalMemory > 0) {
            return sDeviceTotalMemory;
        }
        sDeviceTotalMemory = getMemorySize("MemTotal");
        return sDeviceTotalMemory;
    }

    /**
     * Returns the size in GB with one decimal, or 0 when the entry is missing, has no digits or
     * cannot be read. memoryType must contain no digits, because every digit in the matched line,
     * name included, is joined into one number.
     */
    public static double getMemorySize(String memoryType) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(FILENAME_PROC_MEMINFO);
            bufferedReader = new BufferedReader(fileReader, BUFFER_SIZE);
            String memInfo = "";
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // This uses contains, not startsWith, so the first line containing "<memoryType>:"
                // anywhere is used.
                if (line.contains(memoryType + ":")) {
                    memInfo = line.substring(line.indexOf(memoryType + ":"));
                    break;
                }
            }
            bufferedReader.close();
            // When the key is absent, memInfo stays "" and this check fails, giving 0.
            if (Pattern.compile("^[0-9]+$").matcher(memInfo.replaceAll("\\D+", "")).find()) {
                // The value is in kB. For example, "MemTotal: 7823456 kB" gives 7823456 / 1024 /
                // 1024 = 7.46. A value over Integer.MAX_VALUE makes parseInt throw, and the catch
                // below returns 0.
                double value = (double) (Integer.parseInt(memInfo.replaceAll("\\D+", ""))) / 1024 / 1024;
                // Locale.US forces '.' as the separator so parseDouble accepts it. parseDouble
                // also drops the trailing space from the pattern. 7.46 becomes 7.5.
                double amount =
                        Double.parseDouble(new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US)).format(value));
                IALog.info(TAG, "get mobile phone " + memoryType + " is :" + amount);
                return amount;
            }
        } catch (Exception e) {
            IALog.error(TAG, "get mobile phone" + memoryType + "happen Exception.");
        }
        IALog.info(TAG, "can not get mobile phone " + memoryType);
        return 0;
    }

}
