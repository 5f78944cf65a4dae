/*
 * Keeps OkHttp cookies in the WebView's shared CookieManager, so HTTP calls and WebView content
 * share them. Saving writes each cookie's string form under the URL and flushes. Reading parses
 * the URL's cookie header back into Cookie objects holding only name, value and host. Removal
 * overwrites each name with an expired empty value.
 */
package com.hihonor.hm.networkkit.cookie;

import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.util.NKLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * CookieStore backed by WebKit's CookieManager.
 */
public class WebKitCookieStore implements CookieStore {
    public static final String TAG = "WebKitCookieStore";

    public final CookieManager mCookieManager;

    public WebKitCookieStore() {
        mCookieManager = CookieManager.getInstance();
    }

    @Override
    public void saveCookies(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        NKLogger.d(TAG, "[saveCookies] url: " + url.toString() + ", cookie size: " + cookies.size());
        // An empty list skips the flush as well as the writes.
        if (!cookies.isEmpty()) {
            for (Cookie cookie : cookies) {
                mCookieManager.setCookie(url.toString(), cookie.toString());
            }
            mCookieManager.flush();
        }
    }

    @Override
    public void saveCookie(@NonNull HttpUrl url, @NonNull Cookie cookie) {
        saveCookies(url, Collections.singletonList(cookie));
    }

    @NonNull
    @Override
    public List<Cookie> getCookies(@NonNull HttpUrl url) {
        // The header is null when WebKit holds no cookies for the URL.
        String cookieStr = CookieManager.getInstance().getCookie(url.toString());
        NKLogger.d(TAG, "[getCookies] url:" + url.toString() + ", cookies length: "
                + (cookieStr == null ? 0 : cookieStr.length()));
        if (cookieStr == null || cookieStr.isEmpty()) {
            return Collections.emptyList();
        }
        // Path, expiry and secure flags are lost, since the header carries only name=value pairs;
        // each cookie takes the URL's host as its domain.
        return parseCookie(url.host(), cookieStr);
    }

    @Override
    public List<Cookie> getAllCookie() {
        NKLogger.w(TAG, "Can not get all cookie from WebKit's CookieManager, so return EmptyList");
        return Collections.emptyList();
    }

    @Override
    public boolean removeCookie(@NonNull HttpUrl url) {
        CookieManager manager = CookieManager.getInstance();
        // parseCookie turns a null header into no cookies; the flush and the true result happen
        // either way.
        for (Cookie cookie : parseCookie(url.host(), manager.getCookie(url.toString()))) {
            manager.setCookie(url.toString(), cookie.name() + "=; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
        }
        manager.flush();
        return true;
    }

    @Override
    public void removeAllCookie() {
        CookieManager manager = CookieManager.getInstance();
        // A null callback means the outcome is not reported.
        manager.removeAllCookies(null);
        manager.flush();
    }

    /*
     * Parses a cookie header into Cookie objects.
     * The header value should be in the format of:
     *
     * key=value; key2=value2
     *
     * Entries without '=' are skipped.
     */
    public final List<Cookie> parseCookie(String host, String header) {
        if (header == null) {
            return Collections.emptyList();
        }
        String[] vals = header.split(";");
        List<Cookie> result = new ArrayList<>();
        for (String v : vals) {
            // The limit of 2 keeps later '=' signs in the value: "a=b=c" gives name "a" and value
            // "b=c", while " flag" has no '=' and is skipped.
            String[] cookieVal = v.split("=", 2);
            if (cookieVal.length == 1) {
                continue;
            }
            String key = cookieVal[0].trim();
            String value = cookieVal[1].trim();
            try {
                // The builder throws on input it rejects; such entries are logged and skipped
                // instead of failing the whole parse.
                Cookie cookie = new Cookie.Builder().name(key).value(value).domain(host).build();
                result.add(cookie);
            } catch (Exception ex) {
                Log.w(TAG, "The cookie is invalid: " + key, ex);
            }
        }
        return result;
    }
}
