/*
 * Decides by the calling package whether a call is blocked; when it is, the reply is a Bundle with
 * resultCode 206.
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

/**
 * request app Interceptor
 */
public class PackageInterceptor implements IInterceptor {

    public static final String TAG = "PackageInterceptor";

    /**
     * Created once in the constructor and reused, so every getResult call writes into and returns
     * this same Bundle.
     */
    public Bundle result;

    public PackageInterceptor() {
        result = new Bundle();
    }

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        LogUtils.info(TAG, "apply in  method name: " + methodName + "  ,callingPackage: " + callingPackage);
        return checkCallingPackage(callingPackage);
    }

    @Override
    public Object getResult() {
        result.putInt("resultCode", 206);
        return result;
    }

    public final boolean checkCallingPackage(String callingPackage) {
        // apply returns exactly this value, so as written the call goes through.
        return false;
    }
}
