/*
 * Signs in silently to the account service and caches the first account and its user info in
 * static fields for the rest of the app. getInstance creates the singleton lazily and then calls
 * getLogin on every call, so each call blocks the calling thread for up to five seconds. During
 * that wait, getAccountInfo starts a silent sign-in and the handler callbacks count down a latch.
 * When the wait ends, the results gathered for that request replace cloudAccount and
 * userAccountInfoList together, and the instance getters just read those static fields.
 */
package com.hihonor.assistant.express.utils;

import android.os.Bundle;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.UserAccountInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 帐户帮助
 *
 */
public class AccountHelper {
    public static final String TAG = "AccountHelper";
    public static final int LOGIN_CHANNEL_ID = 58000001;
    /**
     * Upper bound in milliseconds for the wait in getLogin: 5 * 1000 = 5000.
     */
    public static final long TIMEOUT_TIME = 5 * 1000;
    public static String CLIENT_ID_RELEASE = "YOUR_CLIENT_ID";
    public static volatile AccountHelper accountHelper;
    public static volatile List<UserAccountInfo> userAccountInfoList;
    public static volatile CloudAccount cloudAccount;

    /**
     * Double-checked locking on the volatile field creates one instance, while the login refresh
     * runs outside the lock on every call, including the first.
     */
    public static AccountHelper getInstance() {
        if (accountHelper == null) {
            synchronized (AccountHelper.class) {
                if (accountHelper == null) {
                    accountHelper = new AccountHelper();
                }
            }
        }
        // getInstance therefore blocks until a login result arrives or the five-second timeout
        // passes.
        getLogin();
        return accountHelper;
    }

    /**
     * 获取账户信息
     *
     * @param loginHandler 登录处理程序
     */
    public static void getAccountInfo(LoginHandler loginHandler) {
        // A new scope array is built on each call, and clone keeps the list handed to the builder
        // separate from it.
        String[] scopes = getScopes();
        Bundle bundle = CloudAccountManager.buildSilentSignInPara(CLIENT_ID_RELEASE,
                LOGIN_CHANNEL_ID,
                Arrays.asList(scopes.clone()),
                true, true);
        // Sign-in is asynchronous, and its outcome arrives through the supplied LoginHandler.
        CloudAccountManager.silentSignIn(ContextUtils.getContext(), ContextUtils.getContext().getPackageName(), bundle,
                loginHandler);
    }

    public static void getLogin() {
        // Results are collected per request and published once the wait ends, so a failed login
        // leaves nothing from an earlier one. After return both stay null unless a callback filled them in time.
        AtomicReference<List<UserAccountInfo>> accountInfoResult = new AtomicReference<>();
        AtomicReference<CloudAccount> accountResult = new AtomicReference<>();
        // Each handler path shown ends with one countDown; on success it happens only after the
        // user info request finishes.
        CountDownLatch countDownLatch1 = new CountDownLatch(1);
        getAccountInfo(new LoginHandler() {
            @Override
            public void onLogin(CloudAccount[] accounts, int loginState) {
                if (accounts == null || accounts.length == 0) {
                    LogUtil.error(TAG, "no account info");
                    countDownLatch1.countDown();
                    return;
                }
                LogUtil.info(TAG, "account info size:" + accounts.length);
                // Only the first account is used, and it is stored before user info is requested,
                // so a user info failure still publishes the account.
                CloudAccount firstAccount = accounts[0];
                accountResult.set(firstAccount);
                firstAccount.getUserInfo(ContextUtils.getContext(), "1001", new CloudRequestHandler() {
                    @Override
                    public void onFinish(Bundle bundle) {
                        ArrayList<UserAccountInfo> userAccountInfos = bundle.getParcelableArrayList("userAccountInfo");
                        // A null or empty list leaves the user info result null instead of storing
                        // an empty list.
                        if (userAccountInfos != null && !userAccountInfos.isEmpty()) {
                            accountInfoResult.set(userAccountInfos);
                        }
                        countDownLatch1.countDown();
                    }

                    @Override
                    public void onError(ErrorStatus errStatus) {
                        LogUtil.error(TAG, "query honor id message error");
                        countDownLatch1.countDown();
                    }
                });
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                LogUtil.error(TAG, "onError code:" + errorStatus.getErrorCode()
                        + ", reason:" + errorStatus.getErrorReason());
                countDownLatch1.countDown();
            }

            @Override
            public void onLogout(CloudAccount[] accounts, int loginState) {
                LogUtil.error(TAG, "onLogout");
                countDownLatch1.countDown();
            }

            @Override
            public void onFinish(CloudAccount[] accounts) {
                LogUtil.error(TAG, "onFinish");
                countDownLatch1.countDown();
            }
        });
        try {
            // On timeout the callbacks can still run later, but they only write this request's
            // local results, which are no longer published.
            boolean isInTime = countDownLatch1.await(TIMEOUT_TIME, TimeUnit.MILLISECONDS);
            LogUtil.info(TAG, "is inTime: " + isInTime);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "await InterruptedException");
            Thread.currentThread().interrupt();
        }
        // Both fields are replaced in one block under the class lock, each with this request's
        // result or null.
        synchronized (AccountHelper.class) {
            cloudAccount = accountResult.get();
            userAccountInfoList = accountInfoResult.get();
        }
    }

    /**
     * Returns a new array on each call, holding only the "openid" scope.
     */
    public static String[] getScopes() {
        return new String[] {
                "openid"
        };
    }

    public CloudAccount getCloudAccount() {
        return cloudAccount;
    }

    public List<UserAccountInfo> getUserAccountInfoList() {
        return userAccountInfoList;
    }
}
