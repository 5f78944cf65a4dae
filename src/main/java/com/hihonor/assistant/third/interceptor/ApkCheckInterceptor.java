/*
 * Decides whether a call from another app is intercepted, going by its calling package: an empty
 * package is intercepted outright, otherwise the package's check code is reported and the call is
 * intercepted unless that code is 100. Intercepted calls get a Bundle whose resultCode is 0.
 */
package com.hihonor.assistant.third.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.interceptor.IInterceptor;
import com.hihonor.assistant.third.config.ability.ThirdCheckUtils;
import com.hihonor.assistant.third.config.support.ThirdReportUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * application depend third apk check interceptor
 */
public class ApkCheckInterceptor implements IInterceptor {
    private static final String TAG = "ApkCheckInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        LogUtil.info(TAG, "apply in method name: " + methodName + ",callingPackage: "
            + callingPackage);

        // An empty or null package cannot be checked, so the call is intercepted.
        if (TextUtils.isEmpty(callingPackage)) {
            return true;
        }

        int checkCode = ThirdCheckUtils.checkPackage(callingPackage);
        // report third business start check
        ThirdReportUtils.reportThirdBusinessCheck(callingPackage, "", "", "third",
            checkCode);
        return checkCode != 100;
    }

    @Override
    public Object getResult() {

        LogUtil.info(TAG, "getResult in ");

        Bundle result = new Bundle();
        result.putInt("resultCode", 0);
        return result;
    }
}
