/*
 * Picks an operator numeric code for the current network, preferring the virtual SIM's
 * subscription, then slot 0, then slot 1, and splits that code into its first three digits and the
 * rest. All lookups go through OperatorWrapper, which turns failures into -1, empty or false, so
 * an empty result means no source gave a code.
 */
package com.hihonor.appgallery.base.sim;

import android.text.TextUtils;

import com.hihonor.appgallery.base.sim.impl.OperatorWrapper;
import com.hihonor.secure.android.common.util.SafeString;

public class HnSim {
    public static String getNetworkPlmn() {
        int vSimSubId = OperatorWrapper.getVSimSubId();
        // A negative id means there is no virtual SIM or the lookup failed.
        if (vSimSubId >= 0) {
            String networkOperator = OperatorWrapper.getNetworkOperator(vSimSubId);
            if (!TextUtils.isEmpty(networkOperator)) {
                return networkOperator;
            }
        }
        if (OperatorWrapper.hasIccCard(0)) {
            String networkOperator2 = OperatorWrapper.getNetworkOperator(0);
            if (!TextUtils.isEmpty(networkOperator2)) {
                return networkOperator2;
            }
        }
        if (OperatorWrapper.hasIccCard(1)) {
            String networkOperator3 = OperatorWrapper.getNetworkOperator(1);
            if (!TextUtils.isEmpty(networkOperator3)) {
                return networkOperator3;
            }
        }
        return "";
    }

    public static String getNetworkMcc() {
        return plmnToMcc(getNetworkPlmn());
    }

    public static String getNetworkMnc() {
        return plmnToMnc(getNetworkPlmn());
    }

    public static String plmnToMcc(String plmn) {
        // Codes of three characters or fewer give ""; "12345" gives "123" here and "45" from
        // plmnToMnc.
        if (plmn == null || plmn.length() <= 3) {
            return "";
        }
        return SafeString.substring(plmn, 0, 3);
    }

    public static String plmnToMnc(String plmn) {
        if (plmn == null || plmn.length() <= 3) {
            return "";
        }
        return SafeString.substring(plmn, 3);
    }
}
