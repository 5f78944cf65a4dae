/*
 * Validates the arguments of a show-card call before it proceeds: the call passes only when the
 * first argument is a JSON string whose business field is a non-empty string. Every other shape is
 * intercepted, and the caller then receives a Bundle with resultCode 0: no arguments, a non-string
 * first argument, unparsable JSON, or a missing, empty or unreadable business field.
 */
package com.hihonor.assistant.third.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.interceptor.IInterceptor;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Notify show card arg interceptor
 */
public class NotifyShowCardArgInterceptor implements IInterceptor {
    private static final String TAG = "NotifyShowCardArgInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        LogUtil.info(TAG, "apply in " + " method name: " + methodName + "  ,callingPackage: "
            + callingPackage);
        // true means intercept; the decision is logged on the way out as well as on the way in.
        boolean interceptor = checkQueryCardInfoParams(methodName, arg);
        LogUtil.info(TAG, "apply out " + " method name: " + methodName + "  ,callingPackage: "
            + callingPackage + "  ,interceptor: " + interceptor);
        return interceptor;
    }

    private boolean checkQueryCardInfoParams(String methodName, Object[] arg) {
        if (arg == null || arg.length == 0) {
            LogUtil.error(TAG, "apply in " + " method name: " + methodName
                + "  ,interceptor!!  Params is null!!");
            // intercept method call
            return true;
        }
        Object params = arg[0];
        if (params instanceof String) {
            JsonObject jsonObject = JsonUtil.parseJson((String) params);
            if (jsonObject == null) {
                LogUtil.error(TAG, "apply in " + "method name: " + methodName
                    + "  ,interceptor!!  jsonObject is null!!");
                // intercept method call
                return true;
            }
            try {
                // show business
                String business = jsonObject.has("business") ? jsonObject.get("business").getAsString() : "";
                if (TextUtils.isEmpty(business)) {
                    LogUtil.error(TAG, "apply in " + " method name: " + methodName
                        + "  ,interceptor!!  params is null");
                    // intercept method call
                    return true;
                }
            } catch (IllegalStateException | UnsupportedOperationException ignore) {
                LogUtil.error(TAG, "apply in " + " method name: " + methodName
                    + "  ,interceptor!!  catch  Exception");
                // intercept method call
                return true;
            }
        } else {
            LogUtil.error(TAG, "apply in " + " method name: " + methodName
                + "  ,interceptor!!  Params is null!!");
            // intercept method call
            return true;
        }
        // Reached only when business is non-empty, so the call is released.
        return false;
    }

    @Override
    public Object getResult() {
        // Intercepted calls answer with resultCode 0 rather than an error.
        Bundle result = new Bundle();
        result.putInt("resultCode", 0);
        return result;
    }
}
