/*
 * Bound service that signs a user in through CloudAccountManager and reports the outcome to a
 * remote ILoginCallback as a Bundle. accountLogin first checks the login state. If the user is
 * already signed in, it goes straight to silentLogin; otherwise jumpHonorLoginPage asks
 * getAccountsByType for an account and, once one comes back, also calls silentLogin. Silent
 * sign-in results land in AccountLoginHandler, which ends in loginSuccessCallback or
 * loginFailedCallback. The static block picks the client id from a system property when the class
 * loads.
 */
package com.hihonor.assistant.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.cloudservice.common.data.SignInOptionBuilder;
import com.hihonor.cloudservice.common.data.SignInOptions;
import com.hihonor.cloudservice.common.handler.LoginStateCallback;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录服务
 *
 */
public class AccountLoginService extends Service {
    public static final String TAG = "AccountLoginService";

    /**
     * Set in the static block and used as the app id in silentLogin's SignInOptions.
     */
    public static String clientId;

    public static final String KEY_ENV_PROPERTIES = "intelli_cloud_access_url";

    public static final String DEV_ENV = "dev";

    public static final String BETA_ENV = "beta";

    public static final int CLIENT_TYPE = 7;

    public static final int GET_LOGIN_TIMEOUT = 2;

    public static final int LOGIN_CHANNEL_ID = 58000001;

    public static final String KEY_USER_ID = "userId";

    public static final String KEY_OPEN_ID = "openId";

    public static final String KEY_UDID = "uDid";

    public static final String KEY_IS_LOGGED = "isLogged";

    public static final String KEY_LOGIN_SUCCESS = "isLoginSuccess";

    /**
     * 标记是否已经重试一次登录，检测到错误码31、39时只重试一次
     */
    public static boolean isRetryOnce;

    static {
        // The environment is chosen by substring. A URL containing "dev" takes the first branch,
        // then "beta" is checked. An empty or missing property, or any other URL, falls to the
        // production id. Because "dev" is tested first, a URL containing both words takes the dev
        // branch.
        String url = SystemPropertiesEx.get(KEY_ENV_PROPERTIES);
        if (!TextUtils.isEmpty(url) && url.contains(DEV_ENV)) {
            LogUtil.info(TAG, "current env is %s", DEV_ENV);
            clientId = "<DEV_CLIENT_ID>";
        } else if (!TextUtils.isEmpty(url) && url.contains(BETA_ENV)) {
            LogUtil.info(TAG, "current env is %s", BETA_ENV);
            clientId = "<DEV_CLIENT_ID>";
        } else {
            LogUtil.info(TAG, "current env is produce");
            clientId = "<PRODUCE_CLIENT_ID>";
        }
    }

    /**
     * Returned from onBind; each login call from a client goes straight to accountLogin.
     */
    public final ILoginService.Stub binder = new ILoginService.Stub() {
        @Override
        public void login(ILoginCallback callback) {
            accountLogin(callback);
        }
    };

    /**
     * Starts the flow by asking whether an account is already signed in. The answer decides
     * between silent sign-in with isLogged true and the account page path, which later reports
     * isLogged false.
     */
    public static void accountLogin(ILoginCallback callback) {
        LoginStateCallback stateCallback = new LoginStateCallback() {
            @Override
            public void result(boolean isLogin, int resultCode) {
                LogUtil.info(TAG, "handleResult isLogin: %s", isLogin);
                if (!isLogin) {
                    jumpHonorLoginPage(callback);
                } else {
                    silentLogin(callback, true);
                }
            }
        };
        CloudAccountManager.isLogin(ContextUtils.getContext(), GET_LOGIN_TIMEOUT, stateCallback);
    }

    public static void jumpHonorLoginPage(ILoginCallback callback) {
        // Overrides both callbacks of the base handler. A valid account from the page is not
        // reported directly but starts silentLogin, and some errors trigger one retry.
        AccountLoginHandler accountLoginHandler = new AccountLoginHandler(callback, false) {
            @Override
            public void onLogin(CloudAccount[] cloudAccount, int resultCode) {
                // Any account result resets the retry flag, so a later flow may retry again.
                isRetryOnce = false;
                if ((cloudAccount == null) || (cloudAccount.length == 0)) {
                    LogUtil.error(AccountLoginService.TAG, "no account info");
                    loginFailedCallback(callback, false);
                    return;
                }
                if ((resultCode == -1) || (resultCode >= cloudAccount.length)) {
                    LogUtil.error(AccountLoginService.TAG, "wrong index");
                    loginFailedCallback(callback, false);
                    return;
                }
                CloudAccount account = cloudAccount[resultCode];
                if (account == null) {
                    LogUtil.error(AccountLoginService.TAG, "cloudAccount == null");
                    loginFailedCallback(callback, false);
                    return;
                }
                // 登录页返回账号后，再通过静默登录获取账号信息
                silentLogin(callback, false);
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                LogUtil.warn(AccountLoginService.TAG, "jumpHonorLoginPage " + errorStatus.getErrorCode() + ", " +
                        errorStatus.getErrorReason());
                int errorCode = errorStatus.getErrorCode();
                // Codes 31 and 39 restart this method once. The first such error sets isRetryOnce
                // and re-enters; a second one finds the flag true, clears it and reports failure.
                // The flag is static, so it is shared by every flow in the process.
                if ((errorCode == 31 || errorCode == 39) && !isRetryOnce) {
                    isRetryOnce = true;
                    jumpHonorLoginPage(callback);
                } else {
                    isRetryOnce = false;
                    loginFailedCallback(callback, false);
                }
            }
        };
        // Request options sent to getAccountsByType together with this package name and the
        // handler above.
        Bundle apiOptions = new Bundle();
        apiOptions.putInt("loginChannel", LOGIN_CHANNEL_ID);
        apiOptions.putInt("reqClientType", CLIENT_TYPE);
        apiOptions.putBoolean("AIDL", false);
        apiOptions.putBoolean("needAuth", false);
        Context context = ContextUtils.getContext();
        CloudAccountManager.getAccountsByType(
                context, context.getPackageName(), apiOptions, accountLoginHandler, "1");
    }

    /**
     * 拉起静默登录，获取信息 isLogged：登录前是否已处于登录状态
     */
    public static void silentLogin(ILoginCallback callback, boolean isLogged) {
        // A plain AccountLoginHandler, so the silent result goes straight to the success or
        // failure helpers with the given isLogged.
        AccountLoginHandler accountLoginHandler = new AccountLoginHandler(callback, isLogged);
        List<String> scopes = new ArrayList<>();
        scopes.add("openid");
        scopes.add("profile");
        SignInOptions signInOptions = new SignInOptionBuilder()
                .setAppId(clientId)
                .setLoginChannel(LOGIN_CHANNEL_ID)
                .setScopes(scopes)
                .setLoginLevel("0")
                .createParams();
        CloudAccountManager.silentSignIn(ContextUtils.getContext(), signInOptions, accountLoginHandler);
    }

    /**
     * Reports failure with isLogged as given and isLoginSuccess false. A null callback is only
     * logged. A RemoteException from the client, and any other exception, are caught and logged so
     * nothing propagates back to the caller.
     */
    public static void loginFailedCallback(ILoginCallback callback, boolean isLogged) {
        if (callback == null) {
            LogUtil.error(TAG, "Invalid parameters: callback is null");
            return;
        }
        Bundle result = new Bundle();
        try {
            result.putBoolean(KEY_IS_LOGGED, isLogged);
            result.putBoolean(KEY_LOGIN_SUCCESS, false);
            callback.onLoginComplete(result);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "callback RemoteException");
        } catch (Exception e) {
            LogUtil.error(TAG, "unexpected exception");
        }
    }

    /**
     * Reports success with isLoginSuccess true, the account's userId and openId, and the device
     * uDid from RomUtil. If either argument is null, it returns without calling back. Exceptions,
     * including one from getUdid, are only logged, and in that case the client receives no result.
     */
    public static void loginSuccessCallback(
            ILoginCallback callback, CloudAccount cloudAccount, boolean isLogged) {
        if (callback == null || cloudAccount == null) {
            LogUtil.error(TAG, "Invalid parameters: callback or cloudAccount is null");
            return;
        }
        Bundle result = new Bundle();
        try {
            result.putBoolean(KEY_IS_LOGGED, isLogged);
            result.putBoolean(KEY_LOGIN_SUCCESS, true);
            String userId = cloudAccount.getUserId();
            String openId = cloudAccount.getOpenId();
            result.putString(KEY_USER_ID, userId);
            result.putString(KEY_OPEN_ID, openId);
            result.putString(KEY_UDID, RomUtil.getUdid());
            callback.onLoginComplete(result);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "callback RemoteException");
        } catch (Exception e) {
            LogUtil.error(TAG, "unexpected exception");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder instance.
        return binder;
    }
}
