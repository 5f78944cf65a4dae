/*
 * Works out a device country code by trying, in order, the region system property, the part after
 * the last hyphen of the locale system property, and the default Java locale's country. It returns
 * an empty string if all of these are empty.
 */
package com.hihonor.appgallery.base.region;

import android.text.TextUtils;

import com.hihonor.appgallery.base.os.HnSystemProperties;
import com.hihonor.secure.android.common.util.SafeString;

import java.util.Locale;

@Deprecated
public abstract class RegionUtils {
    @Deprecated
    public static boolean isChinaROM() {
        // The comparison ignores case, so "cn" also counts.
        if ("CN".equalsIgnoreCase(getProductCountry())) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static String getProductCountry() {
        String region = HnSystemProperties.get("ro.product.locale.region", "");
        if (!TextUtils.isEmpty(region)) {
            return region;
        }
        String productLocale = HnSystemProperties.get("ro.product.locale", "");
        if (!TextUtils.isEmpty(productLocale)) {
            // For example "zh-CN" has its last hyphen at index 2, so the text from index 3, "CN",
            // is returned; a value with no hyphen falls through to the default locale.
            int lastIndexOf = productLocale.lastIndexOf("-");
            if (lastIndexOf != -1) {
                return SafeString.substring(productLocale, lastIndexOf + 1);
            }
        }
        String localCountry = getLocalCountry();
        if (!TextUtils.isEmpty(localCountry)) {
            return localCountry;
        }
        return "";
    }

    public static String getLocalCountry() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }
        String country = locale.getCountry();
        return country != null ? country : "";
    }
}
