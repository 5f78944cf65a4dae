package com.hihonor.framework.network.grs;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.Locale;

/** Stand-in for the device maker's GRS SDK class GrsApp: the brand name and the device's issue country. */
public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private static final String BRAND = "hihonor";

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand name followed by the separator. */
    public String getBrand(String separator) {
        return separator == null ? BRAND : BRAND + separator;
    }

    /** The issue country: system property ro.product.locale.region, else the locale's country. */
    public String getIssueCountryCode(Context context) {
        String region = SystemProperties.get("ro.product.locale.region", "");
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        return region.toUpperCase(Locale.ROOT);
    }
}
