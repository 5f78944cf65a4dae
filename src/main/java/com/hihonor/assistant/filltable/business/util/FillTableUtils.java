/*
 * Wraps outgoing change documents into messages for the assistant and parses the profile data that
 * comes back. It also holds small helpers for colors, settings flags, reflection on PerformResult
 * extras and a package version check. sendDataToBrain nests a payload and hands it to the
 * BrainMessageSender singleton. parseBrainData pulls the profile array out of a returned map, and
 * parseUserData turns one profile object into a UserInfo, reading the same field keys
 * FillTableDataUtils writes. refreshCacheData posts a delayed cache query on the shared
 * main-thread HANDLER.
 */
package com.hihonor.assistant.filltable.business.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.PerformResult;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.UserInfo;
import com.hihonor.assistant.filltable.settings.model.BrainDataCache;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class FillTableUtils {
    public static final String TAG = "FillTableUtils";
    /**
     * Bound to the main looper, so the delayed cache query runs on the UI thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void sendDataToBrain(String action, JsonObject data) {
        sendDataToBrain(action, data, null);
    }

    public static void sendDataToBrain(String action, JsonObject data, BrainMessageSender.MsgCallback callback) {
        LogUtil.info(TAG, "sendDataToBrain action:" + action);
        JsonObject jsonObject = new JsonObject();
        // The payload sits under "data" beside a fixed business tag and is then serialized to a
        // string, because the message map carries it as "content".
        jsonObject.addProperty("business", "FillTable");
        jsonObject.add("data", data);

        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("action", action);
        dataMap.put("content", jsonObject.toString());
        // callback may be null, as in the two-argument overload; the target and module strings are
        // fixed.
        BrainMessageSender.getInstance().send(
                "com.hihonor.assistant.FillTable", "FillTableAsm", dataMap, callback);
    }

    /**
     * Expects a Map whose "uriValue" is a JSON string holding groupInfo.profile; a non-Map input,
     * a missing key, a null parse result or a missing level yields an empty Optional, while a
     * non-String uriValue throws ClassCastException.
     */
    public static Optional<JsonArray> parseBrainData(Optional<Object> data) {
        return data.flatMap(obj -> {
                    if (obj instanceof Map) {
                        return Optional.of((Map<?, ?>) obj);
                    } else {
                        return Optional.empty();
                    }
                })
                .flatMap(objMap -> Optional.ofNullable(objMap.get("uriValue")))
                .flatMap(jsonStr -> Optional.ofNullable(JsonUtil.parseJson((String) jsonStr)))
                .map(json -> json.getAsJsonObject("groupInfo"))
                .map(groupInfo -> groupInfo.getAsJsonArray("profile"));
    }

    public static Optional<UserInfo> parseUserData(JsonObject json) {
        if (json == null) {
            return Optional.empty();
        }

        // personId must be present: for a missing key, get returns null and this call throws.
        String id = json.get("personId").getAsString();
        // Single-valued fields keep only the first array element, matching the one-element arrays
        // paramArray writes; a missing name becomes an empty string.
        String fullName = json.has("FullName") ? json.get("FullName").getAsJsonArray().get(0).getAsString() : "";
        UserInfo info = new UserInfo(id, fullName);
        if (json.has("Gender")) {
            info.setGender(json.get("Gender").getAsJsonArray().get(0).getAsString());
        }
        if (json.has("PhoneNo")) {
            // List fields are copied element by element into a new list, keeping the stored order.
            JsonArray jsonArray = json.get("PhoneNo").getAsJsonArray();
            List<String> phone = new ArrayList<>();
            jsonArray.forEach(jsonElement -> {
                phone.add(jsonElement.getAsString());
            });

            info.setPhone(phone);
        }
        if (json.has("Email")) {
            JsonArray jsonArray = json.get("Email").getAsJsonArray();
            List<String> email = new ArrayList<>();
            jsonArray.forEach(jsonElement -> {
                email.add(jsonElement.getAsString());
            });
            info.setEmail(email);
        }
        if (json.has("VehicleNo")) {
            info.setDrivingLicense(json.get("VehicleNo").getAsJsonArray().get(0).getAsString());
        }

        if (json.has("HomeAddress")) {
            JsonArray jsonArray = json.get("HomeAddress").getAsJsonArray();
            List<String> homeAddress = new ArrayList<>();
            jsonArray.forEach(jsonElement -> {
                homeAddress.add(jsonElement.getAsString());
            });
            info.setHomeAddress(homeAddress);
        }
        if (json.has("CompanyAddress")) {
            info.setCompanyAddress(json.get("CompanyAddress").getAsJsonArray().get(0).getAsString());
        }
        if (json.has("IdentityNo")) {
            info.setIdCard(json.get("IdentityNo").getAsJsonArray().get(0).getAsString());
        }
        if (json.has("Myself")) {
            // The strings "true" and "false" written by FillTableDataUtils are read here as
            // booleans.
            info.setMyself(json.get("Myself").getAsJsonArray().get(0).getAsBoolean());
        }
        return Optional.of(info);
    }

    public static void refreshCacheData() {
        // Each call posts a new 500 ms delayed query without removing earlier posts, so several
        // saves in a row trigger several queries.
        HANDLER.postDelayed(BrainDataCache::queryPersonalData, 500L);
    }

    /**
     * 获取成员颜色
     *
     * @param context context
     * @param patientId userId
     * @return userId对数据的color
     */
    public static int getColorForUserId(Context context, String patientId) {
        // A null id hashes to 0 and so picks index 0.
        int hash = patientId != null ? patientId.hashCode() : 0;
        int defaultColor = context.getColor(R.color.emui_ic_user_default);
        TypedArray array = context.getResources().obtainTypedArray(R.array.familycare_user_profile_color);
        // Masks the hash with length - 1 to pick an index; with 8 colors, hash 13 gives 13 & 7 =
        // 5, and a negative hash still lands in 0..7. The default color is used when the entry
        // holds no color.
        int color = array.getColor((hash & array.length() - 1), defaultColor);
        // The TypedArray must be recycled after reading; the color is already held in an int.
        array.recycle();
        return color;
    }

    /**
     * 获取 boolean 的方法
     *
     * @param jsonObject 数据对象
     * @param key 数据对象内的关键字
     * @param defaultValue 默认值
     * @return 获取boolean 的值
     */
    public static boolean getBoolean(JsonObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        JsonElement jsonElement = jsonObject.get(key);
        boolean value = defaultValue;
        // A missing key keeps the default, as does an element whose getAsBoolean throws
        // UnsupportedOperationException, such as an object or JSON null.
        if (jsonElement != null) {
            try {
                value = jsonElement.getAsBoolean();
            } catch (UnsupportedOperationException e) {
                LogUtil.info(TAG, "get int exception");
            }
        }
        return value;
    }

    public static boolean isFilltableSupport() {
        // Reads a JSON string from a global setting; when parsing yields null, getBoolean returns
        // false, so support is off by default.
        JsonObject switchParam = JsonUtil.parseJson(Settings.Global.getString(
                ContextUtils.getContext().getContentResolver(),
                "fill_table_settings_global"));
        boolean isSupport = FillTableUtils.getBoolean(
                switchParam, "isSupport", false);
        LogUtil.info(TAG, "isFilltableSupport : " + isSupport);
        return isSupport;
    }

    public static void setExtras(PerformResult result, Bundle bundle) {
        LogUtil.debug(TAG, "setExtras");
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so a
        // subclass that does not declare extras lands in the catch block and nothing is set.
        Class<? extends PerformResult> aClass = result.getClass();
        try {
            // 获取指定名称的字段（属性）对象
            Field extraField = aClass.getDeclaredField("extras");
            // 设置属性可访问（即使是私有属性也可以访问）
            extraField.setAccessible(true);
            // 设置属性值
            extraField.set(result, bundle);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtil.error(TAG, "set extra error. " + e.getMessage());
        }
    }

    public static Bundle getExtras(PerformResult result) {
        LogUtil.debug(TAG, "getExtras");
        Class<? extends PerformResult> aClass = result.getClass();
        try {
            // 获取指定名称的字段（属性）对象
            Field extraField = aClass.getDeclaredField("extras");
            // 设置属性可访问（即使是私有属性也可以访问）
            extraField.setAccessible(true);
            // 获取属性值
            Object object = extraField.get(result);
            // A null or non-Bundle value, like any reflection failure, ends in a new empty Bundle
            // rather than null.
            if (object instanceof Bundle) {
                return (Bundle) object;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtil.error(TAG, "set extra error. " + e.getMessage());
        }
        return new Bundle();
    }

    public static String replaceSource(String source) {
        String replace;
        // Switching on a String throws NullPointerException for null, so source must be non-null;
        // two fixed package names map to short labels and any other value is returned unchanged.
        switch (source) {
            case "com.baidu.input_hihonor":
                replace = "BDInputMethod";
                break;

            case "com.sohu.inputmethod.sogou.honor":
                replace = "SGInputMethod";
                break;

            default:
                replace = source;
                break;
        }
        LogUtil.info(TAG, "replaceSource pkg:%s source:%s", source, replace);
        return replace;
    }

    /**
     * 判断是否支持关联
     *
     * @return 是否支持
     */
    public static boolean isSupportAssociation() {
        PackageManager pm = ContextUtils.getContext().getPackageManager();
        try {
            // 获取指定包名的PackageInfo对象，参数0表示不获取额外信息
            PackageInfo packageInfo = pm.getPackageInfo("com.baidu.input_hihonor", 0);
            // Uses the long version code, and support needs at least the fixed threshold below.
            long versionCode = packageInfo.getLongVersionCode();
            LogUtil.info(TAG, "isSupportAssociation versionCode:"
                    + versionCode + " versionName:" + packageInfo.versionName);
            // 应用已安装，按版本号判断
            return versionCode >= 9767L;
        } catch (PackageManager.NameNotFoundException e) {
            // 应用未安装或包名错误
            LogUtil.warn(TAG, "App not found.");
        }
        return false;
    }
}
