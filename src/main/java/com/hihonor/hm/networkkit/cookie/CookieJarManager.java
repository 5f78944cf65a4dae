/*
 * Connects OkHttp's cookie hooks to a CookieStore, keyed by request URL. Cookies from each
 * response are handed to the store, and each outgoing request reads its cookies back from it.
 */
package com.hihonor.hm.networkkit.cookie;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import retrofit2.internal.EverythingIsNonNull;

public class CookieJarManager implements CookieJar {
    public final CookieStore cookieStore;

    public CookieJarManager(CookieStore cookieStore) {
        // Fails fast at construction, so the hooks never hit a null store.
        this.cookieStore = Objects.requireNonNull(cookieStore, "cookieStore can NOT be NULL.");
    }

    @EverythingIsNonNull
    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
        cookieStore.saveCookies(httpUrl, cookies);
    }

    @EverythingIsNonNull
    @NonNull
    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        return cookieStore.getCookies(httpUrl);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
