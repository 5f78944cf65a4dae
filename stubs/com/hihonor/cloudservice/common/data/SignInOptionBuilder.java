package com.hihonor.cloudservice.common.data;

import java.util.List;

/** Stand-in for the HONOR ID SDK's SignInOptionBuilder. */
public class SignInOptionBuilder {
    private String appId;

    private String subAppId;

    private int loginChannel;

    private List<String> scopes;

    private String loginLevel;

    public SignInOptionBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SignInOptionBuilder setSubAppId(String subAppId) {
        this.subAppId = subAppId;
        return this;
    }

    public SignInOptionBuilder setLoginChannel(int loginChannel) {
        this.loginChannel = loginChannel;
        return this;
    }

    public SignInOptionBuilder setScopes(List<String> scopes) {
        this.scopes = scopes;
        return this;
    }

    public SignInOptionBuilder setLoginLevel(String loginLevel) {
        this.loginLevel = loginLevel;
        return this;
    }

    public SignInOptions createParams() {
        return new SignInOptions(appId, subAppId, loginChannel, scopes, loginLevel);
    }
}
