/*
 * Wraps one MMKV store, opened by a fixed map id in multi-process mode, behind a lazily created
 * singleton so flight code can save and read typed values. The first getInstance call loads
 * InstanceHolder, whose constructor initialises the shared data manager and assigns the static
 * store. Every other method forwards to that store.
 */
package com.hihonor.assistant.flight.util;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class PreferenceDataManager {

    public static String sMapId = "ASSISTANT_FLIGHT_FLOATBALL_NOTIFICATION_DATA_MANAGER";

    /**
     * Only the constructor assigns this, so it stays null until getInstance has run once.
     */
    public static MMKV sMmkv;

    /**
     * Initialisation runs before mmkvWithID because opening a store needs MMKV set up;
     * MULTI_PROCESS_MODE lets other processes of the app share the store.
     */
    private PreferenceDataManager() {
        AbstractDataManager.tryInit(ContextUtils.getContext());
        sMmkv = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE);
    }

    public static final PreferenceDataManager getInstance() {
        return InstanceHolder.mInstance;
    }

    public boolean encode(String key, Parcelable value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, long value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, @Nullable String value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, @Nullable Set<String> value) {
        return sMmkv.encode(key, value);
    }

    public boolean encode(String key, boolean value) {
        return sMmkv.encode(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return sMmkv.decodeBool(key, defaultValue);
    }

    public long decodeLong(String cycTextSizeErrorCount) {
        return sMmkv.decodeLong(cycTextSizeErrorCount);
    }

    public String decodeString(String assistantAppVersionCode) {
        return sMmkv.decodeString(assistantAppVersionCode);
    }

    public Set<String> decodeStringSet(String flightOrderList) {
        return sMmkv.decodeStringSet(flightOrderList);
    }

    public void removeValueForKey(String s) {
        sMmkv.removeValueForKey(s);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return sMmkv.decodeParcelable(key, tClass);
    }

    public String[] allKeys() {
        return sMmkv.allKeys();
    }


    public SharedPreferences.Editor remove(String key) {
      return   sMmkv.remove(key);
    }

    /**
     * Takes a snapshot of the keys, then removes them one at a time; a null or empty key list
     * returns at once, and "isAuth" is kept on every clear.
     */
    public void clear() {
        String[] allKeys = allKeys();
        if (allKeys == null || allKeys.length == 0) {
            return;
        }
        for (String key : allKeys) {
            if (!TextUtils.equals("isAuth", key)) {
                remove(key);
            }
        }
    }

    public boolean containsKey(String key) {
        return sMmkv.containsKey(key);
    }

    /**
     * The JVM loads this holder, and so builds the instance, once and thread-safely on first
     * access.
     */
    public static final class InstanceHolder {
        public static PreferenceDataManager mInstance = new PreferenceDataManager();
    }
}
