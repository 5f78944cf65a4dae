package com.norsabex.android.sdk.net.utils;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The SDK's MMKV stores: one multi-process store under the id given at init, and MMKV's default
 * store.
 */
public final class MMKVWrapper {
    private static volatile String mmapId = "UmeMmkv";
    private static volatile boolean initialized;

    private MMKVWrapper() {
    }

    /**
     * @param writeToLocal when true the store files go under the app's files dir in a folder named
     *                     by the id instead of MMKV's default root
     */
    public static void init(Application app, String id, boolean writeToLocal) {
        if (writeToLocal) {
            synchronized (MMKVWrapper.class) {
                mmapId = id;
                if (!initialized) {
                    MMKV.initialize(app, app.getFilesDir().getAbsolutePath() + "/" + id);
                    initialized = true;
                }
            }
        } else {
            init(app, id);
        }
    }

    public static void init(Context context, String id) {
        synchronized (MMKVWrapper.class) {
            mmapId = id;
            if (!initialized) {
                MMKV.initialize(context);
                initialized = true;
            }
        }
    }

    public static MMKV getMultiInstance() {
        return MMKV.mmkvWithID(mmapId, MMKV.MULTI_PROCESS_MODE);
    }

    public static MMKV getDefault() {
        return MMKV.defaultMMKV();
    }
}
