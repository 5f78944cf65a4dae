/*
 * Requests a QR-code login token from an account service reached over Binder, and delivers the
 * outcome to a StringResultHandler. The task entry a() gets a client manager for the inherited
 * context c_3, takes its AccountService, and calls requestQrCode with the app's package name, the
 * stored appId and a fresh callback stub. The stub's onResult turns the service's code into either
 * finishWithToken for success or an ErrorStatus passed to a(ErrorStatus). Both delivery paths run
 * on the UI thread when c_3 is an Activity, and do nothing but log when no handler was given.
 */
package account.login.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.cloudservice.common.internal.StringResultHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import account.sdk.core.AccountService;
import account.sdk.core.ResultCallback;
import account.sdk.core.state.log.Logger2;

public class QrCodeLoginTask extends com.hihonor.cloudservice.honorid.api.a {

    /**
     * Using the app id
     */
    public final String appId;

    /**
     * Success callback when the operation was successful, Failure callback if otherwise
     */
    public final StringResultHandler resultHandler;

    /**
     * QrCodeLoginTask
     *
     * @param mContext Context
     * @param appId appId
     * @param handler handler
     */
    public QrCodeLoginTask(Context mContext, String appId, StringResultHandler handler) {
        // Both fields may be null. A null handler turns every later report into a logged no-op
        // instead of a crash.
        super(mContext);
        this.appId = appId;
        this.resultHandler = handler;
    }

    @Override
    public void a() {
        Logger2.info("QrCodeLoginTask", "GetPreCodeTask execute", true);
        com.hihonor.honorid.w.q.a aidlClientManager = com.hihonor.honorid.w.q.a.a(this.c_3);
        // Each early return here ends the task without calling the handler; a caught
        // RemoteException below is reported as an error.
        if (aidlClientManager == null) {
            Logger2.error("QrCodeLoginTask", "aidlClientManager is null", true);
            return;
        }
        // The context is checked only after the manager lookup has already used it. A null here
        // stops the task before getPackageName would throw.
        Context tempContext = this.c_3;
        if (tempContext == null) {
            Logger2.error("QrCodeLoginTask", "context is null", true);
            return;
        }
        String packageName = tempContext.getPackageName();
        AccountService accountService = aidlClientManager.d();
        try {
            // The call only registers the callback. The answer comes later through onResult,
            // possibly on a Binder thread, which is why delivery switches to the UI thread for
            // Activity contexts.
            accountService.requestQrCode(packageName, appId, createCallback());
        } catch (RemoteException exception) {
            Logger2.info("QrCodeLoginTask", "remote exception", true);
            // b() runs before the error is reported, in the same order onResult uses. Code 5 here
            // is the same code that service code 18 maps to.
            b();
            a(new ErrorStatus(5, "remote exception"));
        }
    }

    @Override
    public void a(ErrorStatus errorStatus) {
        if (resultHandler == null) {
            Logger2.info("QrCodeLoginTask", "onError : handler is null!", true);
            return;
        }
        // runOnUiThread runs the lambda at once if already on the UI thread and queues it
        // otherwise. Non-Activity contexts get the callback synchronously on the current thread.
        if (c_3 instanceof Activity) {
            ((Activity) c_3).runOnUiThread(() -> resultHandler.onError(errorStatus));
            return;
        }
        resultHandler.onError(errorStatus);
    }

    @Override
    public void b(ErrorStatus errorStatus) {
        // Only a null status is replaced, with code 39. A non-null status is forwarded unchanged,
        // yet the timeout message is logged either way.
        if (errorStatus == null) {
            errorStatus = new ErrorStatus(39, "timeout. retry again");
        }
        Logger2.info("QrCodeLoginTask", "timeout. retry again", true);
        a(errorStatus);
    }

    private ResultCallback createCallback() {
        return new ResultCallback.Stub() {
            @Override
            public void onResult(int retCode, final String result) {
                Logger2.info("QrCodeLoginTask", "getCallback retCode:" + retCode, true);
                // Once the inherited flag b_3 reads true, a late result is dropped: b() is not
                // called and the handler hears nothing from this callback.
                if (QrCodeLoginTask.this.b_3.get()) {
                    Logger2.info("QrCodeLoginTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                // b() is called before the code is mapped, so it runs whether the outcome is
                // success or error.
                QrCodeLoginTask.this.b();
                handleResultCode(retCode, result);
            }

            // These callback methods ignore their input; only onResult moves the task forward.
            @Override
            public void onStatus(int code) {
            }

            @Override
            public void onIntent(int code, Intent intent) {
            }

            @Override
            public void onBundle(int code, Bundle bundle) {
            }

            @Override
            public void onMessage(int code, String message) {
            }

            @Override
            public void onResultBundle(int code, Bundle bundle) {
            }

            @Override
            public void onText(int code, String text) {
            }

            @Override
            public void onDataBundle(int code, Bundle bundle) {
            }
        };
    }

    private void handleResultCode(int resultCode, String result) {
        // Only 666 counts as success. Every other code becomes an error, and most are remapped to
        // the SDK's own numbers.
        if (666 == resultCode) {
            // A success code with a null result is reported as an error carrying the service code.
            if (result == null) {
                Logger2.info("QrCodeLoginTask", "dealGetTemporarySTResult request success but result bundle is null", true);
                a(new ErrorStatus(resultCode, "result is null"));
                return;
            }
            Logger2.info("QrCodeLoginTask", "dealGetTemporarySTResult request success", true);
            finishWithToken(result);
        } else if (8 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealGetTemporarySTResult call package no match", true);
            a(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (0 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult Account has not login", true);
            a(new ErrorStatus(31, "Account has not login"));
        } else if (1 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult signature invalid", true);
            a(new ErrorStatus(29, "Signature invalid"));
        } else if (2 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult serviceToken invalid", true);
            a(new ErrorStatus(30, "serviceToken invalid"));
        } else if (18 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult network unaviable", true);
            a(new ErrorStatus(5, "network unaviable"));
        } else if (2903 == resultCode) {
            // Codes 2903, 2901, 2904 and 16 pass the service's result string as the message, so
            // the message may be null.
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult need show ui", true);
            a(new ErrorStatus(71, result));
        } else if (2901 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult param error : " + result, true);
            a(new ErrorStatus(44, result));
        } else if (2904 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult Account is subject to risk control : " + result, true);
            a(new ErrorStatus(72, result));
        } else if (2920 == resultCode) {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult No value  of qrCode , scan qrcode out time.", true);
            a(new ErrorStatus(73, "No value  of qrCode , scan qrcode out time."));
        } else if (16 == resultCode) {
            Logger2.info("QrCodeLoginTask", "access server return error, retCode:" + resultCode, true);
            a(new ErrorStatus(56, result));
        } else {
            Logger2.info("QrCodeLoginTask", "dealPreLoginCodeResult Other errors : " + resultCode + " ,msg :" + result, true);
            a(new ErrorStatus(resultCode, result));
        }
    }

    /**
     * finish with token
     *
     * @param token token
     */
    public void finishWithToken(String token) {
        // The method is public, and the token reaches onFinish exactly as received from the
        // service.
        if (resultHandler == null) {
            Logger2.info("QrCodeLoginTask", "onFinish : handler is null!", true);
            return;
        }
        if (c_3 instanceof Activity) {
            ((Activity) c_3).runOnUiThread(() -> resultHandler.onFinish(token));
            return;
        }
        resultHandler.onFinish(token);
    }

}
