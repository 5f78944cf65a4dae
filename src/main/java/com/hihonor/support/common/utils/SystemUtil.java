/*
 * Reaches the platform's android.os.SystemProperties class through reflection and wraps its typed
 * getters and setter. The static initializer looks up six Method handles once, when
 * SystemPropertiesInvoke is first used. Each wrapper then calls its handle with a null receiver,
 * because the methods are static. It falls back to the caller's default when the handle is missing
 * or the call throws.
 */
package com.hihonor.support.common.utils;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 和系统相关的操作
 */
public class SystemUtil {
    /**
     * 反射获取SystemProperties类的get,getLong,getBoolean
     */
    public static class SystemPropertiesInvoke {
        public static final String TAG = "SystemPropertiesInvoke";

        public static Method getMethod;

        public static Method getMethodDef;

        public static Method getLongMethod;

        public static Method getBooleanMethod;

        public static Method setMethod;

        public static Method getIntMethod;

        static {
            // All lookups run in one try block, so a failure leaves that handle and every later
            // one null while earlier ones stay set; the error is only logged.
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                getMethod = clazz.getMethod("get", String.class);
                getMethodDef = clazz.getMethod("get", String.class, String.class);
                getLongMethod = clazz.getMethod("getLong", String.class, Long.TYPE);
                getBooleanMethod = clazz.getMethod("getBoolean", String.class, Boolean.TYPE);
                getIntMethod = clazz.getMethod("getInt", String.class, Integer.TYPE);
                setMethod = clazz.getMethod("set", String.class, String.class);
            } catch (Exception e) {
                Log.e(TAG, "init SystemProperties Method error", e);
            }
        }

        /**
         * 获取系统属性值
         *
         * @param key 属性名
         * @return String
         */
        public static String get(String key) {
            // Unlike the other getters there is no default here, so null comes back when the
            // handle is missing or the invocation fails.
            try {
                if (getMethod != null) {
                    return (String) getMethod.invoke(null, key);
                }
            } catch (Exception e) {
                Log.e(TAG, "Platform error: " + e.toString());
            }

            return null;
        }

        /**
         * 获取系统属性值
         *
         * @param key 属性名
         * @param def 缺失值
         * @return String
         */
        public static String get(String key, String def) {
            try {
                if (getMethodDef != null) {
                    return (String) getMethodDef.invoke(null, key, def);
                }
            } catch (Exception e) {
                Log.e(TAG, "Platform error: " + e.toString());
            }

            // def is returned both when the handle is absent and when the call throws.
            return def;
        }

        /**
         * 获取系统属性值
         *
         * @param key 属性名
         * @param def 缺失值
         * @return long
         */
        public static long getLong(String key, long def) {
            try {
                if (getLongMethod != null) {
                    // The reflective result is an Object unboxed through the cast, and def is
                    // passed on so SystemProperties itself returns it for an absent key.
                    return (Long) getLongMethod.invoke(null, key, def);
                }
            } catch (Exception e) {
                Log.e(TAG, "Platform error: " + e.toString());
            }

            return def;
        }

        /**
         * 获取系统属性值
         *
         * @param key 属性名
         * @param def 缺失值
         * @return Boolean
         */
        public static boolean getBoolean(String key, boolean def) {
            try {
                if (getBooleanMethod != null) {
                    return (Boolean) getBooleanMethod.invoke(null, key, def);
                }
            } catch (Exception e) {
                Log.e(TAG, "Platform error: " + e.toString());
            }

            return def;
        }

        /**
         * 获取系统属性值
         *
         * @param key 属性名
         * @param def 缺失值
         * @return int
         */
        public static int getInt(String key, int def) {
            try {
                if (getIntMethod != null) {
                    return (int) getIntMethod.invoke(null, key, def);
                }
            } catch (Exception e) {
                Log.e(TAG, "Platform error: " + e.toString());
            }

            return def;
        }

        /**
         * 设置系统属性值
         *
         * @param key 属性名
         * @param val 属性值
         */
        public static void set(String key, String val) {
            // With no handle the call does nothing; failures are logged and not rethrown, so
            // callers cannot tell whether the value was written.
            try {
                if (setMethod != null) {
                    setMethod.invoke(null, key, val);
                }
            } catch (Exception e) {
                Log.e(TAG, "SystemPropertiesInvoke set : " + e.toString());
            }
        }
    }
}
