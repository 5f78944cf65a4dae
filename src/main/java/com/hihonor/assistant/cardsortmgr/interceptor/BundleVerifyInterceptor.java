/*
 * Rejects a call whose first argument is not a Bundle and answers it with resultCode 0; for a
 * Bundle argument it sets that Bundle's class loader and lets the call through.
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

/**
 * verify the parameter Bundle
 */
public class BundleVerifyInterceptor implements IInterceptor {

    public static final String TAG = "DisplayCardBundleInterceptor";

    public BundleVerifyInterceptor() {
    }

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        LogUtils.info(TAG, "apply in  method name: " + methodName + "  ,callingPackage: " + callingPackage);
        if (null == arg || 0 == arg.length || !(arg[0] instanceof Bundle)) {
            LogUtils.error(TAG, "arg illegal");
            return true;
        }
        ((Bundle) arg[0]).setClassLoader(this.getClass().getClassLoader());
        return false;
    }

    @Override
    public Object getResult() {
        LogUtils.info(TAG, "arg illegal had be intercepted");
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 0);
        return bundle;
    }

}
