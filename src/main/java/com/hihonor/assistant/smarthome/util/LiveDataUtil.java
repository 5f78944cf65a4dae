/*
 * Process-wide holder for one MutableLiveData of a string-to-boolean map, reached through
 * getInstance; the nested holder class creates the single instance on first access, and the
 * LiveData holds null until a map is set on it.
 */
package com.hihonor.assistant.smarthome.util;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

/**
 * IOT capability query tool class
 *
 */

public class LiveDataUtil {

    public final MutableLiveData<Map<String, Boolean>> mIotCapabilityLiveData = new MutableLiveData<>(null);

    public static class LiveDataUtilHolder {

        public static final LiveDataUtil INSTANCE = new LiveDataUtil();
    }

    /**
     * get instance
     *
     * @return LiveDataUtil instance
     */
    public static LiveDataUtil getInstance() {
        return LiveDataUtilHolder.INSTANCE;
    }

    public MutableLiveData<Map<String, Boolean>> getIotCapabilityLiveData() {
        return mIotCapabilityLiveData;
    }
}
