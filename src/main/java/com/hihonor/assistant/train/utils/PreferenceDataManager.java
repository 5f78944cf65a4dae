/*
 * Gives the train feature one shared key-value store backed by MMKV and forwards each read, write
 * and delete straight to it. The store opens once, inside the private constructor that
 * InstanceHolder runs on the first getInstance call, after AbstractDataManager.tryInit has
 * prepared the context; the instance methods all go through the static sMmkv it sets.
 */
package com.hihonor.assistant.train.utils;

import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * 车次数据管理类，负责数据的保存，获取及删除操作
 */
public class PreferenceDataManager {

    /**
     * Public and non-final; it names the MMKV store and is read only when the instance is built,
     * so changing it later has no effect on the open store.
     */
    public static String sMapId = "ASSISTANT_TRAIN_FLOATBALL_NOTIFICATION_DATA_MANAGER";

    public static MMKV sMmkv;

    private PreferenceDataManager() {
        AbstractDataManager.tryInit(ContextUtils.getContext());
        // Multi-process mode lets other processes of the app open the same store id.
        sMmkv = MMKV.mmkvWithID(sMapId, MMKV.MULTI_PROCESS_MODE);
    }

    public static PreferenceDataManager getInstance() {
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

    public boolean encode(String key, @Nullable Set<String> values) {
        return sMmkv.encode(key, values);
    }

    public long decodeLong(String key) {
        return sMmkv.decodeLong(key);
    }

    public String decodeString(String key) {
        return sMmkv.decodeString(key);
    }

    public Set<String> decodeStringSet(String key) {
        return sMmkv.decodeStringSet(key);
    }

    public void removeValueForKey(String key) {
        sMmkv.removeValueForKey(key);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return sMmkv.decodeParcelable(key, tClass);
    }

    public String[] allKeys() {
        return sMmkv.allKeys();
    }

    public SharedPreferences.Editor remove(String key) {
        return sMmkv.remove(key);
    }

    public SharedPreferences.Editor clear() {
        return sMmkv.clear();
    }

    public static class InstanceHolder {
        public static PreferenceDataManager mInstance = new PreferenceDataManager();
    }
}
