/*
 * Asks the account service for the real-name status of a given account and reports the outcome to
 * a StringResultHandler. a() gets the service and calls getRealNameStatus with the account and a
 * callback. Only the callback's getRealNameStatusResult forwards to handleResult, which turns the
 * return code into onFinish or onError. Handler calls, including the timeout path, are made
 * directly on the calling thread with no Activity UI-thread posting.
 */
package account.login.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import account.sdk.service.util.log.Logger2;
import com.hihonor.cloudservice.common.internal.StringResultHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.w.q.a;
import account.sdk.service.AccountService;
import account.sdk.service.ResultCallback;

/**
 * get real name status task
 */
public class RealNameStatusTask extends com.hihonor.cloudservice.honorid.api.a {

    /**
     * HonorID account
     */
    public String account;

    /**
     * real name status callback
     */
    public StringResultHandler resultHandler;

    /**
     * constructor
     *
     * @param aContext Context
     * @param aAccount account
     * @param aHandler callback
     */
    public RealNameStatusTask(Context aContext, String aAccount, StringResultHandler aHandler) {
        super(aContext);
        account = aAccount;
        // Every delivery path calls resultHandler without a null check, so a non-null handler must
        // be supplied.
        resultHandler = aHandler;
    }

    /**
     * handle the result data
     *
     * @param retCode result code
     * @param value result data
     */
    public void handleResult(int retCode, String value) {
        // 19 is the only success code, and the returned string is passed on unchanged.
        if (19 == retCode) {
            resultHandler.onFinish(value);
        } else if (0 == retCode) {
            resultHandler.onError(new ErrorStatus(31, "Account hasnot login"));//返回给APP错误码和错误描述，未登录
        } else if (1 == retCode) {
            resultHandler.onError(new ErrorStatus(29, "Signature invalid"));//签名失败
        } else if (retCode == 16) {
            Logger2.info("GetRealNameStatusTask", "access server return error, retCode:" + retCode, true);
            // For code 16, the service's string becomes the message; for example, retCode 16 with
            // value "x" yields ErrorStatus(56, "x").
            resultHandler.onError(new ErrorStatus(56, value));
        } else {
            resultHandler.onError(new ErrorStatus(12, "params error"));//参数校验栏目
        }
    }

    /**
     * called when the request times out, delivers a timeout error
     *
     * @param errorStatus error
     */
    @Override
    public void b(ErrorStatus errorStatus) {
        // A null status becomes code 39, and the error then goes straight to resultHandler on the
        // current thread.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "get real name timeout. retry again");
        }
        Logger2.info("GetRealNameStatusTask", "get real name timeout. retry again", true);
        resultHandler.onError(errorStatus);
    }

    /**
     * request the real name status from the account service
     */
    @Override
    public void a() {
        Logger2.info("GetRealNameStatusTask", "GetRealNameStatusTask execute", true);

        a aidlClientManager = a.a(c_3);
        // Without a client manager the method only logs and returns, and the handler is never
        // called.
        if (aidlClientManager == null) {
            Logger2.error("GetRealNameStatusTask", "aidlClientManager is null", true);
            return;
        }
        AccountService hwIdService = aidlClientManager.d();
        try {
            // Only the account string and the callback are sent; no package name or extras go with
            // this request.
            hwIdService.getRealNameStatus(account, createCallback());
        } catch (RemoteException e) {
            Logger2.info("GetRealNameStatusTask", "GetRealNameStatus remote exception", true);
            // On a failed remote call, b() runs first and then the caller receives error 5.
            b();
            resultHandler.onError(new ErrorStatus(5, "remote exception"));
        }
    }

    /**
     * Only delegates to the superclass, so behavior is unchanged from it.
     */
    @Override
    public void b() {
        super.b();
    }

    private ResultCallback createCallback() {
        return new ResultCallback.CallbackAdapter2() {
            // The non-matching callbacks only log their method name or do nothing, so no result
            // reaches the handler through them.
            @Override
            public void getResult(int retCode, Bundle value) {
                Logger2.info("GetRealNameStatusTask", "retCode", true);
            }

            @Override
            public void getQrContentResult(int retCode, String value) {
                Logger2.info("GetRealNameStatusTask", "getQrContentResult", true);
            }

            @Override
            public void getRealNameInfoResult(int retCode, Bundle value) {
                Logger2.info("GetRealNameStatusTask", "getRealNameInfoResult", true);
            }

            @Override
            public void getIntentResult(int retCode, Intent value) {
                Logger2.info("GetRealNameStatusTask", "getIntentResult", true);
            }

            @Override
            public void logoutResult(int retCode) {
                Logger2.info("GetRealNameStatusTask", "logoutResult", true);
            }

            @Override
            public void getRealNameStatusResult(int retCode, String value) {
                Logger2.info("GetRealNameStatusTask", "getCallback retCode:" + retCode, true);
                // When b_3 reports true, the reply is dropped before both handleResult and b().
                if (b_3.get()) {
                    Logger2.info("GetRealNameStatusTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                // Here the result is delivered to the handler before b() is called.
                handleResult(retCode, value);
                RealNameStatusTask.this.b();
            }

            @Override
            public void getBundleResult(int retCode, Bundle value) {

            }

            @Override
            public void getStringResult(int retCode, String value) {

            }
        };
    }

}
