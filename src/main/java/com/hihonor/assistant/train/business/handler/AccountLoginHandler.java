/*
 * Opens the account login page and reports the result as a TrainMessageEvent. A non-null account
 * gives what 1000 with the account info; anything else gives 1001 with null. Error codes 31 and 39
 * get exactly one extra login attempt before failure is reported. handleResult ignores both
 * account arguments.
 */
package com.hihonor.assistant.train.business.handler;

import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * AccountLoginHandler
 */
public class AccountLoginHandler extends AbstractAccountHandler {
    public static final String TAG = "AccountLoginHandler";
    /**
     * Passed to every sendEvent call, so false suppresses both the success and the failure events.
     */
    public final boolean isNeedEvent;
    /**
     * An instance field that is never reset, so the one retry is spent once for the lifetime of
     * the handler. Example: error 31 sets it and retries, and a following 39 then sends 1001.
     */
    public boolean isRetryOnce;

    public AccountLoginHandler(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void handleResult(CloudAccount cpCloudAccount, CloudAccount yoYoCloudAccount) {
        AccountHelper.jumpHonorLoginPage(
                new CloudAccountHandler() {
                    @Override
                    public void onLogin(CloudAccount[] cloudAccounts, int code) {
                        super.onLogin(cloudAccounts, code);
                        // Checked after super.onLogin has run. A null value sends only 1001, never
                        // 1000.
                        if (mAccountInfo == null) {
                            sendEvent(isNeedEvent, 1001, null);
                            LogUtil.info(TAG, "jumpHonorLoginPage cloudAccount is null! ");
                            return;
                        }
                        sendEvent(isNeedEvent, 1000, mAccountInfo);
                    }

                    @Override
                    public void onError(ErrorStatus errorStatus) {
                        LogUtil.warn(
                                TAG,
                                "jumpHonorLoginPage "
                                        + errorStatus.getErrorCode()
                                        + ", "
                                        + errorStatus.getErrorReason());
                        int errorCode = errorStatus.getErrorCode();
                        if (errorCode == 31
                                || errorCode == 39) {
                            if (!isRetryOnce) {
                                // 仅重试一次登录
                                isRetryOnce = true;
                                // Passes this same callback, so errors from the retry come back
                                // into this method and meet isRetryOnce already set.
                                AccountHelper.jumpHonorLoginPage(this);
                            } else {
                                sendEvent(isNeedEvent, 1001, null);
                            }
                        } else {
                            sendEvent(isNeedEvent, 1001, null);
                        }
                    }
                });
    }
}
