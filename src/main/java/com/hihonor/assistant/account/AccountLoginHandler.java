/*
 * Turns the account SDK's LoginHandler callbacks into results for an ILoginCallback. onLogin picks
 * the account at the reported index and passes it to AccountLoginService.loginSuccessCallback;
 * each invalid case and onError go to loginFailedCallback instead. The isLogged flag given at
 * construction is passed unchanged to whichever outcome is reported, and onLogout and onFinish
 * only log.
 */
package com.hihonor.assistant.account;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * 登录回调相关的处理类
 *
 */
public class AccountLoginHandler implements LoginHandler {
    public static final String TAG = "AccountLoginHandler";

    /**
     * Receives the final result Bundle; it may be null, which the AccountLoginService helpers
     * check and log.
     */
    public final ILoginCallback mCallback;

    /**
     * Whether the user was already signed in before this flow started; it is echoed as isLogged in
     * the result.
     */
    public final boolean isLogged;

    public AccountLoginHandler(ILoginCallback callback, boolean isLogged) {
        mCallback = callback;
        this.isLogged = isLogged;
    }

    /**
     * 登录成功回调接口
     *
     * @param cloudAccount 获取到的账户信息列表
     * @param resultCode   当前账户在列表中的下标
     */
    @Override
    public void onLogin(CloudAccount[] cloudAccount, int resultCode) {
        if ((cloudAccount == null) || (cloudAccount.length == 0)) {
            LogUtil.error(TAG, "no account info");
            AccountLoginService.loginFailedCallback(mCallback, isLogged);
            return;
        }
        // resultCode is used as an index into cloudAccount. -1, or any value at or past the end,
        // counts as failure: for example, 2 with a two-element array.
        if ((resultCode == -1) || (resultCode >= cloudAccount.length)) {
            LogUtil.error(TAG, "wrong index");
            AccountLoginService.loginFailedCallback(mCallback, isLogged);
            return;
        }
        CloudAccount account = cloudAccount[resultCode];
        if (account == null) {
            LogUtil.error(TAG, "cloudAccount == null");
            AccountLoginService.loginFailedCallback(mCallback, isLogged);
            return;
        }
        // Only a non-null account at a valid index reaches the success path.
        AccountLoginService.loginSuccessCallback(mCallback, account, isLogged);
    }

    /**
     * cloudAccount退出时候的回调接口
     */
    @Override
    public void onLogout(CloudAccount[] cloudAccount, int resultCode) {
        LogUtil.info(TAG, "onLogout " + resultCode);
    }

    /**
     * 流程结束时候的回调接口
     */
    @Override
    public void onFinish(CloudAccount[] cloudAccount) {
        LogUtil.info(TAG, "onFinish ");
    }

    @Override
    public void onError(ErrorStatus errorStatus) {
        LogUtil.error(TAG, "onError " + errorStatus.getErrorReason() + ", errorStatus: " + errorStatus.getErrorCode());
        // Errors from the SDK always end the flow as a failure, keeping the caller's isLogged
        // value.
        AccountLoginService.loginFailedCallback(mCallback, isLogged);
    }
}
