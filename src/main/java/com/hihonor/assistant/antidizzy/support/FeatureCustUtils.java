/*
 * Decides whether the anti-dizzy feature and its icon are enabled on this device.
 * isSupportAntiDizzy requires the gyroscope and accelerometer system features and then a match in
 * a cloud-configured product list, while isIconSupportAntiDizzy checks a second list. Each list is
 * a JSON object holding an array under the same name as its config key. Every entry is matched
 * against the device OEM name by isMatchDeviceCfg, either exactly or as a family wildcard of the
 * form prefix-*.
 */
package com.hihonor.assistant.antidizzy.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureCustUtils {
    public static final String TAG = "FeatureCustUtils";
    public static final String COMM_DEVICE_CFG_SUFFIX = "-*";

    // Split char
    public static final String DEVICE_CFG_SEP = "-";

    /**
     * isSupportAntidizzy
     *
     * @param context Context
     * @return result judgement
     */
    public static boolean isSupportAntiDizzy(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        // Short-circuits, so the config lookup runs only when both sensor features are present.
        return hasGyroscope(context) && hasLinearAccelerometer(context)
                && isSupportDevice();
    }

    /**
     * @return Returns a Boolean, indicating whether the antiDizzy feature is supported by this device
     */
    public static boolean isSupportDevice() {
        try {
            String jsonString =
                    HwCfgFilePolicy.getCloudCfgListValue("/intelligentfeature/",
                            "antidizzy_support_product_list");
            if (TextUtils.isEmpty(jsonString)) {
                LogUtil.warn(TAG, "jsonString is empty");
                return false;
            }
            JSONObject jsonObject;
            jsonObject = new JSONObject(jsonString);
            JSONArray devicesArray = jsonObject.getJSONArray("antidizzy_support_product_list");
            int arraySize = devicesArray.length();
            for (int i = 0; i < arraySize; i++) {
                // Unlike the icon check, a non-string entry ends the whole scan: the cast throws
                // ClassCastException, the Exception branch catches it, and the method returns
                // false.
                String device = (String) devicesArray.get(i);
                if (isMatchDeviceCfg(device)) {
                    LogUtil.info(TAG, "feature is supported in this device");
                    return true;
                }
            }
        } catch (NoSuchMethodError e) {
            LogUtil.error(TAG, " isSupportDevice has occured NoSuchMethodError");
            return false;
        } catch (Exception e) {
            Log.e(TAG, "isSupportDevice Json parsing failed.");
        }
        return false;
    }

    /**
     * @return Returns a Boolean, indicating whether the antiDizzy feature is supported by this device's snippet icon
     */
    public static boolean isIconSupportAntiDizzy() {
        // Only JSONException is caught here, so any other failure from the config call reaches the
        // caller.
        String jsonString = HwCfgFilePolicy.getCloudCfgListValue("/intelligentfeature/",
            "antidizzy_icon_support_product_list");
        LogUtil.info(TAG, "antidizzy_icon_support_product_list jsonString\uff1a" + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            LogUtil.warn(TAG, "jsonString is empty");
            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            JSONArray devicesArray = jsonObject.getJSONArray("antidizzy_icon_support_product_list");
            int arraySize = devicesArray.length();

            for (int i = 0; i < arraySize; i++) {
                Object deviceObj = devicesArray.get(i);
                if (deviceObj instanceof String) {
                    String device = (String) deviceObj;
                    if (isMatchDeviceCfg(device)) {
                        LogUtil.info(TAG, "feature is supported in this device");
                        return true;
                    }
                } else {
                    LogUtil.warn(TAG, "devicesArray contains non-string element at index " + i);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json parsing failed.");
        }
        return false;
    }

    public static boolean hasGyroscope(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    /**
     * hasLinearAccelerometer
     *
     * @param context Context
     * @return result judgement
     */
    public static boolean hasLinearAccelerometer(Context context) {
        // Checks FEATURE_SENSOR_ACCELEROMETER, so any device that declares an accelerometer
        // passes.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    public static boolean isMatchDeviceCfg(String deviceCfg) {
        if (TextUtils.isEmpty(deviceCfg)) {
            return false;
        }
        String model = RomUtil.getOemName();
        if (TextUtils.isEmpty(model)) {
            return false;
        } else if (model.equals(deviceCfg)) {
            return true;
        }
        // Example: OEM name ABC-L29 splits to ABC, giving ABC-*, which matches a list entry ABC-*.
        // A name without a hyphen becomes itself plus -*. An empty deviceCfg or OEM name never
        // matches.
        String[] tokens = TextUtils.split(model, "-");
        if (tokens == null || tokens.length == 0) {
            return false;
        }
        String commDeviceCfg = tokens[0] + COMM_DEVICE_CFG_SUFFIX;
        return deviceCfg.equals(commDeviceCfg);
    }
}
