/*
 * Requests a pre-login code from the account service over a remote interface and routes the reply
 * to one of two caller handlers. a() gets the service through the client manager built from the
 * task's context. It passes the caller's package name, request type and extras, along with a
 * callback whose getBundleResult sends the return code to handleResult. On success the whole
 * bundle goes to the HyperTerminalHandler if one is set; otherwise only its "preLoginCode" string
 * goes to the StringResultHandler. Every failure becomes an ErrorStatus routed through
 * a(ErrorStatus), and when the context is an Activity, handler calls are posted to its UI thread.
 */
package account.login.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import account.sdk.service.util.log.Logger2;
import com.hihonor.cloudservice.common.internal.HyperTerminalHandler;
import com.hihonor.cloudservice.common.internal.StringResultHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.w.q.a;
import account.sdk.service.AccountService;
import account.sdk.service.ResultCallback;

/**
 * get pre-login code task
 */
public class PreCodeTask extends com.hihonor.cloudservice.honorid.api.a {
    /**
     * request type
     */
    public final int requestType;

    /**
     * Forwarded unchanged to getPreLoginCode together with the request type.
     */
    public final Bundle extras;

    /**
     * used to deliver bundle result and error
     */
    public HyperTerminalHandler terminalHandler;

    /**
     * used to deliver result
     */
    public StringResultHandler resultHandler;

    /**
     * constructor
     *
     * @param aContext Context
     * @param aRequestType request type
     * @param aExtras extras params
     * @param aHandler callback
     */
    public PreCodeTask(Context aContext, int aRequestType, Bundle aExtras, StringResultHandler aHandler) {
        super(aContext);
        requestType = aRequestType;
        extras = aExtras;
        // Only resultHandler is set here and terminalHandler stays null, so a success delivers
        // just the "preLoginCode" string and errors reach this handler.
        resultHandler = aHandler;
    }

    public PreCodeTask(Context aContext, int aRequestType, Bundle aExtras, HyperTerminalHandler aHandler) {
        super(aContext);
        requestType = aRequestType;
        extras = aExtras;
        // Only terminalHandler is set here, so a success delivers the whole result bundle and
        // errors reach this handler, while resultHandler stays null.
        terminalHandler = aHandler;
    }

    /**
     * handle the result data
     *
     * @param retCode result code
     * @param value result data
     */
    private void handleResult(int retCode, Bundle value) {
        // 666 is the only success code. A null bundle on success is logged and dropped, so neither
        // handler is called for that request.
        if (666 == retCode) {
            if (value == null) {
                Logger2.info("GetPreCodeTask", "dealPreLoginCodeResult request success but result bundle is null", true);
                return;
            }
            Logger2.info("GetPreCodeTask", "dealPreLoginCodeResult request success", true);
            // The bundle handler takes precedence: when it is set, the whole bundle is delivered
            // and the code string is never extracted.
            if (terminalHandler != null) {
                notifySuccess(value);
            } else {
                deliverCode(value.getString("preLoginCode"));
            }

        } else if (8 == retCode) {
            Logger2.info("GetPreCodeTask", "dealPreLoginCodeResult: call package no match", true);
            a(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (-1 == retCode) {
            Logger2.info("GetPreCodeTask", "dealPreLoginCodeResult honor id has logged in", true);
            a(new ErrorStatus(70, "HonorAccount has login"));
        } else if (1 == retCode) {
            Logger2.info("GetPreCodeTask", "dealPreLoginCodeResult signature invalid", true);
            a(new ErrorStatus(29, "Signature invalid"));
        } else if (retCode == 16) {
            Logger2.info("GetPreCodeTask", "access server return error, retCode:" + retCode, true);
            int errCode = 56;
            String errStr = "";
            // The reply bundle may override both fields. For example, a bundle holding only errMsg
            // "busy" yields ErrorStatus(56, "busy"), while a null bundle yields code 56 with an
            // empty message.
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
     * @param value pre-login code
     */
    public void deliverCode(String value) {
        // Without a string handler, the code is logged as undeliverable and discarded.
        if (resultHandler == null) {
            Logger2.info("GetPreCodeTask", "onFinish : handler is null!", true);
            return;
        }
        // For an Activity context the call is posted to its UI thread through notifyFinish; for
        // any other context the handler runs on the current thread.
        if (this.c_3 instanceof Activity) {
            ((Activity) this.c_3).runOnUiThread(() -> notifyFinish(value));
        } else {
            resultHandler.onFinish(value);
        }
    }

    /**
     * Runs inside the lambda posted by deliverCode and relies on deliverCode having already
     * checked resultHandler for null.
     */
    public final void notifyFinish(String value) {
        resultHandler.onFinish(value);
    }

    /**
     * error might occur,error deliver back to app
     *
     * @param errorStatus error
     */
    @Override
    public void a(ErrorStatus errorStatus) {
        // terminalHandler wins when both handlers are set. The string handler gets the error only
        // when no bundle handler exists, and with neither handler the error is only logged.
        if (null != terminalHandler || null != resultHandler) {
            if (null != terminalHandler) {
                if (this.c_3 instanceof Activity) {
                    ((Activity) this.c_3).runOnUiThread(() -> terminalHandler.onError(errorStatus));
                } else {
                    terminalHandler.onError(errorStatus);
                }
            } else {
                // The UI-thread path goes through reportError, which calls resultHandler.onError
                // without a further check.
                if (this.c_3 instanceof Activity) {
                    ((Activity) this.c_3).runOnUiThread(() -> reportError(errorStatus));
                } else {
                    resultHandler.onError(errorStatus);
                }
            }
        } else {
            Logger2.info("GetPreCodeTask", "onError : handler is null!", true);
        }
    }

    /**
     * Called from handleResult only when terminalHandler was non-null, but it rechecks before
     * delivering. It follows the same Activity UI-thread rule as the error path.
     */
    public final void notifySuccess(Bundle value) {
        if (terminalHandler == null) {
            Logger2.info("GetPreCodeTask", "onSuccess : mHyperTerminalHandler is null!", true);
            return;
        }
        if (this.c_3 instanceof Activity) {
            ((Activity) this.c_3).runOnUiThread(() -> terminalHandler.onSuccess(value));
        } else {
            terminalHandler.onSuccess(value);
        }
    }

    public final void reportError(ErrorStatus errorStatus) {
        resultHandler.onError(errorStatus);
    }

    /**
     * called when the request times out, delivers a timeout error
     *
     * @param errorStatus error
     */
    @Override
    public void b(ErrorStatus errorStatus) {
        // A null status is replaced with code 39, and the timeout is then reported through the
        // same a(ErrorStatus) routing as service errors.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "timeout. retry again");
        }
        Logger2.info("GetPreCodeTask", "timeout. retry again", true);
        a(errorStatus);
    }

    /**
     * request the pre-login code from the account service
     */
    @Override
    public void a() {
        Logger2.info("GetPreCodeTask", "GetPreCodeTask execute", true);

        // If no client manager is returned, the method logs and returns, and no handler is
        // notified.
        a aidlClientManager = a.a(c_3);
        if (aidlClientManager == null) {
            Logger2.error("GetPreCodeTask", "aidlClientManager is null", true);
            return;
        }
        if (c_3 == null) {
            Logger2.error("GetPreCodeTask", "context is null", true);
            return;
        }
        // The caller's package name travels with the request; a mismatch comes back as return code
        // 8, which handleResult maps to error 44.
        String clientPackageName = c_3.getPackageName();
        AccountService hwIdService = aidlClientManager.d();
        try {
            hwIdService.getPreLoginCode(clientPackageName, requestType, extras, createCallback());
        } catch (RemoteException e) {
            Logger2.info("GetPreCodeTask", "remote exception", true);
            b();
            a(new ErrorStatus(5, "service error"));
        }
    }

    /**
     * Only getBundleResult reacts to a reply. Every other override is empty, so replies arriving
     * through those methods are ignored.
     */
    private ResultCallback createCallback() {
        return new ResultCallback.CallbackAdapter2() {


            @Override
            public void getRealNameStatusResult(int retCode, String value) {
            }

            @Override
            public void getBundleResult(int retCode, Bundle value) {
                Logger2.info("GetPreCodeTask", "getCallback retCode:" + retCode, true);
                // When b_3 reports true, the reply is dropped before b() and handleResult run, so
                // no handler sees it.
                if (b_3.get()) {
                    Logger2.info("GetPreCodeTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                // b() is called before the reply is mapped and delivered.
                PreCodeTask.this.b();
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
