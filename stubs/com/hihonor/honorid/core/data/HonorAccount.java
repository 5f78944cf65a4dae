package com.hihonor.honorid.core.data;

import android.os.Bundle;

/**
 * Stand-in for the HONOR ID SDK's HonorAccount: the signed-in account as the ID app hands it over. The
 * one-letter accessors keep the SDK's names; each sets or reads one field named below.
 */
public class HonorAccount {
    private String accountName;
    private String uid;
    private String deviceId;
    private String deviceType;
    private int siteId;
    private String serviceToken;
    private String userId;
    private String packageName;
    private String accountType;
    private String loginUserName;
    private String countryIsoCode;
    private String stValidStatus;
    private String uuid;
    private String asServerDomain;
    private String casServerDomain;
    private String siteDomain;
    private int homeZone;

    /** Fills the fields from the bundle the ID app returns; keys missing from it leave the field as it is. */
    public HonorAccount a(Bundle bundle) {
        if (bundle == null) {
            return this;
        }
        accountName = bundle.getString("accountName", accountName);
        uid = bundle.getString("uid", uid);
        deviceId = bundle.getString("deviceId", deviceId);
        deviceType = bundle.getString("deviceType", deviceType);
        siteId = bundle.getInt("siteId", siteId);
        serviceToken = bundle.getString("serviceToken", serviceToken);
        userId = bundle.getString("userId", userId);
        packageName = bundle.getString("packageName", packageName);
        accountType = bundle.getString("accountType", accountType);
        loginUserName = bundle.getString("loginUserName", loginUserName);
        countryIsoCode = bundle.getString("countryIsoCode", countryIsoCode);
        stValidStatus = bundle.getString("STValidStatus", stValidStatus);
        uuid = bundle.getString("uuid", uuid);
        asServerDomain = bundle.getString("as_server_domain", asServerDomain);
        casServerDomain = bundle.getString("cas_server_domain", casServerDomain);
        siteDomain = bundle.getString("siteDomain", siteDomain);
        homeZone = bundle.getInt("homeZone", homeZone);
        return this;
    }

    /** as-server domain. */
    public HonorAccount a(String value) {
        asServerDomain = value;
        return this;
    }

    /** home zone. */
    public HonorAccount a(int value) {
        homeZone = value;
        return this;
    }

    /** site id. */
    public void b(int value) {
        siteId = value;
    }

    /** account name. */
    public String c() {
        return accountName;
    }

    /** account name. */
    public void c(String value) {
        accountName = value;
    }

    /** account type. */
    public void d(String value) {
        accountType = value;
    }

    /** cas-server domain. */
    public void e(String value) {
        casServerDomain = value;
    }

    /** uid. */
    public void g(String value) {
        uid = value;
    }

    /** device type. */
    public void h(String value) {
        deviceType = value;
    }

    /** country ISO code. */
    public void j(String value) {
        countryIsoCode = value;
    }

    /** login user name. */
    public void l(String value) {
        loginUserName = value;
    }

    /** service-token valid status. */
    public void n(String value) {
        stValidStatus = value;
    }

    /** site domain. */
    public void r(String value) {
        siteDomain = value;
    }

    /** device id. */
    public void s(String value) {
        deviceId = value;
    }

    /** service token. */
    public void t(String value) {
        serviceToken = value;
    }

    /** package name. */
    public void u(String value) {
        packageName = value;
    }

    /** uuid. */
    public void v(String value) {
        uuid = value;
    }

    /** uuid. */
    public String w() {
        return uuid;
    }

    /** user id. */
    public void x(String value) {
        userId = value;
    }

    public String getUserId() {
        return userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }
}
