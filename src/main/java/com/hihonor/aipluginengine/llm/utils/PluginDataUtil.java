/*
 * Reads device data and returns a fallback value on failure instead of throwing, logging the cause
 * through LogUtils. getAllPluginNames asks PackageManager for the package named by
 * AI_PLUGIN_ENGINE_PACKAGE_NAME and returns its split names, or null. getMemorySize scans
 * /proc/meminfo for one named field, keeps only the digits, converts kB to GB with one decimal
 * place, and returns 0 when the field is missing or cannot be parsed.
 */
package com.hihonor.aipluginengine.llm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used to obtain plug-in-related data.
 */
public class PluginDataUtil {
    public static final String AI_PLUGIN_ENGINE_PACKAGE_NAME = "com.hihonor.aipluginengine";
    /**
     * Applied twice in getMemorySize, so kB become GB.
     */
    public static final int DECIMAL_CONVERSION_SIZE = 1024;
    public static final String FILENAME_PROC_MEMINFO = "/proc/meminfo";
    public static final int BUFFER_SIZE = 2048;
    /**
     * Used to round to one decimal place: multiply by TEN, round, then divide by TEN.
     */
    public static final int TEN = 10;
    public static final String TAG = "PluginDataUtil";

    /**
     * Obtain the split names of the AI plugin engine package.
     *
     * @param context context
     * @return Plugin split names, or null if they cannot be obtained
     */
    public static String[] getAllPluginNames(Context context) {
        // Returns null in three cases: a null context, a null PackageManager, or a package that is
        // not installed. In the last case the NameNotFoundException is caught and only logged.
        if (context == null) {
            LogUtils.error(TAG, "getPluginNames: context is null.");
            return null;
        }
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtils.error(TAG, "getMetaData: packageManager is null.");
            return null;
        }
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(AI_PLUGIN_ENGINE_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(TAG, "getPluginNames: NameNotFoundException.");
        }
        if (info != null) {
            return info.splitNames;
        } else {
            return null;
        }
    }

    /**
     * Obtain the memory size of a device.
     *
     * @return memory size in GB, rounded to one decimal place, or 0 on failure.
     */
    public static double getTotalMemorySize() {
        // MemTotal Represents the system memory.
        return getMemorySize("MemTotal");
    }

    /**
     * Uses the first line that contains sizeType followed by ':', taken from that point to the end
     * of the line. If no line matches, memoryInfo stays empty, the pattern does not match, and the
     * result is 0.
     */
    public static double getMemorySize(String sizeType) {
        try {
            FileReader fileReader = new FileReader(FILENAME_PROC_MEMINFO);
            BufferedReader localBufferedReader = new BufferedReader(fileReader, BUFFER_SIZE);
            String line = "";
            String memoryInfo = "";
            while ((line = localBufferedReader.readLine()) != null) {
                if (line.contains(sizeType + ":")) {
                    memoryInfo = line.substring(line.indexOf(sizeType + ":"));
                    break;
                }
            }
            localBufferedReader.close();
            final Pattern pattern = Pattern.compile("^[0-9]+$");
            // Every non-digit is removed, including letters from sizeType itself, so any digits in
            // sizeType would be joined onto the value. The anchored pattern fails on an empty
            // string.
            final Matcher isNumber = pattern.matcher(memoryInfo.replaceAll("\\D+", ""));
            if (isNumber.find()) {
                // KB
                double totalMemorySize = Integer.parseInt(memoryInfo.replaceAll("\\D+", ""));
                // Example: "MemTotal:  7812345 kB" gives 7812345 / 1024 / 1024 ≈ 7.4504. Then
                // round(74.504) = 75, which gives 7.5.
                totalMemorySize = totalMemorySize / DECIMAL_CONVERSION_SIZE / DECIMAL_CONVERSION_SIZE;
                totalMemorySize = Math.round(totalMemorySize * TEN) / (double) TEN;
                LogUtils.info(TAG, "get mobile phone " + sizeType + " is :" + totalMemorySize);
                return totalMemorySize;
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "get mobile phone" + sizeType + "happen Exception.");
        }
        LogUtils.info(TAG, "can not get mobile phone " + sizeType);
        return 0;
    }
}
