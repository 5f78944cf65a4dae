/*
 * Shields callers from the shared VSim.V_SIM_API by catching any Exception from each call, logging
 * it, and returning -1, an empty string or false instead. Errors are not caught.
 * getNetworkOperator can still return null when the underlying reflective call yields null.
 */
package com.hihonor.appgallery.base.sim.impl;

import android.util.Log;

import com.hihonor.appgallery.base.simopt.VSim;

public final class OperatorWrapper {
    public static final String TAG = "OperatorWrapper";

    public static int getVSimSubId() {
        try {
            return VSim.V_SIM_API.getVSimSubId();
        } catch (Exception e) {
            Log.e(TAG, "Exception when calling 'VSim.V_SIM_API.getVSimSubId()'.");
            return -1;
        }
    }

    public static String getNetworkOperator(int i) {
        try {
            return VSim.V_SIM_API.getNetworkOperator(i);
        } catch (Exception e) {
            Log.e(TAG, "Exception when calling 'VSim.V_SIM_API.getNetworkOperator(" + i + ")'.");
            return "";
        }
    }

    public static boolean hasIccCard(int i) {
        try {
            return VSim.V_SIM_API.hasIccCard(i);
        } catch (Exception e) {
            Log.e(TAG, "Exception when calling 'VSim.V_SIM_API.hasIccCard(" + i + ")'.");
            return false;
        }
    }
}
