/*
 * Wraps one named MMKV store opened in multi-process mode, so subclasses and callers read and
 * write typed values by key through thin pass-through methods. The constructor first makes sure
 * the MMKV library is initialized once per process through a static flag, using the context from
 * ContextUtils, and only then opens the store by the given id. The store is kept in a protected
 * field so subclasses can use it directly. Encode methods return MMKV's success flag. Decode
 * methods without a default rely on MMKV's own defaults, except decodeInt and decodeBoolean, which
 * pass 0 and false explicitly.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * Base class for key-value storage backed by a multi-process MMKV instance.
 */
public abstract class AbstractDataManager {
    private static final String TAG = "AbstractDataManager";

    /**
     * Process-wide flag set after the first MMKV.initialize call; it is volatile so a write from
     * one thread is seen by others checking it.
     */
    private static volatile boolean mIsInit;
    protected MMKV mMmkv;

    public AbstractDataManager(String spId) {
        // Initialization has to come before mmkvWithID, since MMKV must have its root directory
        // set before any instance is opened.
        tryInit(ContextUtils.getContext());
        mMmkv = MMKV.mmkvWithID(spId, MMKV.MULTI_PROCESS_MODE);
    }

    public static void tryInit(Context context) {
        if (!mIsInit) {
            LogUtil.info(TAG, "MMKV initialize");
            MMKV.initialize(context);
            mIsInit = true;
        }
    }

    public boolean encode(String key, Parcelable value) {
        return mMmkv.encode(key, value);
    }

    public boolean encode(String key, long value) {
        return mMmkv.encode(key, value);
    }

    public boolean encode(String key, @Nullable String value) {
        return mMmkv.encode(key, value);
    }

    public boolean encode(String key, @Nullable Set<String> value) {
        return mMmkv.encode(key, value);
    }

    public boolean encode(String key, int value) {
        return mMmkv.encode(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return mMmkv.encode(key, value);
    }

    public int decodeInt(String key) {
        return mMmkv.decodeInt(key, 0);
    }

    public boolean encode(String key, boolean value) {
        return mMmkv.encode(key, value);
    }

    public long decodeLong(String key) {
        return mMmkv.decodeLong(key);
    }

    public String decodeString(String key) {
        return mMmkv.decodeString(key);
    }

    public String decodeString(String key, @Nullable String defaultValue) {
        return mMmkv.decodeString(key, defaultValue);
    }

    public Set<String> decodeStringSet(String key) {
        return mMmkv.decodeStringSet(key);
    }

    public void removeValueForKey(String key) {
        mMmkv.removeValueForKey(key);
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> clz) {
        return mMmkv.decodeParcelable(key, clz);
    }

    public boolean decodeBoolean(String key) {
        return mMmkv.decodeBool(key, false);
    }

    public boolean decodeBoolean(String key, boolean defValue) {
        return mMmkv.decodeBool(key, defValue);
    }

    public byte[] decodeBytes(String key) {
        return mMmkv.decodeBytes(key);
    }

    public String[] allKeys() {
        return  mMmkv.allKeys();
    }

    /**
     * Unlike removeValueForKey, this returns the SharedPreferences.Editor view of the same store,
     * so further edits can be chained on it.
     */
    public SharedPreferences.Editor remove(String key) {
        return mMmkv.remove(key);
    }

    public void clearAll() {
        mMmkv.clearAll();
    }

    public boolean containsKey(String key) {
        return mMmkv.containsKey(key);
    }

    public void apply() {
        mMmkv.apply();
    }
}
