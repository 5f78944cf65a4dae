package com.hihonor.cloudservice.honorid.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the HONOR ID SDK's request task base (obfuscated name a): a() sends the request, b() is
 * called when the answer came in time, b(ErrorStatus) when the time-out hit first; the results go to the
 * LoginHandler on the main thread.
 */
public abstract class a {
    /** The caller's context. */
    protected final Context c_3;

    /** Set once the time-out has fired; late answers are dropped. */
    protected final AtomicBoolean b_3 = new AtomicBoolean(false);

    private final LoginHandler handler;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (b_3.compareAndSet(false, true)) {
                b(null);
            }
        }
    };

    public a(Context context) {
        this(context, null);
    }

    public a(Context context, LoginHandler handler) {
        this.c_3 = context;
        this.handler = handler;
    }

    /** Sends the request. */
    public abstract void a();

    /** The request timed out; errorStatus may be null. */
    public abstract void b(ErrorStatus errorStatus);

    /** Starts the request with a time-out in milliseconds. */
    public void start(long timeoutMillis) {
        mainHandler.postDelayed(timeout, timeoutMillis);
        a();
    }

    /** The answer came: the time-out is cancelled. */
    public void b() {
        mainHandler.removeCallbacks(timeout);
    }

    public void a(ErrorStatus errorStatus) {
        if (handler != null) {
            mainHandler.post(() -> handler.onError(errorStatus));
        }
    }

    public void a(CloudAccount[] accounts, int index) {
        if (handler != null) {
            mainHandler.post(() -> handler.onLogin(accounts, index));
        }
    }
}
