package com.hihonor.assistant.movie.event;

/**
 * Event carrying a movie deep link
 */
public class MovieDeepLinkEvent {
    /**
     * Public as well as settable; null until assigned.
     */
    public String deepLink;

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
