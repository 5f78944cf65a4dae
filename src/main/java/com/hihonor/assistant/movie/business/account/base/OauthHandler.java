/*
 * A chain node that gets the account authorization for the sub-app. handleResult asks the SDK
 * whether a user is logged in; if so it tries silent sign-in with the sub-app id, otherwise it
 * requests auth info directly. On success the account is passed on through handleNext. On failure
 * it posts an event code, but only when isNeedEvent is set, and often shows a toast. Retry flags
 * are per instance, so a node that is run again keeps any retries it has already used.
 */
package com.hihonor.assistant.movie.business.account.base;

import android.os.Bundle;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.utils.MovieMaskUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * Description: 授权登录的handler
 *
 */
public class OauthHandler extends AbstractAccountHandler {
    public static final String TAG = "OauthHandler";
    /**
     * When true, silent-sign-in error 55 falls back to getCpOauth instead of posting event 1007.
     */
    public final boolean isStartOauthPage;
    /**
     * Gates every event this class posts through sendEvent; the base class's code-5 event is
     * posted regardless of it.
     */
    public final boolean isNeedEvent;
    /**
     * Shared by every getCpOauth call on this node and never set back to true, so after one retry
     * for 31 or 39, later failures end at once.
     */
    public boolean isRetryOnce = true; // 授权失败时仅重试一次

    /**
     * Guards the code-31 recovery in getCpSilentOauth and is never reset, so the recovery runs at
     * most once per node.
     */
    private boolean isSilentRetryOnce = true;

    public OauthHandler(boolean isNeedEvent, boolean isStartOauthPage) {
        this.isNeedEvent = isNeedEvent;
        this.isStartOauthPage = isStartOauthPage;
    }

    @Override
    public void handleResult(CloudAccount accountInfo, CloudAccount cpAccountInfo) {
        // The answer comes in this callback; the accountInfo given to handleResult is not used,
        // and cpAccountInfo is carried into whichever path runs.
        AccountHelper.isLogin((boolean isLogin, int i) -> {
            LogUtil.info(TAG, "handleResult isLogin:%s", isLogin);
            if (isLogin) {
                getCpSilentOauth(cpAccountInfo);
            } else {
                getCpOauth(cpAccountInfo);
                // Reporting happens only on the not-logged-in path, after the auth request has
                // been started.
                MovieHiViewReportUtil.reportStartHonorLoginPage(AccountHelper.getAppId(),
                        AccountHelper.getSubAppId(), "maoyan");

                MovieAiReportUtils.reportStartHonorLoginPage(AccountHelper.getAppId(),
                        AccountHelper.getSubAppId(), "maoyan");
            }
        });
    }

    public final void getCpSilentOauth(CloudAccount cpAccountInfo) {
        LogUtil.info(TAG, "#getCpSilentOauth");
        AccountHelper.cpSilentOauth(new CloudAccountHandler() {
            @Override
            public void onLogin(CloudAccount[] accounts, int i) {
                super.onLogin(accounts, i);
                // super.onLogin has set mAccountInfo to the first account, or left it null for an
                // empty array.
                CloudAccount cloudAccount = mAccountInfo;
                if (cloudAccount == null) {
                    sendEvent(1005);
                    LogUtil.info(OauthHandler.TAG, "onLogin cloudAccount is null! ");
                } else {
                    LogUtil.info(OauthHandler.TAG, "cpSilentOauth userId=%s, deviceId=%s, openId=%s",
                            MovieMaskUtil.maskHeard(cloudAccount.getUserId()),
                            MovieMaskUtil.maskHeard(cloudAccount.getDeviceId()),
                            MovieMaskUtil.maskHeard(cloudAccount.getOpenId()));
                    // The signed-in account becomes accountInfo for the next node, and
                    // cpAccountInfo passes through unchanged.
                    handleNext(mAccountInfo, cpAccountInfo);
                }
            }

            @Override
            public void onAuthSuccess(CloudAccount cloudAccount) {
                super.onAuthSuccess(cloudAccount);
                LogUtil.info(OauthHandler.TAG, "getCpSilentOauth onAuthSuccess cloudAccount is finish! ");
            }

            @Override
            public void onHandleError(ErrorStatus errorStatus) {
                // Reached only for codes other than 5, because the base class handles code 5 with
                // its own event and toast.
                int code = errorStatus.getErrorCode();
                LogUtil.info(OauthHandler.TAG, "getCpSilentOauth onHandleError code: %s", code);
                switch (code) {
                    case 55:
                        if (isStartOauthPage) {
                            getCpOauth(cpAccountInfo);
                        } else {
                            sendEvent(1007);
                        }
                        break;
                    // For code 31, accounts are fetched with these options, then silent auth is
                    // retried. The fetched account is passed on as cpAccountInfo. Only the first
                    // 31 seen by this instance repeats the lookup and the silent attempt.
                    case 31:
                        // A second 31 ends the flow with failure event 1005 and a toast.
                        if (!isSilentRetryOnce) {
                            sendEvent(1005);
                            ToastUtils.show(ContextUtils.getContext(), 2131820727);
                            break;
                        }
                        isSilentRetryOnce = false;
                        Bundle bundle = new Bundle();
                        bundle.putInt("loginChannel", AccountHelper.LOGIN_CHANNEL_ID);
                        bundle.putInt("reqClientType", 7);
                        bundle.putBoolean("AIDL", false);
                        bundle.putBoolean("needAuth", true);
                        CloudAccountManager.getAccountsByType(ContextUtils.getContext(),
                                ContextUtils.getContext().getPackageName(), bundle, new CloudAccountHandler() {
                            @Override
                            public void onLogin(CloudAccount[] accounts, int i) {
                                super.onLogin(accounts, i);
                                // If the lookup returned no account, mAccountInfo is null and
                                // silent sign-in is still retried with null.
                                getCpSilentOauth(mAccountInfo);
                            }

                            @Override
                            public void onAuthSuccess(CloudAccount cloudAccount) {
                                super.onAuthSuccess(cloudAccount);
                            }

                            @Override
                            public void onError(ErrorStatus errorStatus) {
                                // Overrides onError itself, so a lookup error of any code ends
                                // with event 1005 and a toast, in addition to the base class's
                                // handling.
                                super.onError(errorStatus);
                                sendEvent(1005);
                                ToastUtils.show(ContextUtils.getContext(), 2131820727);
                            }
                        }, "1");
                        break;
                    default:
                        sendEvent(1005);
                        ToastUtils.show(ContextUtils.getContext(), 2131820727);
                        break;
                }
            }
        });
    }

    public final void getCpOauth(CloudAccount cpAccountInfo) {
        LogUtil.info(TAG, "getOauth");
        AccountHelper.getCpAuthInfo(new CloudAccountHandler() {
            @Override
            public void onAuthSuccess(CloudAccount cloudAccount) {
                super.onAuthSuccess(cloudAccount);
                // A null account counts as a failure but, unlike the error path, shows no toast.
                if (cloudAccount == null) {
                    // 获取授权失败
                    sendEvent(1005);
                    LogUtil.info(OauthHandler.TAG, "onAuth cloudAccount is null! ");
                } else {
                    // 获取授权成功
                    handlerAuthSuc(cloudAccount, cpAccountInfo);
                }
            }

            @Override
            public void onHandleError(ErrorStatus errorStatus) {
                LogUtil.info(OauthHandler.TAG, "onHandleError");
                int errorCode = errorStatus.getErrorCode();
                switch (errorCode) {
                    case 31:
                    case 39:
                        // 重试一次
                        if (isRetryOnce) {
                            isRetryOnce = false;
                            // Passes this same callback, so a second 31 or 39 comes back to this
                            // switch with isRetryOnce already false.
                            AccountHelper.getCpAuthInfo(this);
                        } else {
                            sendEvent(1005);
                            ToastUtils.show(ContextUtils.getContext(), 2131820727);
                        }
                        break;
                    // Codes 70 and 3002 map to their own events with no toast.
                    case 70:
                        sendEvent(1007);
                        break;
                    case 3002:
                        sendEvent(1008);
                        break;
                    default:
                        sendEvent(1005);
                        ToastUtils.show(ContextUtils.getContext(), 2131820727);
                        break;
                }
            }
        });
    }

    public final void handlerAuthSuc(CloudAccount cloudAccount, CloudAccount cpAccountInfo) {
        LogUtil.info(TAG, "CpOauth userId=%s, deviceId=%s, openId=%s",
                MovieMaskUtil.maskHeard(cloudAccount.getUserId()),
                MovieMaskUtil.maskHeard(cloudAccount.getDeviceId()),
                MovieMaskUtil.maskHeard(cloudAccount.getOpenId()));
        // 获取授权成功
        sendEvent(1009);
        // The authorized account is forwarded as accountInfo, after event 1009 has been posted.
        handleNext(cloudAccount, cpAccountInfo);
    }

    private void sendEvent(int type) {
        // When isNeedEvent is false, only the events are skipped; callers still show their toasts.
        if (isNeedEvent) {
            MovieMessageEvent event = new MovieMessageEvent();
            event.setWhat(type);
            EventBusInstance.getInstance().post(event);
        }
    }
}
