/*
 * Decides whether a service call is blocked until the user agreement is accepted, and supplies the
 * reply sent back when it is. apply records the caller and delegates to queryAgreement.
 * queryAgreement reads a cached flag first and asks a content provider only when that flag is
 * absent. A true result means the call is intercepted and the caller receives getResult's bundle
 * instead.
 */
package com.hihonor.assistant.recommend.business.inteceptors;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.recommend.utils.RecommendMmKvManager;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class AgreementInterceptor implements IInterceptor {
    public static final String TAG = "AgreementInterceptor";

    /**
     * Overwritten by every apply call, so it holds only the most recent caller.
     */
    public String callingPackage;

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        this.callingPackage = callingPackage;
        boolean interceptor = queryAgreement();
        LogUtil.error(TAG, "apply in  method name: " + methodName + "  ,"
                + "callingPackage: " + callingPackage  + "  ,interceptor: " + interceptor);
        return interceptor;
    }

    @Override
    public Object getResult() {
        Bundle bundle = new Bundle();
        // Returned in place of the real result whenever apply answers true.
        bundle.putInt("resultCode", 101);
        return bundle;
    }

    public final boolean queryAgreement() {
        Context context = ContextUtils.getContext();
        // With no context nothing can be checked, so the call is blocked by default.
        if (context == null) {
            return true;
        }
        boolean isAgreement = true;
        AbstractDataManager pvRecommendMmKvManager = RecommendMmKvManager.getInstance();
        if (pvRecommendMmKvManager.containsKey("yoyo_agreemnt")) {
            boolean state = pvRecommendMmKvManager.decodeBoolean("yoyo_agreemnt");
            // The stored flag is the accepted state and is negated because true here means
            // intercept. Example: a stored true gives false, so the call proceeds.
            isAgreement = !state;
            return isAgreement;
        }
        Bundle bundle = context.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"),
                "queryAgreement", null, null);
        if (bundle != null) {
            // A null reply leaves the default true, so the call stays blocked.
            isAgreement = !bundle.getBoolean("state");
        }
        LogUtil.info(TAG, " Agreement state:" + isAgreement);
        return isAgreement;
    }
}
