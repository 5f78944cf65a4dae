package com.hihonor.support.common.utils;

import java.net.MalformedURLException;
import java.net.URL;

/** Stand-in for the help SDK's URLUtils: splits an http(s) URL into its base (scheme://host[:port]/) and path. */
public class URLUtils {
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URL u = new URL(url);
            return ("http".equals(u.getProtocol()) || "https".equals(u.getProtocol())) && !u.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static String getBaseUrl(String url) {
        try {
            URL u = new URL(url);
            return u.getProtocol() + "://" + u.getAuthority() + "/";
        } catch (MalformedURLException e) {
            return "";
        }
    }

    public static String getPath(String url) {
        try {
            URL u = new URL(url);
            String file = u.getFile();
            return file.startsWith("/") ? file.substring(1) : file;
        } catch (MalformedURLException e) {
            return "";
        }
    }
}
