package com.hihonor.voiceaccess.utils;

/** Stand-in for the engine SDK class ThreadPoolExecutorUtil: the plain behaviour its callers need. */
public class ThreadPoolExecutorUtil {
    public ThreadPoolExecutorUtil() {
    }

    public Object getThreadPool() {
        return null;
    }

    public static Object getInstance() {
        return null;
    }
}
