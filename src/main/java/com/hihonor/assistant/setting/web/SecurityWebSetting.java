/*
 * Locks down one WebView's settings in a single call. File, content and cross-file access,
 * geolocation, password saving and mixed content are turned off, and three named JavaScript
 * interfaces are removed. A null WebView is ignored.
 */
package com.hihonor.assistant.setting.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView安全配置：关闭文件与内容访问、禁止混合内容与密码保存
 */
public class SecurityWebSetting {
    private SecurityWebSetting() {
    }

    /**
     * 对WebView做安全相关设置
     *
     * @param webView webView
     */
    public static void adaptWebViewSetting(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(false);
        settings.setSavePassword(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Removal is by name, so these three interfaces are gone from this WebView whoever added
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
