/*
 * Parses parking card JSON, formats durations and masks addresses for display, and stores two
 * kinds of settings: the preferred commute app, through a content provider call, and a
 * Base64-wrapped JSON address record in the global settings table. saveAddressInfo and
 * getAddressInfo work as a pair. Saving first reads the current record, so a field passed empty
 * keeps its old value. Reading accepts both the encoded form and plain JSON. resetAddressInfo
 * rebuilds that record from values held in ParkingLocalCache, and none of the static helpers keep
 * state inside the class.
 */
package com.hihonor.assistant.parking.support;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.parking.model.AddressInfo;
import com.hihonor.assistant.parking.model.ParkingEntity;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;

/**
 * The type Parking data helper.
 *
 */
public class ParkingDataHelper {
    public static final String TAG = "ParkingDataHelper";

    public static final int TIME_ONE_MINUTE = 60 * 1000;

    public static final int TIME_ONE_HOUR = 60 * 60 * 1000;

    public static final int HOUR_OF_MINUTE = 60;

    public static final int DAY_OF_HOUR = 24;

    /**
     * Millisecond units used by getFormatTime; a day is 86,400,000 ms, which still fits in an int.
     */
    public static final int TIME_ONE_DAY = 24 * 60 * 60 * 1000;

    public static final String TIME_FORMAT_CHINA = "%1$s %2$s";

    /**
     * Same two-slot pattern as TIME_FORMAT_CHINA, with an extra space before and after.
     */
    public static final String TIME_FORMT_NOCHINA = " %1$s %2$s ";

    /**
     * Joins three pieces with single spaces, the way TIME_FORMAT_CHINA joins two.
     */
    public static final String TIME_FORMAT_CHINA_3 = "%1$s %2$s %3$s";

    /**
     * Gets display mode.
     *
     * @param result the result
     * @return the display mode
     */
    public static Optional<String[]> getDisplayMode(String result) {
        // A null result gives an empty Optional. split drops trailing empty fields, so "a,b,,"
        // yields ["a","b"], while ",a" keeps a leading "".
        return Optional.ofNullable(result).map(str -> str.split(","));
    }

    /**
     * Gets parking entity.
     *
     * @param jsonObject the json object
     * @return the parking entity
     */
    public static Optional<ParkingEntity> getParkingEntity(JsonObject jsonObject) {
        return JsonUtil.jsonToBean(jsonObject, ParkingEntity.class);
    }

    /**
     * Gets service id.
     *
     * @param jsonObject the json object
     * @return the service id
     */
    public static String getServiceId(JsonObject jsonObject) {
        // The entity's serviceId is itself parsed as a JSON object whose values are the ids, and
        // the values are joined with commas in key order. For example, {"p1":"11","p2":"22"} gives
        // "11,22". The result is "" when the entity or the object cannot be parsed, and also for
        // an empty object.
        Optional<ParkingEntity> parkingEntityOpt = JsonUtil.jsonToBean(jsonObject, ParkingEntity.class);
        if (parkingEntityOpt.isPresent()) {
            JsonObject serviceIds = JsonUtil.parseJson(parkingEntityOpt.get().getServiceId());
            if (serviceIds != null) {
                StringJoiner builder = new StringJoiner(",");
                Set<String> keys = serviceIds.keySet();
                for (String key : keys) {
                    JsonElement jsonElement = serviceIds.get(key);
                    if (jsonElement != null) {
                        String id = jsonElement.getAsString();
                        builder.add(id);
                    }
                }
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * Gets cp package.
     *
     * @param jsonObject the json object
     * @return the cp package
     */
    public static String getCpPackage(JsonObject jsonObject) {
        // Walks the same object as getServiceId but collects the keys, so the example object gives
        // "p1,p2", in the same key order as that method's ids.
        Optional<ParkingEntity> parkingEntityOpt = JsonUtil.jsonToBean(jsonObject, ParkingEntity.class);
        if (parkingEntityOpt.isPresent()) {
            JsonObject serviceIds = JsonUtil.parseJson(parkingEntityOpt.get().getServiceId());
            if (serviceIds != null) {
                StringJoiner builder = new StringJoiner(",");
                Set<String> keys = serviceIds.keySet();
                for (String key : keys) {
                    builder.add(key);
                }
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * Gets format time.
     *
     * @param time the time
     * @return the format time
     */
    public static String getFormatTime(long time) {
        //毫秒转换为天、小时、分钟
        long day = time / TIME_ONE_DAY;

        // Each unit is the whole count minus what the larger units already took. For 90,061,000
        // ms: day is 1, hour is 25-24=1, and minute is 1501-1440-60=1.
        long hour = time / TIME_ONE_HOUR - DAY_OF_HOUR * day;

        long minute = time / TIME_ONE_MINUTE - DAY_OF_HOUR * HOUR_OF_MINUTE * day -
                HOUR_OF_MINUTE * hour;

        String dayStr = ContextUtils.getContext().getString(R.string.parking_day, day);
        String hourStr = ContextUtils.getContext().getString(R.string.parking_hour, hour);
        String minuteStr = ContextUtils.getContext().getString(R.string.parking_minute, minute);

        // Once there is a whole day, minutes are dropped. If hour is 0, the second slot is "", so
        // the result is the day text plus a trailing space.
        if (day > 0) {
            if (hour <= 0) {
                return String.format(Locale.ROOT, TIME_FORMAT_CHINA, dayStr, "");
            }

            return String.format(Locale.ROOT, TIME_FORMAT_CHINA, dayStr, hourStr);
        }

        // Under a day, 5,400,000 ms (90 minutes) gives hour 1 and minute 30, and both parts are
        // shown. 3,600,000 ms gives only the hour text. Anything under 60,000 ms falls through to
        // a zero-minute text.
        if (hour > 0 && minute > 0) {
            return String.format(Locale.ROOT, TIME_FORMAT_CHINA, hourStr, minuteStr);
        }

        if (hour > 0 && minute <= 0) {
            return ContextUtils.getContext().getString(R.string.parking_hour, hour);
        }

        return ContextUtils.getContext().getString(R.string.parking_minute, minute);
    }

    /**
     * Gets commute app.
     *
     * @return the commute app
     */
    public static String getCommuteApp() {
        String tag = "getCommuteApp: returned: ";
        final String tableName = "commuteMap";
        Uri uri = Uri.parse("content://com.hihonor.assistant.yoyoBusiness");
        // Asks the assistant's content provider to run "queryPersonalSettings" for the
        // "commuteMap" table, then reads the package under that same key. Returns "" when no
        // bundle comes back or the key is absent.
        final Bundle bundle = ContextUtils.getContext().getContentResolver()
                .call(uri, "queryPersonalSettings", tableName, null);
        if (bundle == null) {
            LogUtil.err(TAG, "getCommuteApp: bundle is null");
            return "";
        }
        String result = bundle.getString(tableName, "");
        LogUtil.info(TAG, tag + result);
        return result;
    }

    /**
     * Set commute app.
     *
     * @param packageName the package name
     */
    public static void setCommuteApp(String packageName) {
        // Sends the package as the value for key "commuteMap" through "updatePersonalSettings". A
        // null reply is only logged, so callers get no failure signal.
        Bundle params = new Bundle();
        final String tableName = "commuteMap";
        params.putString("key", tableName);
        params.putString("value", packageName);
        Uri uri = Uri.parse("content://com.hihonor.assistant.yoyoBusiness");
        final Bundle bundle = ContextUtils.getContext().getContentResolver()
                .call(uri, "updatePersonalSettings", "commute", params);
        if (bundle == null) {
            LogUtil.err(TAG, "setCommuteApp: bundle is null");
        }
    }

    /**
     * Gets print address.
     *
     * @param address the address
     * @return the print address
     */
    public static String getPrintAddress(String address) {
        // Keeps the first nine characters and masks the rest. For "AA:BB:CC:DD:EE:FF" the tail
        // "DD:EE:FF" becomes "**:**:**". replace swaps every occurrence of that tail text. Null,
        // empty or text of nine characters or fewer gives "".
        if (!TextUtils.isEmpty(address) && address.length() > 9) {
            return address.replace(address.substring(9), "**:**:**");
        }

        return "";
    }

    /**
     * Save address info.
     *
     * @param connectDevices the connect devices
     * @param blacklist      the blacklist
     */
    public static void saveAddressInfo(String connectDevices, String blacklist) {
        // Read-modify-write: starts from the stored record if one parses, so an empty argument
        // leaves that field as stored rather than clearing it.
        Optional<AddressInfo> addressInfoOpt = getAddressInfo();
        AddressInfo addressInfo = new AddressInfo();

        if (addressInfoOpt.isPresent()) {
            addressInfo = addressInfoOpt.get();
        }

        if (!TextUtils.isEmpty(connectDevices)) {
            addressInfo.setConnectDevices(connectDevices);
        }

        if (!TextUtils.isEmpty(blacklist)) {
            addressInfo.setBlacklist(blacklist);
        }

        String encryptString = JsonUtil.beanToJson(addressInfo);
        // Base64.DEFAULT may insert line breaks, and getAddressInfo decodes with the same flag. If
        // encoding throws, the plain JSON is stored instead, and getAddressInfo's second parse
        // still reads it.
        try {
            byte[] encrypt = encryptString.getBytes("UTF-8");
            encryptString = Base64.encodeToString(encrypt, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtil.err(TAG, "parse encodeString fail");
        }

        Settings.Global.putString(ContextUtils.getContext().getContentResolver(),
                "parking_settings_global", encryptString);
    }

    /**
     * Gets address info.
     *
     * @return the address info
     */
    public static Optional<AddressInfo> getAddressInfo() {
        String addressInfo = Settings.Global.getString(ContextUtils.getContext()
                .getContentResolver(), "parking_settings_global");

        if (TextUtils.isEmpty(addressInfo)) {
            return Optional.empty();
        }

        // A decode failure leaves this "". The code then falls back to parsing the raw stored text
        // as JSON, so values kept as plain JSON still load.
        String decryptAddress = "";
        try {
            byte[] decryptAddressByte = Base64.decode(addressInfo, Base64.DEFAULT);
            decryptAddress = new String(decryptAddressByte, "UTF-8");
        } catch (Exception e) {
            LogUtil.err(TAG, "parse decryptAddressByte fail");
        }

        Optional<AddressInfo> decryptAddressInfoOpt = JsonUtil.jsonToBean(decryptAddress,
                AddressInfo.class);
        if (decryptAddressInfoOpt.isPresent()) {
            LogUtil.info(TAG, "decryptAddressInfoOpt is not null");
            return decryptAddressInfoOpt;
        }

        Optional<AddressInfo> addressInfoOpt = JsonUtil.jsonToBean(addressInfo,
                AddressInfo.class);
        if (addressInfoOpt.isPresent()) {
            LogUtil.info(TAG, "addressInfoOpt is not null");
            return addressInfoOpt;
        }

        return Optional.empty();
    }

    /**
     * Reset address info.
     */
    public static void resetAddressInfo() {
        // Both values are the raw JSON strings ParkingLocalCache keeps for its connect and
        // blacklist getters. An empty one leaves that stored field unchanged.
        String connectDevices =
                ParkingLocalCache.getInstance().decodeString("parking_connect_devices");
        String blacklist = ParkingLocalCache.getInstance().decodeString("parking_blacklist");
        saveAddressInfo(connectDevices, blacklist);
    }

    /**
     * 根据entity数据填充uuid数据的格式
     *
     * @param brainDataEntity brainDataEntity
     * @param serviceId       serviceId
     * @param params          params
     */
    public static void buildHosUUIDData(BrainDataEntity brainDataEntity, String serviceId,
            Map<String, String> params) {
        // Fills the caller's map in place, overwriting any existing keys. serviceId is written
        // under both "serviceId" and "serviceUID".
        JsonObject jsonObject = brainDataEntity.getData();
        params.put("serviceId", serviceId);
        params.put("bizRepoFaceParkTime", JsonUtil.getString(jsonObject, "parkTime"));
        // A missing code defaults to -1, so distance is added only when the payload reports code
        // 0.
        int code = JsonUtil.getInt(jsonObject, "code", -1);
        if (code == 0) {
            params.put("bizRepoFaceParkDistance", JsonUtil.getString(jsonObject, "distance"));
        }
        params.put("business", "parking");
        params.put("sessionID", brainDataEntity.getSessionId());
        params.put("serviceUID", serviceId);
        params.put("traceUID", JsonUtil.getString(jsonObject, "traceUid"));
    }

    /**
     * convert String to int
     * @param text text
     * @return int
     */
    public static int convertStringToInt(String text) {
        // -1 stands for null, empty, non-numeric or out-of-range text, so a real "-1" cannot be
        // told apart from a failure.
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
