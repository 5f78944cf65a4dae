/*
 * Receives login and error callbacks from the account SDK. onLogin keeps the first account
 * delivered in mAccountInfo. The auth-success, real-name, logout and finish callbacks have empty
 * bodies here, and errors are handled on the main thread. Subclasses override onLogin,
 * onAuthSuccess or onHandleError, and read mAccountInfo after calling super.onLogin. onHandleError
 * receives every non-null error except code 5.
 */
package com.hihonor.assistant.train.business.handler;

import android.os.Bundle;

import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.AuthLoginHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class CloudAccountHandler implements AuthLoginHandler {
    public static final String TAG = "CloudAccountHandler";

    /**
     * Stays null until onLogin gets a non-empty array; a later null or empty call leaves any
     * earlier value in place.
     */
    public CloudAccount mAccountInfo = null;

    /**
     * 登陆结果回调
     *
     * @param accounts   accounts
     * @param authLevels authLevels
     */
    @Override
    public void onLogin(final CloudAccount[] accounts, int authLevels) {
        if (accounts == null || accounts.length <= 0) {
            LogUtil.err(TAG, "accounts == null");
        } else {
            // Only the first account is kept; any further entries are dropped.
            mAccountInfo = accounts[0];
        }
    }

    @Override
    public void onAuthSuccess(final CloudAccount cloudaccount) {

    }

    @Override
    public void onRealName(final Bundle resultRealName) {

    }

    @Override
    public void onLogout(final CloudAccount[] accounts, final int authLevels) {

    }

    /**
     * 错误码处理类
     *
     * @param errorStatus errorStatus
     */
    @Override
    public void onError(ErrorStatus errorStatus) {
        // A null status is logged and dropped, so onHandleError never receives null and overrides
        // can call getErrorCode without a check.
        if (errorStatus == null) {
            LogUtil.err(TAG, "onError error is null.");
            return;
        }
        // The code is read once into a final local so the main-thread lambda can capture it.
        final int errorCode = errorStatus.getErrorCode();
        LogUtil.err(TAG, "onError:%s,%s", errorCode, errorStatus.getErrorReason());
        // The toast and onHandleError both run on the main thread, so subclass overrides run there
        // rather than on the SDK's callback thread.
        ThreadPoolUtils.runInMainThread(() -> {
            // 5: network unavailable
            if (errorCode == 5) {
                LogUtil.info(TAG, "onError ERROR_NETWORK_UNAVIABLE");
                // This branch does not reach onHandleError, so subclasses never see code 5.
                ToastUtils.show(ContextUtils.getContext(), 2131820727);
            } else {
                onHandleError(errorStatus);
            }
        });
    }

    @Override
    public void onFinish(final CloudAccount[] accounts) {

    }

    /**
     * 错误码处理类
     *
     * @param errorStatus errorStatus
     */
    public void onHandleError(ErrorStatus errorStatus) {
    }
}
