/*
 * Works out which country the device delivers for and returns it as a Region inside a Task.
 * getDeliveryRegion runs getDeliveryRegionImpl through Tasks.callInBackground. That method checks
 * the cache, then looks for China in the default locale's country, the region system property and
 * the locale system property, and only then asks the store. The store step needs setStoreInvoker
 * to have been called and an active network. It builds InvokerParams, passes them to the invoker
 * and parses the JSON reply. Results with a country found are kept in mCacheRegion and returned by
 * later calls to getDeliveryRegionImpl.
 */
package com.hihonor.appgallery.devicekit.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.hihonor.appgallery.base.os.HnSystemProperties;
import com.hihonor.appgallery.base.sim.HnSim;
import com.hihonor.appgallery.devicekit.DeviceKitLog;
import com.hihonor.appgallery.devicekit.api.IDeliveryRegion;
import com.hihonor.appgallery.devicekit.api.IInvokerParams;
import com.hihonor.appgallery.devicekit.api.IStoreInvoker;
import com.hihonor.appgallery.devicekit.api.InvokerResult;
import com.hihonor.appgallery.devicekit.api.Region;
import com.hihonor.hmf.annotation.ApiDefine;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.Tasks;
import com.hihonor.secure.android.common.util.SafeString;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

@ApiDefine(uri = IDeliveryRegion.class)
public class DeliveryRegion implements IDeliveryRegion {
    public static final String TAG = "DeliveryRegion";

    public static final String DEFAULT_COUNTRY = "US";

    public static final String DEFAULT_LANGUAGE = "en";

    public static final String DEFAULT_SCRIPT = "";
    public static final String COUNTRY_CN = "CN";

    public static final String VERSION = "9.0.1";

    /**
     * While this is null, the store step returns NULL_INVOKER and sends no query.
     */
    public IStoreInvoker mInvoker;

    /**
     * Only the three China steps and STORE_OK are stored here. Failure regions are returned
     * without caching, so a later call runs every step again.
     */
    public Region mCacheRegion;

    @Override
    public void setStoreInvoker(IStoreInvoker invoker) {
        if (invoker == null) {
            throw new NullPointerException("invoker must not be null.");
        }

        mInvoker = invoker;
    }

    @Override
    public Task<Region> getDeliveryRegion(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }

        // The context is checked before the task is scheduled, so a null argument fails at once in
        // the caller rather than inside the task.
        return Tasks.callInBackground(new Callable<Region>() {
            @Override
            public Region call() {
                Region region = getDeliveryRegionImpl(context);
                DeviceKitLog.LOG.i(TAG, "Delivery region, flag: "
                        + region.getFlag() + ", region: " + region.getCountry());
                return region;
            }
        });
    }

    /**
     * Resolves the delivery country from the settings country, the system region and the system
     * locale, and falls back to asking the store. A successfully resolved region is cached.
     */
    public final Region getDeliveryRegionImpl(Context context) {
        // A cache hit skips every property read and network call, so the first result found stays
        // fixed for this instance.
        if (mCacheRegion != null) {
            return mCacheRegion;
        }

        // Obtains country from "Settings".
        if (isChina(getSettingsCountry())) {
            mCacheRegion = new Region(COUNTRY_CN, Region.SETTINGS_COUNTRY);
            return mCacheRegion;
        }

        // Obtains country from "Region".
        String region = getRegion();
        if (isChina(region)) {
            mCacheRegion = new Region(COUNTRY_CN, Region.LOCALE_REGION);
            return mCacheRegion;
        }

        // Obtains country from "Locale".
        if (TextUtils.isEmpty(region) && toUpperCase(getLocale()).contains(COUNTRY_CN)) {
            mCacheRegion = new Region(COUNTRY_CN, Region.LOCALE_COUNTRY);
            return mCacheRegion;
        }

        // Obtains country from "AppStore".
        return getRegionFromStore(context);
    }

    public final Region getRegionFromStore(Context context) {
        // These early failures return a new, uncached Region with an empty country.
        if (mInvoker == null) {
            return new Region("", Region.NULL_INVOKER);
        }
        if (!hasActiveNetwork(context)) {
            return new Region("", Region.NO_NETWORK);
        }

        // The country sent is the region property, or the part of the locale property after its
        // last separator when that property is empty.
        String region = getRegion();
        if (TextUtils.isEmpty(region)) {
            String locale = getLocale();
            region = getRegion(locale);
        }

        // The locale is the default Locale in "language_script_country" form, and MCC and MNC are
        // read through HnSim.
        InvokerParams.Builder builder = new InvokerParams.Builder()
                .setDeliverCountry(region)
                .setLocale(getSettingsLocale(Locale.getDefault()))
                .setMcc(HnSim.getNetworkMcc())
                .setMnc(HnSim.getNetworkMnc())
                .setVersion(VERSION);

        return getRegionFromStore(builder.build());
    }

    public final Region getRegionFromStore(IInvokerParams params) {
        InvokerResult result;
        try {
            // An exception thrown by the invoker ends here as EXCEPTION_INVOKER. A JSON error is
            // caught inside parseResponse and becomes NULL_RESULT instead, as does a null reply.
            String json = mInvoker.invoker(params);
            result = parseResponse(json);
        } catch (Exception e) {
            DeviceKitLog.LOG.e(TAG, "Exception when calling 'invoker'.");
            return new Region("", Region.EXCEPTION_INVOKER);
        }

        if (result == null) {
            DeviceKitLog.LOG.e(TAG, "Null-result when calling 'invoker'.");
            return new Region("", Region.NULL_RESULT);
        }

        DeviceKitLog.LOG.i(TAG, "Response of 'client.https.getDeliverCountry',"
                + " rtnCode: " + result.getRtnCode()
                + ", : " + result.getDeliverCountry());

        // Success needs rtnCode 0 and a non-empty country. For example, a reply with rtnCode 0 and
        // deliverCountry "de" yields STORE_OK with country "DE", because Region upper-cases it.
        if (result.getRtnCode() == InvokerResult.RTNCODE_OK
                && !TextUtils.isEmpty(result.getDeliverCountry())) {
            mCacheRegion = new Region(result.getDeliverCountry(), Region.STORE_OK);
            return mCacheRegion;
        }

        // A non-zero rtnCode and an empty country both end here.
        return new Region("", Region.STORE_FAILURE);
    }

    public final InvokerResult parseResponse(String json) {
        if (json != null) {
            try {
                JSONObject jo = new JSONObject(json);
                int rtnCode = jo.getInt("rtnCode");
                // rtnCode is required, so a missing key throws JSONException and null is returned.
                // A missing deliverCountry gives an empty string through optString.
                String deliverCountry = jo.optString("deliverCountry");
                return new InvokerResult(rtnCode, deliverCountry);
            } catch (JSONException e) {
                DeviceKitLog.LOG.e(TAG, "JSONException when parsing response.");
            }
        }
        return null;
    }

    public static boolean isChina(String country) {
        // Case-insensitive and false for null, so both "cn" and "CN" match.
        return COUNTRY_CN.equalsIgnoreCase(country);
    }

    public static String getSettingsCountry() {
        Locale locale = Locale.getDefault();
        return locale != null ? toNonNull(locale.getCountry()) : "";
    }

    public static String getRegion() {
        // A missing property yields the empty default, and toNonNull guards against a null return.
        String region = HnSystemProperties.get("ro.product.locale.region", "");
        return toNonNull(region);
    }

    public static String getLocale() {
        String locale = HnSystemProperties.get("ro.product.locale", "");
        return toNonNull(locale);
    }

    public static String getRegion(String locale) {
        // Uses '-' first and falls back to '_' only when the text has no '-'. For "en_GB", the
        // index is 2 and the text from position 3 on is used. With neither separator, the whole
        // string is returned.
        int index = locale.lastIndexOf("-");
        if (index == -1) {
            index = locale.lastIndexOf("_");
        }
        String region = locale;
        if (index != -1) {
            region = SafeString.substring(locale, index + 1);
        }
        return region;
    }

    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = null;
            // A SecurityException, such as a missing network-state permission, is treated the same
            // as having no active network.
            try {
                ni = cm.getActiveNetworkInfo();
            } catch (SecurityException e) {
                // Ignored
            }
            return ni != null && ni.isConnected();
        }
        return false;
    }

    /**
     * Each missing part falls back on its own. Language "zh" with no script and country "CN" gives
     * "zh_CN", and a null locale gives "en_US".
     */
    public static String getSettingsLocale(Locale locale) {
        String language = DEFAULT_LANGUAGE;
        String script = DEFAULT_SCRIPT;
        String country = DEFAULT_COUNTRY;
        if (locale != null) {
            language = locale.getLanguage();
            script = locale.getScript();
            country = locale.getCountry();
        }
        if (TextUtils.isEmpty(language)) {
            language = DEFAULT_LANGUAGE;
        }
        if (TextUtils.isEmpty(script)) {
            script = DEFAULT_SCRIPT;
        }
        if (TextUtils.isEmpty(country)) {
            country = DEFAULT_COUNTRY;
        }
        return assembleICULocale(language, script, country);
    }

    public static String assembleICULocale(String language, String script, String country) {
        String text = language;
        // Parts are joined with '_', so ("zh", "Hans", "CN") gives "zh_Hans_CN". If the language
        // or the country is empty, the language alone is returned.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            if (!TextUtils.isEmpty(script)) {
                text = language + "_" + script + "_" + country;
            } else {
                text = language + "_" + country;
            }
        }
        return text;
    }

    public static String toUpperCase(String str) {
        return str == null ? "" : str.toUpperCase(Locale.US);
    }

    public static String toNonNull(String str) {
        return str == null ? "" : str;
    }
}
