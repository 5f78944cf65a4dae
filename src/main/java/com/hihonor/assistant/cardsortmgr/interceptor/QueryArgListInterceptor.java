/*
 * Rejects a call whose first argument is not a String holding a non-empty JSON array, answering it
 * with resultCode 0. Only the array's presence and size are checked; its elements are not
 * inspected.
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * check the json list
 */
public class QueryArgListInterceptor implements IInterceptor {

    public static final String TAG = "QueryArgListInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        boolean interceptor = checkQueryCardInfoListParams(methodName, arg);
        LogUtils.info(TAG, "apply out  method name: " + methodName + "  ,callingPackage: " + callingPackage
                + "  ,interceptor: " + interceptor);
        return interceptor;
    }

    /**
     * check the QueryCardInfo's json list
     *
     * @param methodName ipc call method name
     * @param arg        ipc List params
     * @return true means intercept call
     */
    public final boolean checkQueryCardInfoListParams(String methodName, Object[] arg) {
        if (null == arg || 0 == arg.length || !(arg[0] instanceof String)) {
            LogUtils.error(TAG, "apply in  method name: " + methodName + "  ,interceptor!!  Params is null!!");
            return true;
        }

        JsonArray jsonArray = JsonUtil.getJsonArray((String) arg[0]);
        // A null from JsonUtil.getJsonArray and an empty array are treated alike, so "[]" is
        // intercepted while "[{}]" passes.
        if (null == jsonArray || 0 == jsonArray.size()) {
            LogUtils.error(TAG, "apply in  method name: " + methodName + "  ,interceptor!!  jsonArray is null!!");
            return true;
        }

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
