/*
 * Sends a broadcast to one system package, guarded by a permission, naming the flight state
 * "takeOff" or "alight" when either given id contains that word. Both checks run on their own, so
 * an id holding both words sends two broadcasts, takeOff first.
 */
package com.hihonor.assistant.flight.business;

import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class FlightModeBroadCastSender {
    public static final String ACTION = "com.hihonor.assisant.action.FLIGHT_STATE";
    public static final String PACKAGE_NAME = "com.hihonor.systemserver";
    public static final String PERMISSION = "com.hihonor.assistant.permission.BUSINESS_STATE";
    public static final String TAG = "FlightModeBroadCastSender";

    /**
     * The state is chosen by substring match on either argument. For example, a detail id of
     * "flight_takeOff_1" sends "takeOff".
     */
    public static void sendFlightStateBroadCast(String businessId, String businessDetailId) {
        String broadBusiness = "";
        Context context = ContextUtils.getContext();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "sendFlightStateBroadCast , type = " + businessId + ", detailType = " + businessDetailId);
        }
        if (businessDetailId.contains("takeOff") || businessId.contains("takeOff")) {
            try {
                Intent intent = new Intent();
                intent.setAction(ACTION);
                intent.setPackage(PACKAGE_NAME);
                // broadBusiness is set before sending, so the failure log can name the state.
                broadBusiness = "takeOff";
                intent.putExtra("flightState", broadBusiness);
                // Only receivers holding PERMISSION inside PACKAGE_NAME get it; an
                // IllegalArgumentException is logged and the next check still runs.
                context.sendBroadcast(intent, PERMISSION);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, broadBusiness + " sendBroadcast fail.");
            }
        }
        if (businessDetailId.contains("alight") || businessId.contains("alight")) {
            try {
                Intent intent = new Intent();
                intent.setAction(ACTION);
                intent.setPackage(PACKAGE_NAME);
                // The alight broadcast is built the same way, with only the state value changed.
                broadBusiness = "alight";
                intent.putExtra("flightState", broadBusiness);
                context.sendBroadcast(intent, PERMISSION);
            } catch (IllegalArgumentException e2) {
                LogUtil.error(TAG, broadBusiness + " sendBroadcast fail.");
            }
        }
    }
}
