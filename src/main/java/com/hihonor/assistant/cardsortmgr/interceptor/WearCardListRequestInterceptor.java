/*
 * Intercepts a wear request unless its second argument is a WearRequestInfo that asks for the card
 * list, answering with resultCode 0.
 */
package com.hihonor.assistant.cardsortmgr.interceptor;

import android.os.Bundle;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.wear.model.WearRequestInfo;

/**
 * 拦截是否请求卡片list
 */
public class WearCardListRequestInterceptor implements IInterceptor {

    public static final String TAG = "WearCardListRequestInterceptor";

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        // The request info is read from index 1, so fewer than two arguments or another type at
        // that index is rejected as illegal.
        if (arg != null && arg.length > 1 && arg[1] instanceof WearRequestInfo) {
            WearRequestInfo requestInfo = (WearRequestInfo) arg[1];
            LogUtils.info(TAG, "apply requestInfo:" + requestInfo);
            // 是否请求卡片list
            return !requestInfo.isRequestCardList();
        }
        LogUtils.error(TAG, "apply arg illegal");
        return true;
    }

    @Override
    public Object getResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 0);
        return bundle;
    }

}
