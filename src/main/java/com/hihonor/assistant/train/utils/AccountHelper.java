/*
 * Sets up the account sign-in identity for the train feature and wraps the Honor cloud account
 * calls that use it. A static initializer reads a system property once, when the class is first
 * used, and picks the clientId and subAppId pair for dev, beta or production; every sign-in method
 * then reads those static fields. The sign-in helpers build their request from clientId,
 * LOGIN_CHANNEL_ID and the scope list from getScopes, and hand results to the caller's handler
 * rather than returning them.
 */
package com.hihonor.assistant.train.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.train.business.handler.CloudAccountHandler;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.cloudservice.common.data.SignInOptionBuilder;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.handler.LoginStateCallback;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;

import java.util.Arrays;

public class AccountHelper {
    public static final String TAG = "AccountHelper";

    public static final String BETA_ENV = "beta";

    public static final String DEV_ENV = "dev";

    public static final String SCOPE_URL = "HONOR_MOBILE_NUMBER_SCOPE_URL";

    public static final String CLIENT_ID = "YOUR_TEST_CLIENT_ID";

    public static final String KEY_ENV_PROPERTIES = "intelli_cloud_access_url";

    public static final int LOGIN_CHANNEL_ID = 58000001;

    public static final int GET_LOGIN_TIMEOUT = 2;

    public static final int CLIENT_TYPE = 7;

    /**
     * Public and non-final, so any code can replace these after the static block runs; getAppId
     * and getSubAppId return whatever is current.
     */
    public static String clientId;
    public static String subAppId;

    static {
        String envUrl = SystemPropertiesEx.get(KEY_ENV_PROPERTIES);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "dev:%s", envUrl);
        }
        // Dev is tested before beta, so a URL containing both words picks dev; an empty or missing
        // property, or one with neither word, falls to production.
        if (!TextUtils.isEmpty(envUrl) && envUrl.contains(DEV_ENV)) {
            LogUtil.info(AccountHelper.TAG, "current env is %s", DEV_ENV);
            clientId = "YOUR_TEST_CLIENT_ID";
            subAppId = "YOUR_DEV_SUB_APP_ID";
        } else if (!TextUtils.isEmpty(envUrl) && envUrl.contains(BETA_ENV)) {
            LogUtil.info(AccountHelper.TAG, "current env is %s", BETA_ENV);
            clientId = "YOUR_TEST_CLIENT_ID";
            subAppId = "YOUR_BETA_SUB_APP_ID";
        } else {
            LogUtil.info(AccountHelper.TAG, "current env is produce");
            clientId = "YOUR_CLIENT_ID";
            subAppId = "YOUR_SUB_APP_ID";
        }
    }

    /**
     * Builds a new array on each call; the third scope comes from TrainPropertiesUtil under
     * SCOPE_URL, so its value depends on that property source.
     */
    public static String[] getScopes() {
        return new String[]{
                "openid",
                "profile",
                TrainPropertiesUtil.getPropertyValue(SCOPE_URL)
        };
    }

    public static void isLogin(LoginStateCallback callback) {
        CloudAccountManager.isLogin(ContextUtils.getContext(), GET_LOGIN_TIMEOUT, callback);
    }

    /**
     * Checks only the local Android account store for accounts of type com.hihonor.id, returning
     * true if at least one exists; it makes no cloud call.
     */
    public static boolean isHonorAccountLogin() {
        AccountManager accountManager = AccountManager.get(ContextUtils.getContext());
        Account[] accounts = accountManager.getAccountsByType("com.hihonor.id");

        return accounts != null && accounts.length > 0;
    }

    public static void silentOauth(CloudAccountHandler cloudAccountHandler) {
        Bundle bundle = CloudAccountManager.buildSilentSignInPara(clientId, LOGIN_CHANNEL_ID, Arrays.asList(getScopes().clone()), true, true);

        CloudAccountManager.silentSignIn(
                ContextUtils.getContext(),
                ContextUtils.getContext().getPackageName(),
                bundle,
                cloudAccountHandler);
    }

    /**
     * Differs from silentOauth only by passing subAppId as an extra argument to
     * buildSilentSignInPara.
     */
    public static void cpSilentOauth(CloudAccountHandler cloudAccountHandler) {
        LogUtil.info(TAG, "getSubAppId() : " + getSubAppId() + " clientId:  " + clientId);
        Bundle bundle = CloudAccountManager.buildSilentSignInPara(clientId, LOGIN_CHANNEL_ID, Arrays.asList(getScopes().clone()), true, true, getSubAppId());

        CloudAccountManager.silentSignIn(
                ContextUtils.getContext(),
                ContextUtils.getContext().getPackageName(),
                bundle,
                cloudAccountHandler);
    }

    /**
     * Builds the request with SignInOptionBuilder instead of a bundle, sending both app ids, the
     * channel, the scopes and login level 1.
     */
    public static void getCpAuthInfo(CloudAccountHandler cloudAccountHandler) {
        CloudAccountManager.getAuthInfo(ContextUtils.getContext(), new SignInOptionBuilder()
                .setAppId(clientId)
                .setSubAppId(subAppId)
                .setLoginChannel(LOGIN_CHANNEL_ID)
                .setScopes(Arrays.asList(getScopes().clone()))
                .setLoginLevel("1").createParams(), cloudAccountHandler);
    }

    //跳转honor site，设置needAuth=false，直接通过account获取
    public static void jumpHonorLoginPage(CloudAccountHandler cloudAccountHandler) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginChannel", LOGIN_CHANNEL_ID);
        bundle.putInt("reqClientType", CLIENT_TYPE);
        bundle.putBoolean("AIDL", false);
        bundle.putBoolean("needAuth", false);
        Context context = ContextUtils.getContext();

        CloudAccountManager.getAccountsByType(
                context,
                context.getPackageName(),
                bundle,
                cloudAccountHandler,
                "1");
    }

    /**
     * Delegates to the given account's getUserInfo with the application context and the fixed
     * value 1001, delivering the result to cloudRequestHandler.
     */
    public static void getUserInfo(@NonNull CloudAccount userAccount,
                                   CloudRequestHandler cloudRequestHandler) {
        userAccount.getUserInfo(
                ContextUtils.getContext(),
                "1001",
                cloudRequestHandler);
    }

    public static String getAppId() {
        return clientId;
    }

    public static String getSubAppId() {
        return subAppId;
    }
}
