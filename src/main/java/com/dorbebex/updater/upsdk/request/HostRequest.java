/*
 * Picks the base URL for the two request types. Each resolver asks GrsClient for a host for the
 * device's current country and caches a non-empty answer, together with that country, in volatile
 * fields. When the lookup fails or returns nothing, the resolver falls back to a built-in default
 * decoded from a byte array. getAppMarketHost can rewrite the host for test mode, and
 * getUpdaterHost can skip resolution in favour of an alternate host chosen by a stored flag.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.dorbebex.updater.upsdk.util.CommonUtil2;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.Logger2;

public class HostRequest {
    private static final String TAG = "HostRequest";

    /**
     * The request classes append these paths directly to the host string without adding a
     * separator.
     */
    public static final String UPDATER_APP_DETAIL_PATH = "/appresource/v1/sdk/updater/appdetaillist";
    public static final String APP_MARKET_QUERY_PATH = "/distapi/updatersdkapi/v1/detail/base/query";

    // Hosts resolved via GRS, reused while the country stays the same
    private static volatile String updaterHost;
    private static volatile String updaterCountry;
    private static volatile String appMarketHost;
    private static volatile String appMarketCountry;

    /**
     * The built-in hosts and host fragments are kept as byte arrays and turned into Strings with
     * new String(bytes), using the platform default charset, each time they are used.
     */
    public static final byte[] DEFAULT_APP_MARKET_HOST = new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 97, 112, 112, 109, 97, 114, 107, 101, 116, 45, 100, 105, 115, 116, 97, 112, 105, 45, 100, 114, 99, 110, 46, 104, 105, 115, 112, 97, 99, 101, 46, 104, 105, 104, 111, 110, 111, 114, 99, 108, 111, 117, 100, 46, 99, 111, 109};
    public static final byte[] ALTERNATE_UPDATER_HOST = new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 97, 112, 112, 114, 101, 115, 111, 117, 114, 99, 101, 45, 103, 119, 45, 116, 101, 115, 116, 45, 100, 114, 99, 110, 46, 104, 105, 115, 112, 97, 99, 101, 46, 104, 105, 104, 111, 110, 111, 114, 99, 108, 111, 117, 100, 46, 99, 111, 109};
    public static final byte[] DEFAULT_UPDATER_HOST = new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 97, 112, 112, 114, 101, 115, 111, 117, 114, 99, 101, 45, 103, 119, 45, 100, 114, 99, 110, 46, 104, 105, 115, 112, 97, 99, 101, 46, 104, 105, 104, 111, 110, 111, 114, 99, 108, 111, 117, 100, 46, 99, 111, 109};
    /**
     * Key for the boolean read in useAlternateHost.
     */
    public static final byte[] ALTERNATE_HOST_KEY = new byte[]{116, 101, 115, 116, 72, 111, 115, 116};
    /**
     * In test mode getAppMarketHost replaces this fragment with TEST_HOST_PART.
     */
    public static final byte[] HOST_PART = new byte[]{45, 100, 105, 115, 116, 97, 112, 105, 45};
    public static final byte[] TEST_HOST_PART = new byte[]{45, 100, 105, 115, 116, 97, 112, 105, 45, 116, 101, 115, 116, 45};

    /**
     * The app name and the server-name and root-key pairs are passed to GrsClient; both servers
     * use the same root key.
     */
    public interface GrsConstants {
        String APP_NAME = "systemappsupdater";
        String UPDATER_SERVER_NAME = "com.hihonor.systemappsupdater.server";
        String UPDATER_ROOT = "ROOT";
        String APPMARKET_SERVER_NAME = "com.hihonor.upsdk.appmarket.server";
        String APPMARKET_ROOT = "ROOT";
    }

    /**
     * String.replace swaps every occurrence of the fragment, and a host that lacks the fragment is
     * returned unchanged.
     */
    public static String getAppMarketHost(Context context) {
        String host = resolveAppMarketHost(context);
        if (!isTestMode()) {
            return host;
        }

        return host.replace(new String(HOST_PART), new String(TEST_HOST_PART));
    }

    private static boolean isTestMode() {
        return UpdateCallAPI.isAppMarketTestMode();
    }

    private static String resolveAppMarketHost(Context context) {
        String country = DeviceUtils2.getCountry(context);
        // A refresh happens when either cached value is empty or the country has changed. For
        // example, if the cache holds one country and the device now reports another, a new lookup
        // runs. A null country never equals the cached one, so it also forces a lookup.
        boolean needRefresh = TextUtils.isEmpty(appMarketCountry)
            || TextUtils.isEmpty(appMarketHost)
            || !appMarketCountry.equals(country);
        if (!needRefresh) {
            return appMarketHost;
        }

        String grsHost = null;
        try {
            Logger2.info(TAG, "get grs host for appstore api, " + country);
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
            grsBaseInfo.setAppName(GrsConstants.APP_NAME);
            grsBaseInfo.setSerCountry(country);
            GrsClient grsClient = new GrsClient(context, grsBaseInfo);
            grsHost = grsClient.synGetGrsUrl(GrsConstants.APPMARKET_SERVER_NAME, GrsConstants.APPMARKET_ROOT);
        } catch (Throwable t) {
            Logger2.warn(TAG, "get grs host error " + t);
        }

        // Only a non-empty answer is cached. The fallback below is not stored, so the next call
        // tries the lookup again.
        if (!TextUtils.isEmpty(grsHost)) {
            appMarketHost = grsHost;
            appMarketCountry = country;
            return appMarketHost;
        }

        Logger2.warn(TAG, "grs host is empty");
        return new String(DEFAULT_APP_MARKET_HOST);
    }

    /**
     * Follows the same scheme as resolveAppMarketHost, with the updater server name and its own
     * pair of cache fields.
     */
    private static String resolveUpdaterHost(Context context) {
        String country = DeviceUtils2.getCountry(context);

        boolean needRefresh = TextUtils.isEmpty(updaterCountry)
            || TextUtils.isEmpty(updaterHost)
            || !updaterCountry.equals(country);
        if (!needRefresh) {
            return updaterHost;
        }

        String grsHost = null;
        try {
            Logger2.info(TAG, "get grs host for updater api, " + country);
            GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
            grsBaseInfo.setAppName(GrsConstants.APP_NAME);
            grsBaseInfo.setSerCountry(country);
            GrsClient grsClient = new GrsClient(context, grsBaseInfo);
            grsHost = grsClient.synGetGrsUrl(GrsConstants.UPDATER_SERVER_NAME, GrsConstants.UPDATER_ROOT);
        } catch (Throwable t) {
            Logger2.warn(TAG, "get grs host error " + t);
        }

        if (!TextUtils.isEmpty(grsHost)) {
            updaterHost = grsHost;
            updaterCountry = country;
            return updaterHost;
        }

        Logger2.warn(TAG, "grs host is empty");
        return new String(DEFAULT_UPDATER_HOST);
    }

    public static String getUpdaterHost(Context context) {
        // The alternate-host flag is checked on every call; when it is true, both the cache and
        // the lookup are skipped.
        if (useAlternateHost(context)) {
            return new String(ALTERNATE_UPDATER_HOST);
        }

        return resolveUpdaterHost(context);
    }

    private static boolean useAlternateHost(Context context) {
        // Reads the flag through CommonUtil2 for the package named here, with false as the default
        // argument.
        return CommonUtil2.getBoolean(context, "com.hihonor.systemappsupdater", new String(ALTERNATE_HOST_KEY), false);
    }
}
