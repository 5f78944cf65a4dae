/*
 * Base callback for the account SDK. onLogin keeps the first returned account in mAccountInfo, and
 * most other callbacks only log or do nothing. onError handles errors on the main thread: code 5
 * posts a failure event and shows a toast, and every other code goes to onHandleError, which
 * subclasses override.
 */
package com.hihonor.assistant.movie.business.account.base;

import android.os.Bundle;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.AuthLoginHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * Description:  统一回调
 *
  */
public class CloudAccountHandler implements AuthLoginHandler {
    public static final String TAG = "CloudAccountHandler";

    /**
     * Stays null until onLogin receives a non-empty array; subclasses read it right after calling
     * super.onLogin.
     */
    public CloudAccount mAccountInfo = null;

    @Override
    public void onLogin(CloudAccount[] accounts, int nLen) {
        if (accounts != null && accounts.length > 0) {
            // Only the first account is kept, and nLen is ignored.
            mAccountInfo = accounts[0];
        } else {
            LogUtil.error(TAG, "accounts == null");
        }
    }

    @Override
    public void onLogout(CloudAccount[] accounts, int nLen) {
        LogUtil.info(TAG, "onLogout");
    }

    @Override
    public void onFinish(CloudAccount[] accounts) {
        LogUtil.info(TAG, "onFinish");
    }

    @Override
    public void onAuthSuccess(CloudAccount cloudAccount) {

    }

    @Override
    public void onRealName(Bundle bundle) {

    }

    @Override
    public void onError(ErrorStatus errorStatus) {
        // A null status stops here, so onHandleError never receives null.
        if (errorStatus == null) {
            LogUtil.error(TAG, "onError error is null.");
            return;
        }
        final int code = errorStatus.getErrorCode();
        final String reason = errorStatus.getErrorReason();
        LogUtil.error(TAG, "onError:%s,%s", code, reason);
        // The code is copied to a final local so the lambda can use it; the switch, the event and
        // the toast all run on the main thread.
        ThreadPoolUtils.runInMainThread(() -> {
            switch (code) {
                case 5:
                    MovieMessageEvent event = new MovieMessageEvent();
                    event.setWhat(1005);
                    EventBusInstance.getInstance().post(event);
                    // 登录失败提示
                    ToastUtils.show(ContextUtils.getContext(), 2131820727);
                    break;
                default:
                    onHandleError(errorStatus);
            }
        });
    }

    /**
     * Called on the main thread for any code other than 5; empty by default.
     */
    public void onHandleError(ErrorStatus errorStatus) {

    }
}
