package com.hihonor.cloudservice.honorid.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.cloudservice.common.data.SignInOptions;
import com.hihonor.cloudservice.common.handler.LoginStateCallback;
import com.hihonor.cloudservice.common.internal.AuthLoginHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HONOR ID SDK's CloudAccountManager. Whether an ID is signed in is read from the
 * system's accounts of type com.hihonor.id; signing in and authorizing need the ID app's account service,
 * which is not reachable from this host, so they answer with an error and no account, unless a test has
 * itself signed an account in through {@link #signInForTest}.
 */
public final class CloudAccountManager {
    public static final String ACCOUNT_TYPE = "com.hihonor.id";

    public static final int ERROR_SERVICE_UNAVAILABLE = 5;

    private static final Handler CALLBACKS = new Handler(Looper.getMainLooper());

    private static volatile CloudAccount signedInForTest;

    private CloudAccountManager() {
    }

    /** Only for tests: signs the account in as the ID app would (its system account is added too). */
    public static void signInForTest(Context context, CloudAccount account) {
        AccountManager.get(context).addAccountExplicitly(new Account(account.getAccountName(), ACCOUNT_TYPE), null, null);
        signedInForTest = account;
    }

    public static ErrorStatus serviceUnavailable() {
        return new ErrorStatus(ERROR_SERVICE_UNAVAILABLE, "HONOR ID account service not available");
    }

    public static Bundle buildSilentSignInPara(String appId, int loginChannel, List<String> scopes,
            boolean needAuth, boolean needAuthCode) {
        return buildSilentSignInPara(appId, loginChannel, scopes, needAuth, needAuthCode, null);
    }

    public static Bundle buildSilentSignInPara(String appId, int loginChannel, List<String> scopes,
            boolean needAuth, boolean needAuthCode, String subAppId) {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putInt("loginChannel", loginChannel);
        bundle.putStringArrayList("scopes", scopes == null ? new ArrayList<>() : new ArrayList<>(scopes));
        bundle.putBoolean("needAuth", needAuth);
        bundle.putBoolean("needAuthCode", needAuthCode);
        bundle.putBoolean("silentSignIn", true);
        if (subAppId != null) {
            bundle.putString("subAppId", subAppId);
        }
        return bundle;
    }

    /** Answers whether a system account of the ID type exists. */
    public static void isLogin(Context context, int timeout, LoginStateCallback callback) {
        if (callback == null) {
            return;
        }
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        boolean login = accounts != null && accounts.length > 0;
        post(() -> callback.result(login, 0));
    }

    public static void silentSignIn(Context context, String packageName, Bundle options, LoginHandler handler) {
        answer(handler);
    }

    public static void silentSignIn(Context context, SignInOptions options, LoginHandler handler) {
        answer(handler);
    }

    public static void getAccountsByType(Context context, String packageName, Bundle options, LoginHandler handler,
            String requestType) {
        answer(handler);
    }

    public static void getAuthInfo(Context context, SignInOptions options, AuthLoginHandler handler) {
        answer(handler);
    }

    public static void getAuthInfo(Context context, String packageName, String appId, String[] scopes,
            int loginChannel, String subAppId, boolean needAuthCode, AuthLoginHandler handler) {
        answer(handler);
    }

    /** @return an intent opening the ID app with the sign-in options, or null when it is not installed */
    public static Intent getSignInIntent(Activity activity, SignInOptions options) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm == null ? null : pm.getLaunchIntentForPackage(ACCOUNT_TYPE);
        if (intent != null && options != null) {
            intent.putExtras(options.toBundle());
        }
        return intent;
    }

    /** Answers the account a test signed in, or else that the ID service is not available. */
    private static void answer(LoginHandler handler) {
        CloudAccount account = signedInForTest;
        if (handler != null && account != null) {
            post(() -> handler.onLogin(new CloudAccount[] {account}, 0));
        } else if (handler != null) {
            post(() -> handler.onError(serviceUnavailable()));
        }
    }

    /** Answers arrive on the main thread: callers such as the feedback screen show toasts and finish from them. */
    private static void post(Runnable runnable) {
        CALLBACKS.post(runnable);
    }
}
