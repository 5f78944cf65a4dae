package com.hihonor.assistant.navigation.model;

/**
 * One third-party privacy entry of the navigation setting: the shown title and the privacy page url.
 */
public class NavigationPrivacyBean {
    private String title;
    private String url;

    public NavigationPrivacyBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
