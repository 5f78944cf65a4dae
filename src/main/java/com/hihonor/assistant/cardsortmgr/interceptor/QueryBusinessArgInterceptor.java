/*
 * Rejects a query whose first argument is not a JSON object string with a non-empty "business"
 * value, answering it with resultCode 0. Unlike QueryArgInterceptor, it does not require
 * "businessId".
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * check the Params
 */
public class QueryBusinessArgInterceptor implements IInterceptor {

    public static final String TAG = "QueryBusinessArgInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        boolean interceptor = checkQueryBusinessParams(methodName, arg);
        LogUtils.info(TAG, "apply out  method name: " + methodName + "  ,callingPackage: " + callingPackage
                + "  ,interceptor: " + interceptor);
        return interceptor;
    }

    /**
     * check the param
     *
     * @param methodName ipc call method name
     * @param arg        ipc  params
     * @return true means intercept call
     */
    public final boolean checkQueryBusinessParams(String methodName, Object[] arg) {
        if (null == arg || 0 == arg.length || !(arg[0] instanceof String)) {
            LogUtils.error(TAG, "apply in  method name: " + methodName + "  ,interceptor!!  Params is null!!");
            return true;
        }

        JsonObject jsonObject = JsonUtil.parseJson((String) arg[0]);
        // A null from JsonUtil.parseJson is treated as unusable input and intercepted.
        if (jsonObject == null) {
            LogUtils.error(TAG, "apply in method name: " + methodName + "  ,interceptor!!  jsonObject is null!!");
            return true;
        }
        String business;
        // A missing key makes get return null, so getAsString throws NullPointerException; a JSON
        // null value throws UnsupportedOperationException; an array not of exactly one element
        // throws IllegalStateException; each is caught and intercepts.
        try {
            business = jsonObject.get("business").getAsString();
        } catch (IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            LogUtils.error(TAG, "apply in " + " method name: " + methodName + "  ,interceptor!!  catch  Exception");
            return true;
        }
        // An empty string is intercepted; a number such as 3 passes as "3".
        if (TextUtils.isEmpty(business)) {
            LogUtils.error(TAG, "apply in  method name: " + methodName + "  ,interceptor!!  business is null");
            return true;
        }
        return false;
    }

    @Override
    public Object getResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 0);
        return bundle;
    }

}
