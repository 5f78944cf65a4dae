package com.hihonor.framework.network.grs.local.model;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsApp;

/** Stand-in for the device maker's GRS SDK class CountryCodeBean: the device's country code. */
public class CountryCodeBean {
    private final String countryCode;

    public CountryCodeBean(Context context, boolean enableNetwork) {
        countryCode = GrsApp.getInstance().getIssueCountryCode(context);
    }

    public String getCountryCode() {
        return countryCode;
    }
}
