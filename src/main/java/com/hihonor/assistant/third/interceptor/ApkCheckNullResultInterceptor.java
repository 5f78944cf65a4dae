/*
 * Applies the same package check as the Bundle-returning variant, intercepting on an empty package
 * or on any check code other than 100 and reporting each checked code, but hands back null instead
 * of a result for intercepted calls.
 */
package com.hihonor.assistant.third.interceptor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.interceptor.IInterceptor;
import com.hihonor.assistant.third.config.ability.ThirdCheckUtils;
import com.hihonor.assistant.third.config.support.ThirdReportUtils;

/**
 * application depend third apk check interceptor
 */
public class ApkCheckNullResultInterceptor implements IInterceptor {
    private static final String TAG = "ApkCheckInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        LogUtils.info(TAG, "apply in method name: " + methodName + ",callingPackage: "
            + callingPackage);

        if (TextUtils.isEmpty(callingPackage)) {
            return true;
        }
        int checkCode = ThirdCheckUtils.checkPackage(callingPackage);
        // report third business start check
        ThirdReportUtils.reportThirdBusinessCheck(callingPackage, "", "", "third",
            checkCode);
        // Only code 100 lets the call through; the report above is sent whether or not it passes.
        return checkCode != 100;
    }

    @Nullable
    @Override
    public Object getResult() {
        return null;
    }
}
