/*
 * Holds the fields of one delivery-country request and turns them into a URL and a form-encoded
 * body. The Builder fills in the country, locale, MCC, MNC and version. The method name, API path
 * and timestamp get fixed or construction-time values, and the store URL is set separately through
 * setStoreUrl. getRequestUrl appends the API path to the store URL, and getRequestBody joins every
 * field, URL-encoded, as key=value pairs.
 */
package com.hihonor.appgallery.devicekit.impl;

import android.text.TextUtils;

import com.hihonor.appgallery.devicekit.DeviceKitLog;
import com.hihonor.appgallery.devicekit.api.IInvokerParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InvokerParams implements IInvokerParams {
    public static final String TAG = "InvokerParams";

    public String mStoreUrl;

    public String mStoreApi = "tlsApis";

    public String mMethod = "client.https.getDeliverCountry";

    /**
     * Taken once when the object is created, not when the body is built, so one instance always
     * sends the same timestamp.
     */
    public String mTs = String.valueOf(System.currentTimeMillis());

    public String mDeliverCountry;

    public String mLocale;

    public String mMcc;

    public String mMnc;

    public String mVersion;

    @Override
    public String getRequestUrl() {
        // An unset store URL yields an empty string rather than an exception.
        if (TextUtils.isEmpty(mStoreUrl)) {
            DeviceKitLog.LOG.w(TAG, "mInvoker is empty, must call 'setStoreInvoker' first.");
            return "";
        }

        String url;
        // A slash is added only when missing, so both "base" and "base/" give "base/tlsApis".
        if (mStoreUrl.endsWith("/")) {
            url = mStoreUrl + mStoreApi;
        } else {
            url = mStoreUrl + "/" + mStoreApi;
        }
        return url;
    }

    @Override
    public String getRequestBody() {
        // Keys always appear in this order. A null field becomes an empty value, for example
        // "&mcc=" when no MCC was set.
        return "method=" + doURLEncode(mMethod)
                + "&ts=" + doURLEncode(mTs)
                + "&deliverCountry=" + doURLEncode(mDeliverCountry)
                + "&locale=" + doURLEncode(mLocale)
                + "&mcc=" + doURLEncode(mMcc)
                + "&mnc=" + doURLEncode(mMnc)
                + "&version=" + doURLEncode(mVersion);
    }

    @Override
    public String getStoreUrl() {
        if (TextUtils.isEmpty(mStoreUrl)) {
            DeviceKitLog.LOG.w(TAG, "mInvoker is empty, must call 'setStoreInvoker' first.");
            return "";
        }
        return mStoreUrl;
    }

    @Override
    public void setStoreUrl(String url) {
        // Rejecting null and empty means getRequestUrl and getStoreUrl get a non-empty value once
        // this has succeeded.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url must not be null or empty.");
        } else {
            mStoreUrl = url;
        }
    }

    public static String doURLEncode(String s) {
        if (s == null) {
            return "";
        }

        String encode;
        try {
            // URLEncoder writes form encoding, which turns spaces into '+' and leaves '*'
            // unchanged. The replacements turn these into percent escapes, so "a b*" becomes
            // "a+b*" and then "a%20b%2A". A literal '+' in the input is already "%2B" at this
            // point, so the replacements leave it alone.
            encode = URLEncoder.encode(s, "UTF-8");
            encode = encode.replace("+", "%20");
            encode = encode.replace("*", "%2A");
            encode = encode.replace("~", "%7E");
        } catch (UnsupportedEncodingException e) {
            DeviceKitLog.LOG.w(TAG, "Exception when URL-encoding the request data.");
            encode = "";
        }

        return encode;
    }

    @Override
    public String getDeliverCountry() {
        return mDeliverCountry;
    }

    @Override
    public String getLocale() {
        return mLocale;
    }

    @Override
    public String getMcc() {
        return mMcc;
    }

    @Override
    public String getMethod() {
        return mMethod;
    }

    @Override
    public String getMnc() {
        return mMnc;
    }

    @Override
    public String getStoreApi() {
        return mStoreApi;
    }

    @Override
    public String getTs() {
        return mTs;
    }

    @Override
    public String getVersion() {
        return mVersion;
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one instance, and build returns the same object,
         * so setter calls made after build still change what was returned.
         */
        public InvokerParams params = new InvokerParams();

        public Builder setDeliverCountry(String deliverCountry) {
            params.mDeliverCountry = deliverCountry;
            return this;
        }

        public Builder setLocale(String locale) {
            params.mLocale = locale;
            return this;
        }

        public Builder setMcc(String mcc) {
            params.mMcc = mcc;
            return this;
        }

        public Builder setMnc(String mnc) {
            params.mMnc = mnc;
            return this;
        }

        public Builder setVersion(String version) {
            params.mVersion = version;
            return this;
        }

        public IInvokerParams build() {
            return params;
        }
    }
}
