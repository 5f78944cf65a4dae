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
        String str = "";
        String str2 = HnSystemProperties.get("ro.product.locale.region", str);
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        String str3 = HnSystemProperties.get("ro.product.locale", str);
        if (!TextUtils.isEmpty(str3)) {
            // Takes the part after the last '-', so "zh-CN" gives "CN". A value without '-' falls
            // through to the default Locale.
            int lastIndexOf = str3.lastIndexOf("-");
            if (lastIndexOf != -1) {
                return SafeString.substring(str3, lastIndexOf + 1);
            }
        }
        String localCountry = getLocalCountry();
        if (!TextUtils.isEmpty(localCountry)) {
            return localCountry;
        }
        return str;
    }

    public static String getLocalCountry() {
        String str = "";
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return str;
        }
        String country = locale.getCountry();
        return country != null ? country : str;
    }
}
