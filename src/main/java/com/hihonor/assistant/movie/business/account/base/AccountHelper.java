/*
 * Wraps calls to the cloud account SDK. When the class loads, it picks clientId and subAppId once
 * from a system property. It then uses them with a fixed channel id and the single openid scope to
 * check login state, sign in silently, or fetch authorization info for the sub-app.
 */
package com.hihonor.assistant.movie.business.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.handler.LoginStateCallback;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;

import java.util.Arrays;

/**
 * 账号登录相关工具类
 *
 */
public class AccountHelper {

    public static final String TAG = "AccountHelper";

    public static final String KEY_ENV_PROPERTIES = "intelli_cloud_access_url";

    public static final String BETA_ENV = "beta";
    public static final String DEV_ENV = "dev";

    // 应用体系下的clientId
    public static String clientId;
    // 应用体系下的subAppId
    public static String subAppId;

    // 接入产品使用的服务ID
    public static final int LOGIN_CHANNEL_ID = 58000001;

    // 获取账号登录状态超时时间
    public static final int GET_LOGIN_TIMEOUT = 2;

    static {
        // Read once in the static initializer, so the chosen ids stay fixed for the life of the
        // loaded class.
        String envUrl = SystemPropertiesEx.get(KEY_ENV_PROPERTIES);
        // Dev is tested before beta, so a value that contains both selects dev; an empty or
        // missing value falls through to production.
        if (!TextUtils.isEmpty(envUrl) && envUrl.contains(DEV_ENV)) {
            LogUtil.info(TAG, "current env is %s", DEV_ENV);
            clientId = "YOUR_TEST_CLIENT_ID";
            subAppId = "YOUR_DEV_SUB_APP_ID";
        } else if (!TextUtils.isEmpty(envUrl) && envUrl.contains(BETA_ENV)) {
            LogUtil.info(TAG, "current env is %s", BETA_ENV);
            clientId = "YOUR_TEST_CLIENT_ID";
            subAppId = "YOUR_BETA_SUB_APP_ID";
        } else {
            LogUtil.info(TAG, "current env is produce");
            clientId = "YOUR_PROD_CLIENT_ID";
            subAppId = "YOUR_PROD_SUB_APP_ID";
        }
    }

    /**
     * 判断是否登录账号
     *
     * @return true登录了账号
     */
    public static boolean isHonorAccountLogin() {
        // Synchronous check through the Android AccountManager, without calling the SDK: it is
        // true when at least one account of this type exists on the device.
        AccountManager accountManager = AccountManager.get(ContextUtils.getContext());
        Account[] accounts = accountManager.getAccountsByType("com.hihonor.id");
        // A null or empty array both count as not logged in.
        boolean isLogin = accounts != null && accounts.length > 0;
        LogUtil.info(TAG, "isLogin：%s", isLogin);
        return isLogin;
    }

    /**
     * Description: 异步接口判断账号登录状态
     * @param loginStateCallback login status callback
     */
    public static void isLogin(LoginStateCallback loginStateCallback) {
        // Asynchronous: the result arrives in loginStateCallback, and the wait is bounded by
        // GET_LOGIN_TIMEOUT.
        CloudAccountManager.isLogin(ContextUtils.getContext(), GET_LOGIN_TIMEOUT, loginStateCallback);
    }

    /**
     * 静默登录获取账号
     *
     * @param handler 授权登录handler
     */
    public static void silentOauth(CloudAccountHandler handler) {
        // Silent sign-in with the app's own clientId; it differs from cpSilentOauth only in
        // leaving out subAppId.
        Bundle options = CloudAccountManager.buildSilentSignInPara(
                clientId, LOGIN_CHANNEL_ID, Arrays.asList(getScopes().clone()), true, true);
        CloudAccountManager.silentSignIn(ContextUtils.getContext(),
                ContextUtils.getContext().getPackageName(), options, handler);
    }

    /**
     * 于登陆的方式获取给CP的帐号AuthInfo
     *
     * @param handler 授权登录handler
     */
    public static void cpSilentOauth(CloudAccountHandler handler) {
        // Same options as silentOauth, with getSubAppId() added as the last argument.
        Bundle options = CloudAccountManager.buildSilentSignInPara(
                clientId, LOGIN_CHANNEL_ID, Arrays.asList(getScopes().clone()), true, true, getSubAppId());
        CloudAccountManager.silentSignIn(ContextUtils.getContext(), ContextUtils.getContext().getPackageName(),
                options, handler);
    }

    /**
     * 获取给CP的帐号
     *
     * @param cloudAccountHandler 授权完成handler
     */
    public static void getCpAuthInfo(CloudAccountHandler cloudAccountHandler) {
        Context context = ContextUtils.getContext();
        // Unlike the silent calls, this passes the scope array directly rather than as a list,
        // together with subAppId.
        CloudAccountManager.getAuthInfo(context, context.getPackageName(), clientId, getScopes(),
                LOGIN_CHANNEL_ID, subAppId, true, cloudAccountHandler);
    }

    /**
     * Description:获取用户信息
     */
    public static void getUserInfo(@NonNull CloudAccount accountInfo, CloudRequestHandler cloudRequestHandler) {
        // The result arrives on cloudRequestHandler, not as a return value.
        accountInfo.getUserInfo(ContextUtils.getContext(), "1001", cloudRequestHandler);
    }

    /**
     * 获取应用ID
     *
     * @return 应用id
     */
    public static String getAppId() {
        // The app id is the same value as clientId for the environment chosen at class load.
        return clientId;
    }

    /**
     * 获取请求scope
     *
     * @return scope
     */
    public static String[] getScopes() {
        // A new array is built on every call, so a caller can change it without affecting other
        // callers.
        return new String[] {"openid"};
    }

    /**
     * 获取小应用appid
     *
     * @return appid
     */
    public static String getSubAppId() {
        return subAppId;
    }
}
