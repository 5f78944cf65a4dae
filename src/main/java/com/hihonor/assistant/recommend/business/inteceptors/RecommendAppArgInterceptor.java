/*
 * Blocks recommend-app queries unless the caller is the hiboard package or the query is a JSON
 * string carrying a pageApps field. Blocked calls get a bundle with result code 104.
 */
package com.hihonor.assistant.recommend.business.inteceptors;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

public class RecommendAppArgInterceptor implements IInterceptor {
    public static final String TAG = "RecommendAppArgInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        boolean interceptor = true;
        // This package is never intercepted, whatever its arguments.
        if ("com.hihonor.hiboard".equals(callingPackage)){
            return !interceptor;
        }
        // Exactly two arguments are required, a String query followed by a Bundle. Any other
        // shape, including null, is blocked.
        if (arg != null && arg.length == 2
                && arg[0] instanceof String && arg[1] instanceof Bundle) {
            String queryParams = String.valueOf(arg[0]);
            interceptor = checkQueryParams(queryParams);
            LogUtil.info(TAG, "callingPackage: " + callingPackage + " interceptor: " + interceptor);
            return interceptor;
        } else {
            LogUtil.error(TAG, "arg illegal");
            return true;
        }
    }


    public final boolean checkQueryParams(String arg) {
        boolean isArgAllow = true;
        JsonObject jsonObject = JsonUtil.parseJson(arg);
        if (jsonObject == null) {
            LogUtil.error(TAG, "apply in jsonObject is null!!");
            return isArgAllow;
        }
        // Answers true, meaning intercept, when pageApps is missing. Example: {"pageApps":[]}
        // gives false, so the call runs. Unparseable JSON also gives true.
        return !jsonObject.has("pageApps");
    }

    @Override
    public Object getResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 104);
        return bundle;
    }
}
