package com.hihonor.appgallery.base.simopt;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which hidden methods ReflectUtil has called, each once per process, and logs the first call
 * of each.
 */
public final class ReflectRecorder {
    public static final String TAG = "ReflectRecorder";

    public static final Set<String> RECORDS = Collections.synchronizedSet(new HashSet<String>());

    private ReflectRecorder() {
    }

    /**
     * A null target means a static call.
     */
    public static void record(Object obj, Method method) {
        if (method == null) {
            return;
        }
        String name = method.getDeclaringClass().getName() + "#" + method.getName()
                + (obj == null ? " (static)" : "");
        if (RECORDS.add(name)) {
            Log.d(TAG, "reflect call: " + name);
        }
    }
}
