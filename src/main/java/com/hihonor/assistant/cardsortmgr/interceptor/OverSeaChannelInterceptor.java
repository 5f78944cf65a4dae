/*
 * Blocks a call when two channel strings compare equal, and then answers by caller. apply stores
 * the calling package for getResult. The hiboard, launcher and synergy packages get resultCode
 * 206; any other caller gets resultCode 0 and an int 0 under "cardStackReqResult".
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

public class OverSeaChannelInterceptor implements IInterceptor {
    public static final String TAG = "OverSeaChannelInterceptor";

    public String callingPackage;

    public OverSeaChannelInterceptor() {
    }

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        LogUtils.info(TAG, "apply in  method name: " + methodName + "  ,callingPackage: " + callingPackage);
        this.callingPackage = callingPackage;
        // The result depends only on these two literals, not on the method, caller or arguments.
        if (TextUtils.equals("china", "oversea")) {
            return true;
        }
        return false;
    }

    @Override
    public Object getResult() {
        LogUtils.info(TAG, "application is OverSeaChannel had be intercepted");
        // Turns null into "" because a switch on a null String throws NullPointerException.
        callingPackage = callingPackage == null ? "" : callingPackage;
        Bundle bundle = new Bundle();
        switch (callingPackage) {
            case "com.hihonor.hiboard":
            case "com.hihonor.android.launcher":
            case "com.hihonor.synergy":
                bundle.putInt("resultCode", 206);
                break;
            default:
                bundle.putInt("cardStackReqResult", 0);
                bundle.putInt("resultCode", 0);
                break;
        }
        return bundle;
    }

}
