/*
 * Looks up telephony manager classes and their default instances once, in static fields, and
 * serves the three queries through MSIM_TELEPHONY_MANAGER by reflection. Every static handle is
 * null when its class or getDefault method is absent, and the calls then fall back to -1, null or
 * false. Subclasses reuse the static handles but declare their own method fields.
 */
package com.hihonor.appgallery.base.simopt;

import java.lang.reflect.Method;

public class VSimApiImpl implements VSimApi {
    public static final Class<?> CLASS_HN_TELEPHONY_MANAGER = ReflectUtil.getClass("android.telephony.HwTelephonyManager");
    public static final Class<?> CLASS_HONOR_TELEPHONY_MANAGER = ReflectUtil.getClass("com.hihonor.telephony.HonorTelephonyManager");
    public static final Class<?> CLASS_MSIM_TELEPHONY_MANAGER = ReflectUtil.getClass("android.telephony.MSimTelephonyManager");
    public static final Class<?> CLASS_TELEPHONY_MANAGER = ReflectUtil.getClass("android.telephony.TelephonyManager");
    /**
     * These rely on the class fields above being set first; static initializers run in textual
     * order, so moving these lines above them would pass null classes and yield null managers.
     */
    public static final Object HN_TELEPHONY_MANAGER = ReflectUtil.invoke(null, ReflectUtil.getMethod(CLASS_HN_TELEPHONY_MANAGER, "getDefault", new Class[0]), new Object[0]);
    public static final Object HONOR_TELEPHONY_MANAGER = ReflectUtil.invoke(null, ReflectUtil.getMethod(CLASS_HONOR_TELEPHONY_MANAGER, "getDefault", new Class[0]), new Object[0]);
    public static final Object MSIM_TELEPHONY_MANAGER = ReflectUtil.invoke(null, ReflectUtil.getMethod(CLASS_MSIM_TELEPHONY_MANAGER, "getDefault", new Class[0]), new Object[0]);
    public static final Object TELEPHONY_MANAGER = ReflectUtil.invoke(null, ReflectUtil.getMethod(CLASS_TELEPHONY_MANAGER, "getDefault", new Class[0]), new Object[0]);
    /**
     * Resolved per instance, after the static fields; subclass fields with the same names hide
     * these rather than replace them.
     */
    public final Method METHOD_getNetworkOperator = ReflectUtil.getMethod(CLASS_MSIM_TELEPHONY_MANAGER, "getNetworkOperator", Integer.TYPE);
    public final Method METHOD_getVSimSubId = ReflectUtil.getMethod(CLASS_MSIM_TELEPHONY_MANAGER, "getVSimSubId", new Class[0]);
    public final Method METHOD_hasIccCard = ReflectUtil.getMethod(CLASS_MSIM_TELEPHONY_MANAGER, "hasIccCardForVSim", Integer.TYPE);

    public VSimApiImpl() {
    }

    @Override
    public int getVSimSubId() {
        Object invoke = ReflectUtil.invoke(MSIM_TELEPHONY_MANAGER, this.METHOD_getVSimSubId, new Object[0]);
        if (invoke != null) {
            return ((Integer) invoke).intValue();
        }
        return -1;
    }

    @Override
    public String getNetworkOperator(int i) {
        // Returns null when the method is missing or the call fails.
        return (String) ReflectUtil.invoke(MSIM_TELEPHONY_MANAGER, this.METHOD_getNetworkOperator, Integer.valueOf(i));
    }

    @Override
    public boolean hasIccCard(int i) {
        return ((Boolean) ReflectUtil.invoke(MSIM_TELEPHONY_MANAGER, Boolean.FALSE, this.METHOD_hasIccCard, Integer.valueOf(i))).booleanValue();
    }
}
