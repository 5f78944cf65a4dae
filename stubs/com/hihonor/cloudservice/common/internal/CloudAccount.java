package com.hihonor.cloudservice.common.internal;

import android.content.Context;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.HonorAccount;

import sdk.account.core.login.CloudAccountHelper;

/** Stand-in for the HONOR ID SDK's CloudAccount: a signed-in account as the app sees it. */
public class CloudAccount {
    private final HonorAccount account;

    public CloudAccount(CloudAccountHelper helper) {
        this.account = helper == null ? null : helper.getAccount();
    }

    public String getAccountName() {
        return account == null ? null : account.c();
    }

    public String getUserId() {
        return account == null ? null : account.getUserId();
    }

    /** The app-scoped id comes only with an authorization by the ID app, which this host has not. */
    public String getOpenId() {
        return null;
    }

    public String getAccessToken() {
        return account == null ? null : account.getServiceToken();
    }

    public String getServerAuthCode() {
        return null;
    }

    public String getDeviceId() {
        return account == null ? null : account.getDeviceId();
    }

    public String getAccountType() {
        return account == null ? null : account.getAccountType();
    }

    public String getCountryCode() {
        return account == null ? null : account.getCountryIsoCode();
    }

    /** Asks the ID app for the account's data; answered through the handler. */
    public void getUserInfo(Context context, String queryRange, CloudRequestHandler handler) {
        if (handler != null) {
            handler.onError(CloudAccountManager.serviceUnavailable());
        }
    }
}
