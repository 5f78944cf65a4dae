/*
 * Obtains a CP-side account, using silent authorization when the user is already logged in and the
 * interactive authorization otherwise. It then passes that account, together with the unchanged
 * yoYo account, to handleNext. Failures call sendEvent with isNeedEvent and a result code instead
 * of handleNext. The silent path falls back to the interactive one for codes 31 and 55 when
 * isStartOauthPage is set. The interactive path retries once for codes 31 and 39, tracked by
 * isRetryOnce.
 */
package com.hihonor.assistant.train.business.handler;

import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public class CpOauthHandler extends AbstractAccountHandler {
    public static final String TAG = "CpOauthHandler";
    public final boolean isStartOauthPage;
    public final boolean isNeedEvent;
    /**
     * Set once and never reset, so an instance retries at most once in total, even if getCpOauth
     * runs several times on it.
     */
    public boolean isRetryOnce;

    public CpOauthHandler(boolean isNeedEvent, boolean isStartOauthPage) {
        this.isNeedEvent = isNeedEvent;
        this.isStartOauthPage = isStartOauthPage;
    }

    @Override
    public void handleResult(final CloudAccount cpCloudAccount, final CloudAccount yoYoCloudAccount) {
        // The incoming cpCloudAccount is ignored; the CP account passed on always comes from one
        // of the two authorization calls. resultCode is not used.
        AccountHelper.isLogin((isLoggedIn, resultCode) -> {
            LogUtil.info(TAG, "handleResult isLogin:%s", isLoggedIn);
            if (isLoggedIn) {
                getCpSilentOauth(yoYoCloudAccount);
            } else {
                getCpOauth(yoYoCloudAccount);
            }
        });
    }

    public final void getCpSilentOauth(CloudAccount yoYoCloudAccount) {
        LogUtil.info(TAG, "#getCpSilentOauth");
        AccountHelper.cpSilentOauth(new CloudAccountHandler() {
            @Override
            public void onLogin(CloudAccount[] accounts, int authLevels) {
                super.onLogin(accounts, authLevels);
                // Null here means the SDK delivered a null or empty array, which the parent
                // onLogin only logs.
                if (mAccountInfo == null) {
                    sendEvent(isNeedEvent, 1001, null);
                    LogUtil.info(TAG, "onLogin cloudAccount is null! ");
                } else {
                    if (LogUtil.isDebuggable()) {
                        LogUtil.debug(
                            TAG,
                            "cpSilentOauth userId=%s, deviceId=%s, openId=%s",
                            TrainUtil.maskHeard(mAccountInfo.getUserId()),
                            TrainUtil.maskHeard(mAccountInfo.getDeviceId()),
                            mAccountInfo.getOpenId()
                        );
                    }
                    // The silently obtained account takes the CP position in handleNext, and the
                    // yoYo account passes through unchanged.
                    handleNext(mAccountInfo, yoYoCloudAccount);
                }
            }

            @Override
            public void onAuthSuccess(CloudAccount cloudaccount) {
                super.onAuthSuccess(cloudaccount);
                LogUtil.info(TAG, "getCpSilentOauth onAuthSuccess cloudAccount is finish! ");
            }

            @Override
            public void onHandleError(ErrorStatus errorStatus) {
                int code = errorStatus.getErrorCode();
                LogUtil.info(TAG, "getCpSilentOauth onHandleError code: %s", code);
                // Example: code 55 with isStartOauthPage false sends 1002, and with it true opens
                // the interactive flow. Any code other than 31 or 55 sends 1001.
                if (code == 31 || code == 55) {
                    if (isStartOauthPage) {
                        getCpOauth(yoYoCloudAccount);
                    } else {
                        sendEvent(isNeedEvent, 1002, null);
                    }
                } else {
                    sendEvent(isNeedEvent, 1001, null);
                }
            }
        });
    }

    public final void getCpOauth(CloudAccount yoYoCloudAccount) {
        LogUtil.info(TAG, "getOauth");
        AccountHelper.getCpAuthInfo(new CloudAccountHandler() {
            @Override
            public void onAuthSuccess(CloudAccount cloudaccount) {
                super.onAuthSuccess(cloudaccount);
                // A null account ends the flow with 1001 instead of reaching handlerAuthSuc.
                if (cloudaccount == null) {
                    sendEvent(isNeedEvent, 1001, null);
                    LogUtil.info(TAG, "onAuth cloudAccount is null! ");
                } else {
                    handlerAuthSuc(cloudaccount, yoYoCloudAccount);
                }
            }

            @Override
            public void onHandleError(ErrorStatus errorStatus) {
                LogUtil.info(TAG, "onHandleError:%s", errorStatus.getErrorCode());
                int code = errorStatus.getErrorCode();
                // Example trace: a first 39 sets isRetryOnce and asks again; a second 39 falls to
                // the else branch and sends 1001. Code 70 sends 1002 and code 3002 sends 1003.
                switch (code) {
                    case 70:
                        sendEvent(isNeedEvent, 1002, null);
                        break;
                    case 31:
                    case 39:
                        // retry the authorization once before reporting failure
                        if (!isRetryOnce) {
                            isRetryOnce = true;
                            // The same anonymous handler is passed again, so the retry's result or
                            // error comes back into these callbacks with isRetryOnce already true.
                            AccountHelper.getCpAuthInfo(this);
                        } else {
                            sendEvent(isNeedEvent, 1001, null);
                        }
                        break;
                    case 3002:
                        sendEvent(isNeedEvent, 1003, null);
                        break;
                    default:
                        sendEvent(isNeedEvent, 1001, null);
                        break;
                }
            }
        });
    }

    /**
     * Shared success step for the interactive path; it logs masked ids only in debuggable builds,
     * then hands the CP account first and the yoYo account second to handleNext.
     */
    public final void handlerAuthSuc(CloudAccount cloudaccount, CloudAccount yoYoCloudAccount) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(
                TAG,
                "CpOauth userId=%s, deviceId=%s, openId=%s",
                TrainUtil.maskHeard(cloudaccount.getUserId()),
                TrainUtil.maskHeard(cloudaccount.getDeviceId()),
                TrainUtil.maskHeard(cloudaccount.getOpenId())
            );
        }
        handleNext(cloudaccount, yoYoCloudAccount);
    }
}
