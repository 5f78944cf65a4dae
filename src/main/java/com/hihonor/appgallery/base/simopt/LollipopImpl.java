/*
 * Reads the virtual SIM subscription and card state from HONOR_TELEPHONY_MANAGER and the
 * per-subscription operator code from TELEPHONY_MANAGER, all through reflection. Its method fields
 * hide the same-named fields of VSimApiImpl, so each override reads this class's lookups rather
 * than the parent's.
 */
package com.hihonor.appgallery.base.simopt;

import java.lang.reflect.Method;

public class LollipopImpl extends VSimApiImpl {
    /**
     * Looked up with a long parameter; reflection widens the Integer passed in getNetworkOperator
     * to long.
     */
    public final Method METHOD_getNetworkOperator = ReflectUtil.getMethod(CLASS_TELEPHONY_MANAGER, "getNetworkOperator", Long.TYPE);
    public final Method METHOD_getVSimSubId = ReflectUtil.getMethod(CLASS_HONOR_TELEPHONY_MANAGER, "getVSimSubId", new Class[0]);
    public final Method METHOD_hasIccCard = ReflectUtil.getMethod(CLASS_HONOR_TELEPHONY_MANAGER, "hasIccCardForVSim", Integer.TYPE);

    public LollipopImpl() {
    }

    @Override
    public int getVSimSubId() {
        Object invoke = ReflectUtil.invoke(HONOR_TELEPHONY_MANAGER, this.METHOD_getVSimSubId, new Object[0]);
        if (invoke != null) {
            return ((Integer) invoke).intValue();
        }
        return -1;
    }

    @Override
    public String getNetworkOperator(int i) {
        return (String) ReflectUtil.invoke(TELEPHONY_MANAGER, this.METHOD_getNetworkOperator, Integer.valueOf(i));
    }

    @Override
    public boolean hasIccCard(int i) {
        return ((Boolean) ReflectUtil.invoke(HONOR_TELEPHONY_MANAGER, Boolean.FALSE, this.METHOD_hasIccCard, Integer.valueOf(i))).booleanValue();
    }
}
