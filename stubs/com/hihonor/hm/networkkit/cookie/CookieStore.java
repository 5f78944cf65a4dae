package com.hihonor.hm.networkkit.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Stand-in for the network kit's CookieStore: where the cookie jar keeps cookies per URL. */
public interface CookieStore {
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    void saveCookie(HttpUrl url, Cookie cookie);

    List<Cookie> getCookies(HttpUrl url);

    List<Cookie> getAllCookie();

    boolean removeCookie(HttpUrl url);

    void removeAllCookie();
}
