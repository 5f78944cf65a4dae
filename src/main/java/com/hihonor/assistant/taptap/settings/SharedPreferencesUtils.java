/*
 * Wraps one SharedPreferences file, opened through the context that
 * ContextHelper.getDeviceEncryptedContext returns, with typed getters and setters that tolerate
 * null input. It also keeps a semicolon-separated list of selected service keys under
 * current_select_service_list, and a current_selected_code entry taken from that list's first
 * element. Every accessor goes through getPreference, so a null context or key turns a read into a
 * fallback value and a write into a logged no-op. Setters try a synchronous commit and fall back
 * to apply when it reports failure. processPackageRemove and removeSpData prune keys of services
 * that are not installed, matching them through AddServiceTypeEnum.
 */
package com.hihonor.assistant.taptap.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;

import com.hihonor.assistant.taptap.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SharedPreferencesUtils {
    public static final String TAG = "HearSharedPreferencesUtils";

    public static final String EMPTY_STRING = "";

    /**
     * Name of the preferences file that every method here reads and writes; changing it leaves
     * values stored under the old name unreachable.
     */
    public static final String DEFAULT_SP = "com.hihonor.qrcodedisplay_preferences";

    /**
     * Returns null for a null context; otherwise the file is opened on the device-encrypted
     * context, with MODE_MULTI_PROCESS combined with MODE_PRIVATE so it is reloaded after another
     * process of the app changes it.
     */
    @Nullable
    public static SharedPreferences getPreference(Context context) {
        if (context == null) {
            Log.e(TAG, "got null context return");
            return null;
        }
        Context tmpContext = ContextHelper.getDeviceEncryptedContext(context);
        return tmpContext.getSharedPreferences(DEFAULT_SP, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * A null context, key or value is rejected with a log and nothing is stored, so a stored
     * string is never null.
     */
    public static void setStringValue(Context context, String key, String value) {
        if (context == null || key == null) {
            Log.e(TAG, "setStringValue ->> get invalid parameters.");
            return;
        }
        if (value == null) {
            Log.e(TAG, "setStringValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "setStringValue ->> get null spf.");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether it succeeded; on false the same edits go
        // to apply, which writes asynchronously and reports nothing, so the caller never learns of
        // a second failure.
        if (!editor.commit()) {
            Log.e(TAG, "setStringValue commit failed");
            editor.apply();
        }
    }

    /**
     * Returns EMPTY_STRING both for bad arguments and for an absent key, so callers cannot tell a
     * missing entry from a stored empty string.
     */
    public static String getStringValue(Context context, String key) {
        if (context == null || key == null) {
            return EMPTY_STRING;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "getStringValue ->> get null spf.");
            return EMPTY_STRING;
        }
        return preferences.getString(key, EMPTY_STRING);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        if (context == null || key == null) {
            Log.e(TAG, "setBooleanValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "setBooleanValue ->> get null spf.");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        if (!editor.commit()) {
            Log.e(TAG, "setBooleanValue commit failed");
            editor.apply();
        }
    }

    /**
     * An absent key reads as true, but a null context or key reads as false; the three-argument
     * overload lets the caller pick the value for an absent key.
     */
    public static boolean getBooleanValue(Context context, String key) {
        if (context == null || key == null) {
            return false;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "getBooleanValue ->> get null spf.");
            return false;
        }
        return preferences.getBoolean(key, true);
    }

    /**
     * defaultValue covers only an absent key; a null context or key still yields false rather than
     * defaultValue.
     */
    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        if (context == null || key == null) {
            return false;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "getBooleanValue ->> get null spf.");
            return false;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setIntValue(Context context, String key, int value) {
        if (context == null || key == null) {
            Log.e(TAG, "setIntValue ->> get invalid parameters.");
            return;
        }
        Log.d(TAG, "setIntValue " + key + " " + value);
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "setIntValue ->> get null spf.");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        if (!editor.commit()) {
            Log.e(TAG, "setIntValue commit failed, key: " + key);
            editor.apply();
        }
    }

    /**
     * Unlike the boolean getters, every failure path here returns the caller's defaultValue.
     */
    public static int getIntValue(Context context, String key, int defaultValue) {
        if ((context == null) || (key == null)) {
            Log.e(TAG, "getIntValue ->> get invalid parameters.");
            return defaultValue;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "getIntValue ->> get null spf.");
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    public static void setLongValue(Context context, String key, long value) {
        if (context == null || key == null) {
            Log.e(TAG, "setIntValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "setIntValue ->> get null spf.");
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        if (!editor.commit()) {
            Log.e(TAG, "setIntValue commit failed, key: " + key);
            editor.apply();
        }
    }

    public static long getLongValue(Context context, String key, long defaultValue) {
        if ((context == null) || (key == null)) {
            Log.e(TAG, "getIntValue ->> get invalid parameters.");
            return defaultValue;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "getIntValue ->> get null spf.");
            return defaultValue;
        }
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Reports whether the key exists with any value type; a null context or key gives false.
     */
    public static boolean containsKey(Context context, String key) {
        if ((context == null) || (key == null)) {
            Log.e(TAG, "containsKey ->> get invalid parameters.");
            return false;
        }
        SharedPreferences preferences = getPreference(context);
        if (preferences == null) {
            Log.e(TAG, "containsKey ->> get null spf.");
            return false;
        }
        return preferences.contains(key);
    }

    /**
     * Copies the first element of the stored service list into current_selected_code, so "a;b"
     * stores "a"; an empty list stores an empty code instead.
     */
    public static void setFirstSelectedAndSave(Context context) {
        String value = getStringValue(context, "current_select_service_list");
        if (Utils.isStrEmpty(value)) {
            setStringValue(context, "current_selected_code", "");
            Log.e(TAG, "setFirstSelectedAndSave cur selected isEmpty");
            return;
        }
        String[] selectedList = value.split(";");
        // String.split drops trailing empty strings, so a list such as ";;" yields length zero and
        // the existing code is left unchanged.
        if (selectedList.length == 0) {
            Log.e(TAG, "setFirstSelectedAndSave cur selected length zero");
            return;
        }
        setStringValue(context, "current_selected_code", selectedList[0]);
    }

    /**
     * Fills current_selected_code from the list only when the code is currently empty, so an
     * existing selection is never overwritten.
     */
    public static void setCurSelectedWhenNull(Context context) {
        String value = getStringValue(context, "current_selected_code");
        if (!Utils.isStrEmpty(value)) {
            return;
        }
        setFirstSelectedAndSave(context);
    }

    /**
     * Appends adds to the stored list without removing duplicates: stored "a;b" with adds
     * {"c","d"} becomes "a;b;c;d", and an empty stored list becomes just "c;d".
     */
    public static void setCurrentSelectedList(Context context, String[] adds) {
        String value = SharedPreferencesUtils.getStringValue(context, "current_select_service_list");
        String toSet = String.join(";", adds);
        if (!Utils.isStrEmpty(value)) {
            toSet = String.join(";", value, toSet);
        }
        SharedPreferencesUtils.setStringValue(context, "current_select_service_list", toSet);
    }

    /**
     * Builds the set of resource ids whose services are not installed and passes it to
     * removeSpData; when both are installed the set is empty and nothing is written.
     */
    public static void processPackageRemove(Context context) {
        // resource ids identifying the Alipay and WeChat services
        boolean zhiFuBaoInstall = Utils.installOrNot(2131820618, context);
        boolean weChatInstall = Utils.installOrNot(2131820617, context);
        Set<Integer> removeSet = new HashSet<>();
        if (!zhiFuBaoInstall) {
            Log.i(TAG, "need remove zhiFuBaoInstall");
            removeSet.add(2131820618);
        }
        if (!weChatInstall) {
            Log.i(TAG, "need remove weChatInstall");
            removeSet.add(2131820617);
        }
        removeSpData(removeSet, context);
    }

    /**
     * Maps each id in removeSet to build keys through the AddServiceTypeEnum entries whose
     * getSummary matches, then rewrites the list without those keys, keeping the remaining order.
     */
    public static void removeSpData(Set<Integer> removeSet, Context context) {
        if (removeSet == null || removeSet.size() == 0) {
            return;
        }
        Log.i(TAG, "removeSpData");
        Set<String> overrideSet = new HashSet<>();
        for (AddServiceTypeEnum value : AddServiceTypeEnum.values()) {
            if (removeSet.contains(value.getSummary())) {
                overrideSet.add(value.getBuildKey());
            }
        }
        String curSelectedList = getStringValue(context, "current_select_service_list");
        // When the list is empty or no enum entry matched an id there is nothing to drop, and the
        // stored list stays untouched.
        if (Utils.isStrEmpty(curSelectedList) || overrideSet.size() == 0) {
            return;
        }
        String[] curSelectedArray = curSelectedList.split(";");
        List<String> newSelectedList = new ArrayList<>();
        // Example: list "x;y;z" with overrideSet {"y"} keeps x and z and stores "x;z"; if every
        // entry is dropped, an empty string is stored.
        for (String oldSelected : curSelectedArray) {
            if (!overrideSet.contains(oldSelected)) {
                newSelectedList.add(oldSelected);
            }
        }
        // Copies the kept entries, in order, into an array for String.join.
        String[] tmp = new String[newSelectedList.size()];
        int tempPosition = 0;
        for (String selected : newSelectedList) {
            tmp[tempPosition] = selected;
            tempPosition++;
        }
        SharedPreferencesUtils.setStringValue(context, "current_select_service_list",
                String.join(";", tmp));
    }
}
