/*
 * Routes telephony queries by index: index 2 goes to the VSim-specific methods on
 * HN_TELEPHONY_MANAGER, while other indexes use TelephonyManager's per-phone methods. Each
 * override reads this class's method fields, which hide the same-named ones of its parents.
 * Building an instance still runs the parents' field initializers and their reflective lookups.
 */
package com.hihonor.appgallery.base.simopt;

import java.lang.reflect.Method;

public class MImpl extends LollipopImpl {
    public static final int SLOT_ID_3 = 2;
    public final Method METHOD_getNetworkOperator = ReflectUtil.getMethod(CLASS_TELEPHONY_MANAGER, "getNetworkOperatorForPhone", Integer.TYPE);
    public final Method METHOD_getVSimNetworkOperator = ReflectUtil.getMethod(CLASS_HN_TELEPHONY_MANAGER, "getVSimNetworkOperator", new Class[0]);
    public final Method METHOD_getVSimSubId = ReflectUtil.getMethod(CLASS_HN_TELEPHONY_MANAGER, "getVSimSubId", new Class[0]);
    public final Method METHOD_hasIccCard = ReflectUtil.getMethod(CLASS_TELEPHONY_MANAGER, "hasIccCard", Integer.TYPE);
    public final Method METHOD_hasVsimIccCard = ReflectUtil.getMethod(CLASS_HN_TELEPHONY_MANAGER, "hasIccCardForVSim", Integer.TYPE);

    public MImpl() {
    }

    @Override
    public int getVSimSubId() {
        Object invoke = ReflectUtil.invoke(HN_TELEPHONY_MANAGER, this.METHOD_getVSimSubId, new Object[0]);
        if (invoke != null) {
            return ((Integer) invoke).intValue();
        }
        return -1;
    }

    @Override
    public String getNetworkOperator(int i) {
        // HnSim passes the virtual SIM sub id here, so an id of 2 calls getVSimNetworkOperator
        // with no argument, while 0 calls getNetworkOperatorForPhone(0).
        if (i == 2) {
            return (String) ReflectUtil.invoke(HN_TELEPHONY_MANAGER, this.METHOD_getVSimNetworkOperator, new Object[0]);
        }
        return (String) ReflectUtil.invoke(TELEPHONY_MANAGER, this.METHOD_getNetworkOperator, Integer.valueOf(i));
    }

    @Override
    public boolean hasIccCard(int i) {
        if (i == 2) {
            // The index 2 is passed through as the argument; FALSE replaces a missing method, a
            // failed call or a null result.
            return ((Boolean) ReflectUtil.invoke(HN_TELEPHONY_MANAGER, Boolean.FALSE, this.METHOD_hasVsimIccCard, Integer.valueOf(i))).booleanValue();
        }
        return ((Boolean) ReflectUtil.invoke(TELEPHONY_MANAGER, Boolean.FALSE, this.METHOD_hasIccCard, Integer.valueOf(i))).booleanValue();
    }
}
