package com.hihonor.cloudservice.framework.network.cache;

import com.hihonor.cloudservice.framework.network.restclient.Headers;

import java.util.Locale;

/** Stand-in for the REST client's CacheControl: the directives of a Cache-Control header. */
public final class CacheControl {
    private final boolean noCache;

    private final boolean noStore;

    private final int maxAgeSeconds;

    private CacheControl(boolean noCache, boolean noStore, int maxAgeSeconds) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public static CacheControl parse(Headers headers) {
        boolean noCache = false;
        boolean noStore = false;
        int maxAge = -1;
        String value = headers == null ? "" : headers.get("Cache-Control");
        for (String part : value.split(",")) {
            String directive = part.trim().toLowerCase(Locale.ROOT);
            if (directive.equals("no-cache")) {
                noCache = true;
            } else if (directive.equals("no-store")) {
                noStore = true;
            } else if (directive.startsWith("max-age=")) {
                try {
                    maxAge = Integer.parseInt(directive.substring("max-age=".length()).trim());
                } catch (NumberFormatException e) {
                    maxAge = -1;
                }
            }
        }
        return new CacheControl(noCache, noStore, maxAge);
    }

    public boolean noCache() {
        return noCache;
    }

    public boolean noStore() {
        return noStore;
    }

    public int maxAgeSeconds() {
        return maxAgeSeconds;
    }
}
