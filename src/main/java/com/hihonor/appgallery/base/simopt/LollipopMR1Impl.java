/*
 * Swaps in TelephonyManager's per-phone operator lookup. It also provides a factory that picks
 * MImpl when the HN_TELEPHONY_MANAGER capability query returns 3, and this class otherwise,
 * including when the query fails and yields -1.
 */
package com.hihonor.appgallery.base.simopt;

import java.lang.reflect.Method;

public class LollipopMR1Impl extends LollipopImpl {
    public final Method METHOD_getNetworkOperator = ReflectUtil.getMethod(CLASS_TELEPHONY_MANAGER, "getNetworkOperatorForPhone", Integer.TYPE);

    public LollipopMR1Impl() {
    }

    /**
     * Needed even though LollipopImpl has the same body: field access is not virtual, so the
     * inherited method would read LollipopImpl's field.
     */
    @Override
    public String getNetworkOperator(int i) {
        return (String) ReflectUtil.invoke(TELEPHONY_MANAGER, this.METHOD_getNetworkOperator, Integer.valueOf(i));
    }

    public static int getVSimPlatformCapability() {
        Object invoke = ReflectUtil.invoke(HN_TELEPHONY_MANAGER, ReflectUtil.getMethod(CLASS_HN_TELEPHONY_MANAGER, "getVSimPlatformCapability", new Class[0]), new Object[0]);
        if (invoke == null) {
            return -1;
        }
        return ((Integer) invoke).intValue();
    }

    public static VSimApi newInstance() {
        if (getVSimPlatformCapability() != 3) {
            return new LollipopMR1Impl();
        }
        return new MImpl();
    }
}
