/*
 * Pairs a privacy notice title with its URL. Both are final, set once in the constructor, and may
 * be null.
 */
package com.hihonor.assistant.scene.bean;

/**
 * 隐私声明条目：标题与链接
 */
public class PrivacyBean {
    private final String title;

    private final String url;

    public PrivacyBean(String title, String url) {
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
