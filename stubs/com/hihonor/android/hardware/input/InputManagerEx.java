package com.hihonor.android.hardware.input;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for the device maker's platform class InputManagerEx: keeps the gesture and gaze listeners; the plain platform has no gesture sensor to feed them. */
public class InputManagerEx {
    private static final Set<SwingMotionGestureCallback> MOTION = new CopyOnWriteArraySet<>();

    private static final Map<String, SwingGazingRegionEventCallback> GAZING = new ConcurrentHashMap<>();

    public static void registerMotionGestureListener(SwingMotionGestureCallback callback) {
        if (callback != null) {
            MOTION.add(callback);
        }
    }

    public static void unRegisterMotionGestureListener(SwingMotionGestureCallback callback) {
        MOTION.remove(callback);
    }

    public static void registerGazingRegionListener(String name, int timeout, SwingGazingRegionEventCallback callback) {
        if (name != null && callback != null) {
            GAZING.put(name, callback);
        }
    }

    public static void unRegisterGazingRegionListener(String name, SwingGazingRegionEventCallback callback) {
        if (name != null) {
            GAZING.remove(name, callback);
        }
    }
}
