package com.hihonor.assistant.floatball.other;

import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Modifier;

/**
 * A single process-wide registry that maps class or arbitrary keys to shared instances.
 */
public class HwDependency {
    private static final String TAG = "HwDependency";

    // Shared instance.
    private static final HwDependency HW_DEPENDENCY = new HwDependency();

    // Using key - object instance mode.
    private final ArrayMap<Object, Object> mDependencies = new ArrayMap<>();

    private ClazzProvider mProvider;

    public HwDependency() {
    }

    /**
     * Get a key class or interface by a key object if the object instance of String or Class
     * otherwise null returned
     *
     * @param key a key object.
     */
    @Nullable
    public Class getKeyClz(Object key) {
        // handle key is class|interface scenario.
        if (key instanceof Class) {
            return (Class) key;
        }

        try {
            // obtain implematation class dynamically by name
            if (key instanceof String) {
                return Class.forName((String) key);
            }
        } catch (ClassNotFoundException | RuntimeException e) {
            LogUtil.error(TAG, "class not found");
        }
        return null;
    }

    @Nullable
    private synchronized <T> T getDependencyInner(Class<T> cls) {
        // A cached instance is returned first. Otherwise a no-argument constructor is tried, and
        // its result is cached under cls.
        T t = (T) mDependencies.get(cls);
        if (t != null) {
            return t;
        }

        try {
            t = cls.newInstance();
            mDependencies.put(cls, t);
        } catch (IllegalAccessException | InstantiationException e) {
            LogUtil.warn(TAG, "IllegalAccessException create!!");
            // try to create it base the key class/interface.
            Class keyClz = getKeyClz(cls);
            if (keyClz == null) {
                LogUtil.warn(TAG, "invalide key");
                return null;
            }

            // check key exists or not.
            if ((t = (T) mDependencies.get(keyClz)) != null) {
                return t;
            }

            if (mProvider != null) {
                // using dependency factory to create it.
                t = (T) mProvider.createDependency(keyClz);
                // The provider's result is cached even when it is null. A null entry reads back as
                // absent, so the next get tries again.
                mDependencies.put(keyClz, t);
            } else {
                LogUtil.warn(TAG, "no provider exists.");
                if ((keyClz.getModifiers() & (Modifier.INTERFACE | Modifier.ABSTRACT)) != 0) {
                    try {
                        // the key is an interface or abstract, try newInstance
                        t = (T) keyClz.newInstance();
                        mDependencies.put(keyClz, t);
                    } catch (IllegalAccessException | InstantiationException e1) {
                        LogUtil.warn(TAG, "create default imp fail.");
                    }
                }
            }
        }

        return t;
    }

    private synchronized <T> T setDependencyInner(Object key, Object impl) {
        // Returns the previous value for the key, or null if there was none.
        return (T) mDependencies.put(key, impl);
    }

    private synchronized void setDependencyFactoryInner(ClazzProvider provider) {
        mProvider = provider;
    }

    /**
     * Get a value associate a key class. If old value not exists instantiation it and returned.
     * Key can be a class or interface.
     *
     * @param mClass a key object.
     */
    public static <T> T get(Class<T> mClass) {
        return HW_DEPENDENCY.getDependencyInner(mClass);
    }

    /**
     * Clear a value associate a key object.
     *
     * @param mClass a key object.
     */
    public static <T> void clear(Class<T> mClass) {
        if (HW_DEPENDENCY == null) {
            LogUtil.error(TAG, "sDependency is null, class: " + mClass);
            return;
        }
        HW_DEPENDENCY.clearInner(mClass);
    }

    private synchronized <T> void clearInner(Class<T> mClass) {
        // Removes the entry for the class itself and the entry for its resolved key class.
        if (mDependencies.get(mClass) != null) {
            mDependencies.remove(mClass);
        }

        // clear it base the key class/interface.
        Class keyClz = getKeyClz(mClass);
        if (keyClz == null) {
            LogUtil.warn(TAG, "invalide key");
            return;
        }

        // remove key:value which key is keyClz.
        if (mDependencies.get(keyClz) != null) {
            mDependencies.remove(keyClz);
        }
    }

    /**
     * Associate a value with a key object.
     *
     * @param mKey a key object.
     * @param impl an impl instance.
     */
    public static void setDependency(Object mKey, Object impl) {
        HW_DEPENDENCY.setDependencyInner(mKey, impl);
    }

    /**
     * Set a dependency provider.
     *
     * @param mProvider a dependency provider which is used to create instance by class.
     */
    public static void setDependencyFactory(ClazzProvider mProvider) {
        HW_DEPENDENCY.setDependencyFactoryInner(mProvider);
    }

    /**
     * A provider class which is used to create a instance by a class.
     *
     * @param <T> the type of instance might be created.
     */
    public interface ClazzProvider<T> {
        T createDependency(Class checkClz);
    }

    public interface CustFactory {
        Object createObj(String ClsName, ClassLoader loader, Object... params);

        Object createObj(Class<?> klass, Object... params);
    }

    private static CustFactory getCustImp() {
        // With no registered factory, a fresh no-op factory that returns null is used. It is not
        // cached, so the lookup repeats on every call.
        CustFactory impl = get(CustFactory.class);
        if (impl == null) {
            impl = new CustFactory() {
                @Override
                public Object createObj(Class<?> klass, Object... params) {
                    return null;
                }

                @Override
                public Object createObj(String ClsName, ClassLoader loader, Object... params) {
                    return null;
                }
            };
        }

        return impl;
    }

    public static Object createObj(String ClsName, ClassLoader loader, Object... params) {
        return getCustImp().createObj(ClsName, loader, params);
    }

    public static Object createObj(Class<?> klass, Object... params) {
        return getCustImp().createObj(klass, params);
    }
}
