/*
 * Checks the JSON argument of a switch-state change and, when it is rejected, replies with
 * resultCode 0 and a false "cardStackReqResult". A missing or non-String argument, a null parse
 * result, or a missing "business" key each intercept the call. "switchType" and "state" are
 * optional: their absence is only logged, but a present value is read as an int to check its type.
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * check the JSON params of changeSwitchState
 */
public class SwitchChangeArgInterceptor implements IInterceptor {

    public static final String TAG = "SwitchChangeArgInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        if (null == arg || 0 == arg.length || !(arg[0] instanceof String)) {
            LogUtils.error(TAG, "apply in  method name: " + methodName + "  ,interceptor!!  Params is null!!");
            return true;
        }

        try {
            JsonObject jsonObject = JsonUtil.parseJson((String) arg[0]);
            if (jsonObject == null) {
                LogUtils.error(TAG, "apply in method name: " + methodName + "  ,interceptor!!  jsonObject is null!!");
                return true;
            }
            if (!jsonObject.has("business")) {
                LogUtils.error(TAG, "changeSwitchState business is null");
                return true;
            }
            if (jsonObject.get("business").getAsString() == null) {
                return true;
            }
            if (jsonObject.has("switchType")) {
                // The value is discarded; reading it makes an object or JSON null value throw
                // UnsupportedOperationException, which is caught below and intercepts.
                jsonObject.get("switchType").getAsInt();
            } else {
                LogUtils.error(TAG, "changeSwitchState switchType is null");
            }

            if (jsonObject.has("state")) {
                jsonObject.get("state").getAsInt();
            } else {
                LogUtils.error(TAG, "changeSwitchState state is null");
            }
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            LogUtils.error(TAG, "exception be null" + e.getMessage());
            return true;
        }
        return false;
    }

    @Override
    public Object getResult() {
        LogUtils.error(TAG, "changeSwitchState arg illegal had be intercepted");
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 0);
        bundle.putBoolean("cardStackReqResult", false);
        return bundle;
    }

}
