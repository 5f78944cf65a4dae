/*
 * Requests a temporary service token for a given app id from the account service and delivers
 * either the reply bundle or an ErrorStatus to a HyperTerminalHandler. a() sends the caller's
 * package name, request type, app id and extras together with a callback. The callback's
 * getBundleResult calls b() and then handleResult, which maps the return code. Success and error
 * deliveries are posted to the UI thread when the task's context is an Activity and otherwise run
 * on the calling thread.
 */
package account.login.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import account.sdk.service.util.log.Logger2;
import com.hihonor.cloudservice.common.internal.HyperTerminalHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.w.q.a;
import account.sdk.service.AccountService;
import account.sdk.service.ResultCallback;

/**
 * get temporary service token task
 */
public class TemporaryServiceTokenTask extends com.hihonor.cloudservice.honorid.api.a {
    /**
     * request type
     */
    public final int requestType;

    /**
     * Forwarded as-is to getTemporaryServiceToken.
     */
    public final String appId;

    /**
     * Passed unchanged to the service call after the app id.
     */
    public final Bundle extras;

    /**
     * The only result channel. Because the field is final, a null handler means every outcome is
     * only logged.
     */
    public final HyperTerminalHandler terminalHandler;

    /**
     * constructor
     *
     * @param aContext Context
     * @param aRequestType request type.
     * @param aAppId app id
     * @param aExtras extras params
     * @param aHandler callback
     */
    public TemporaryServiceTokenTask(Context aContext, int aRequestType, String aAppId, Bundle aExtras, HyperTerminalHandler aHandler) {
        super(aContext);
        requestType = aRequestType;
        appId = aAppId;
        extras = aExtras;
        terminalHandler = aHandler;
    }

    /**
     * handle the result data
     *
     * @param retCode result code
     * @param value result data
     */
    private void handleResult(int retCode, Bundle value) {
        // 666 is the only success code. A null bundle is logged and dropped, so the handler never
        // hears about that request.
        if (666 == retCode) {
            if (value == null) {
                Logger2.info("GetTemporaryServiceTokenTask", "dealGetTemporarySTResult request success but result bundle is null", true);
                return;
            }
            Logger2.info("GetTemporaryServiceTokenTask", "dealGetTemporarySTResult request success", true);
            notifySuccess(value);
        } else if (8 == retCode) {
            Logger2.info("GetTemporaryServiceTokenTask", "dealGetTemporarySTResult call package no match", true);
            a(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (retCode == 0) {
            Logger2.info("GetTemporaryServiceTokenTask", "dealPreLoginCodeResult Account has not login", true);
            a(new ErrorStatus(31, "Account has not login"));
        } else if (1 == retCode) {
            Logger2.info("GetTemporaryServiceTokenTask", "dealPreLoginCodeResult signature invalid", true);
            a(new ErrorStatus(29, "Signature invalid"));
        } else if (2 == retCode) {
            a(new ErrorStatus(30, "serviceToken invalid"));
        } else if (retCode == 16) {
            Logger2.info("GetTemporaryServiceTokenTask", "access server return error, retCode:" + retCode, true);
            int errCode = 56;
            String errStr = "";
            // The code and message are read from errCode and errMsg, with defaults of 56 and
            // "access server return error". For example, a bundle holding errCode 12 and no errMsg
            // yields ErrorStatus(12, "access server return error"), while a null bundle yields
            // (56, "").
            if (value != null) {
                errCode = value.getInt("errCode", 56);
                errStr = value.getString("errMsg", "access server return error");
            }
            a(new ErrorStatus(errCode, errStr));
        } else {
            a(new ErrorStatus(5, "service error"));
        }
    }

    /**
     * deliver data to app
     *
     * @param value result data
     */
    public void notifySuccess(Bundle value) {
        // With a null handler, the token bundle is logged as undeliverable and discarded.
        if (terminalHandler == null) {
            Logger2.info("GetTemporaryServiceTokenTask", "onFinish : handler is null!", true);
            return;
        }
        // An Activity context sends delivery to its UI thread; any other context calls the handler
        // on the current thread.
        if (this.c_3 instanceof Activity) {
            ((Activity) this.c_3).runOnUiThread(() -> terminalHandler.onSuccess(value));
        } else {
            terminalHandler.onSuccess(value);
        }
    }

    /**
     * error might occur,error deliver back to app
     *
     * @param errorStatus error
     */
    @Override
    public void a(ErrorStatus errorStatus) {
        // Errors follow the same thread rule as successes, and with no handler they are only
        // logged.
        if (terminalHandler != null) {
            if (this.c_3 instanceof Activity) {
                ((Activity) this.c_3).runOnUiThread(() -> terminalHandler.onError(errorStatus));
            } else {
                terminalHandler.onError(errorStatus);
            }
        } else {
            Logger2.info("GetTemporaryServiceTokenTask", "onError : handler is null!", true);
        }
    }

    /**
     * called when the request times out, delivers a timeout error
     *
     * @param errorStatus error
     */
    @Override
    public void b(ErrorStatus errorStatus) {
        // A null status becomes code 39 before it is routed through a(ErrorStatus).
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "timeout. retry again");
        }
        Logger2.info("GetTemporaryServiceTokenTask", "timeout. retry again", true);
        a(errorStatus);
    }

    /**
     * request the temporary service token from the account service
     */
    @Override
    public void a() {
        Logger2.info("GetTemporaryServiceTokenTask", "GetPreCodeTask execute", true);

        // If no client manager is returned, the method logs and returns without notifying the
        // handler.
        a aidlClientManager = a.a(c_3);
        if (aidlClientManager == null) {
            Logger2.error("GetTemporaryServiceTokenTask", "aidlClientManager is null", true);
            return;
        }
        if (c_3 == null) {
            Logger2.error("GetTemporaryServiceTokenTask", "context is null", true);
            return;
        }
        // The caller's package name goes with the request; a mismatch comes back as code 8, which
        // maps to error 44.
        String clientPackageName = c_3.getPackageName();
        AccountService hwIdService = aidlClientManager.d();
        try {
            hwIdService.getTemporaryServiceToken(clientPackageName, requestType, appId, extras, createCallback());
        } catch (RemoteException e) {
            Logger2.info("GetTemporaryServiceTokenTask", "remote exception", true);
            // After a remote failure, b() runs first and then error 5 is reported.
            b();
            a(new ErrorStatus(5, "remote exception"));
        }
    }

    /**
     * Only getBundleResult acts on a reply; every other override is empty.
     */
    private ResultCallback createCallback() {
        return new ResultCallback.CallbackAdapter2() {

            @Override
            public void getRealNameStatusResult(int retCode, String value) {
            }

            @Override
            public void getBundleResult(int retCode, Bundle value) {
                Logger2.info("GetTemporaryServiceTokenTask", "getCallback retCode:" + retCode, true);
                // When b_3 reports true, the reply is discarded before b() and handleResult run.
                if (b_3.get()) {
                    Logger2.info("GetTemporaryServiceTokenTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                // b() runs before the code is mapped, so it always precedes any handler call for
                // this reply.
                TemporaryServiceTokenTask.this.b();
                handleResult(retCode, value);

            }

            @Override
            public void logoutResult(int retCode) {
            }

            @Override
            public void getQrContentResult(int retCode, String value) {

            }

            @Override
            public void getIntentResult(int retCode, Intent value) {
            }

            @Override
            public void getStringResult(int retCode, String value) {

            }

            @Override
            public void getResult(int retCode, Bundle value) {
            }

            @Override
            public void getRealNameInfoResult(int retCode, Bundle value) {
            }
        };
    }

}
