package com.hihonor.cloudservice.common.data;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the HONOR ID SDK's SignInOptions: what a sign-in asks for (app, channel, scopes, level). */
public class SignInOptions {
    private final String appId;

    private final String subAppId;

    private final int loginChannel;

    private final List<String> scopes;

    private final String loginLevel;

    SignInOptions(String appId, String subAppId, int loginChannel, List<String> scopes, String loginLevel) {
        this.appId = appId;
        this.subAppId = subAppId;
        this.loginChannel = loginChannel;
        this.scopes = scopes == null ? new ArrayList<>() : new ArrayList<>(scopes);
        this.loginLevel = loginLevel;
    }

    public String getAppId() {
        return appId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public int getLoginChannel() {
        return loginChannel;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public String getLoginLevel() {
        return loginLevel;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("subAppId", subAppId);
        bundle.putInt("loginChannel", loginChannel);
        bundle.putStringArrayList("scopes", new ArrayList<>(scopes));
        bundle.putString("loginLevel", loginLevel);
        return bundle;
    }
}
