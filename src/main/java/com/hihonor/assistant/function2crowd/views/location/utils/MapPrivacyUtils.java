package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.assistant.function2crowd.views.location.PrivacyJsInterface;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Loads the map privacy statement pages from the assets into a WebView.
 */
public class MapPrivacyUtils {
    public static final String TAG = "MapPrivacyUtils";
    public static final String PRIVACY_HTML_DIR = "file:///android_asset/privacy/";
    public static final String PRIVACY_DIR = "privacy/";
    public static final String JS_BLOCK_TOUCH = "javascript:(function () {"
        + "document.documentElement.style.webkitUserSelect='none';"
        + "document.documentElement.style.webkitTouchCallout='none';})()";
    /**
     * Walks the links backwards because getElementsByTagName is live and shrinks with each
     * replacement, so a forward index would skip links. Only the first child node of each link is
     * kept.
     */
    public static final String JS_REMOVE_ANCHORS = "javascript:(function () {"
        + "var elements = document.getElementsByTagName('a');"
        + "for (var i = elements.length; i-- > 0;) {"
        + "var element = elements[i];"
        + "var text = element.firstChild;"
        + "element.parentNode.replaceChild(text, element);}})()";

    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_MY = "my";
    public static final String LANGUAGE_ZH = "zh";
    public static final String COUNTRY_CN = "CN";
    public static final String COUNTRY_GB = "GB";
    public static final String COUNTRY_TW = "TW";
    public static final String COUNTRY_HK = "HK";
    public static final String COUNTRY_MO = "MO";
    public static final String COUNTRY_ZG = "ZG";
    public static final String FILE_SEPARATOR = File.separator;
    public static final String SCRIPT_HANS = "Hans";
    public static final String SCRIPT_QAAG = "Qaag";

    public static final String JS_DISPLAY_STATUS = "displayStatus";

    /**
     * Configures the WebView and loads the privacy page from the assets.
     *
     * @param context context
     * @param webView web view to configure
     * @param url name of the privacy html file
     */
    public static void setWebView(Context context, WebView webView, String url) {
        if (webView == null) {
            return;
        }

        // A color value of 0 is fully transparent, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // Registered before loadUrl because injected objects appear only after the next page load;
        // page script reaches it as displayStatus.
        webView.addJavascriptInterface(new PrivacyJsInterface(context), JS_DISPLAY_STATUS);
        // getAssetPath returns an empty string when the context is null or the file name is empty.
        webView.loadUrl(getAssetPath(context, url));
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        // Removes these interface names so that page script cannot reach them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        setWebViewClient(context, webView);
    }

    /**
     * Sets the WebViewClient
     *
     * @param context context
     * @param webView web view
     */
    public static void setWebViewClient(Context context, WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * In the OOBE state, disables text selection and turns links into plain text.
             *
             * @param view web view
             * @param url loaded url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view == null) {
                    return;
                }
                if (CommonUtils.isOOBEState(TAG, context)) {
                    // Runs only in the OOBE state. It turns off text selection and the long-press
                    // callout, then unwraps every link.
                    view.evaluateJavascript(JS_BLOCK_TOUCH, null);
                    view.evaluateJavascript(JS_REMOVE_ANCHORS, null);
                }
            }

            /**
             * Opens clicked links in an external activity instead of the WebView.
             *
             * @param view web view
             * @param request request
             * @return boolean always true
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Always returns true, so the WebView itself never navigates and every link is
                // handed to an ACTION_VIEW intent.
                super.shouldOverrideUrlLoading(view, request);
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                CommonUtils.safeStartActivity(context, intent, TAG);
                return true;
            }
        });
    }

    /**
     * Builds the asset url of the privacy file for the current locale.
     *
     * @param context context
     * @param fileName file name
     * @return String asset url, or empty
     */
    public static String getAssetPath(Context context, String fileName) {
        if ((context == null) || TextUtils.isEmpty(fileName)) {
            return "";
        }

        Locale locale = Locale.getDefault();
        // Example: zh-Hant-HK gives language zh, country hk and script Hant.
        String language = locale.getLanguage().toLowerCase(Locale.CHINESE);
        String country = locale.getCountry().toLowerCase(Locale.CHINESE);

        AssetManager assetManager = context.getAssets();
        String script = locale.getScript();
        LogUtil.info(TAG, "language: " + language + ", country: " + country + ", script: " + script);
        String assetFolderName = getAssetFolderName(assetManager, language, country, fileName, script);
        return PRIVACY_HTML_DIR + assetFolderName + FILE_SEPARATOR + fileName;
    }

    /**
     * Picks the asset folder for the locale, falling back to English.
     *
     * @param assetManager asset manager
     * @param language language
     * @param country country
     * @param fileName file name
     * @param script script
     * @return String folder name
     */
    public static String getAssetFolderName(AssetManager assetManager, String language, String country, String fileName,
        String script) {
        String localCountry = country.toUpperCase(Locale.ENGLISH);
        String tempFile = "";
        String folderName;
        // Example: zh with HK gives zh_HK. This value only decides whether a country folder is
        // tried.
        String languageCountry = language + (TextUtils.isEmpty(localCountry) ? "" : "_" + localCountry);
        // The country is already uppercase, so only the language part can match the lowercase zh.
        if (isSpecialLanguage(languageCountry)) {
            localCountry = getSpecialLanguageLocalCountry(language, script, localCountry);
            LogUtil.info(TAG, "localCountry: " + localCountry);
            // For other languages tempFile stays empty, so the first lookup lists privacy/ itself.
            // A match there returns an empty name, which is then replaced by en.
            tempFile = language + "_" + localCountry.toUpperCase(Locale.ENGLISH);
        }
        // Lookup order is language_COUNTRY, then language, then en.
        folderName = getFolderNameByFile(assetManager, language, fileName, tempFile);
        if (TextUtils.isEmpty(folderName)) {
            folderName = LANGUAGE_EN;
        }
        LogUtil.info(TAG, "folderName: " + folderName);
        return folderName;
    }

    /**
     * Returns the first folder that contains the file, or empty if none does.
     *
     * @param assetManager asset manager
     * @param folderName language folder
     * @param fileName file name
     * @param tempFile language and country folder
     * @return String folder name
     */
    public static String getFolderNameByFile(AssetManager assetManager, String folderName, String fileName,
        String tempFile) {
        if (isFileExist(assetManager, fileName, tempFile)) {
            return tempFile;
        } else if (isFileExist(assetManager, fileName, folderName)) {
            return folderName;
        } else {
            LogUtil.warn(TAG, "getAssetFolderName: using default folderName");
            return "";
        }
    }

    /**
     * Whether the locale needs a country specific folder.
     *
     * @param localeCountry language and country
     * @return boolean true for Chinese
     */
    public static boolean isSpecialLanguage(String localeCountry) {
        if (localeCountry == null) {
            return false;
        }
        return localeCountry.contains(LANGUAGE_ZH);
    }

    /**
     * Maps a Chinese locale to CN, HK, MO or TW.
     *
     * @param language language
     * @param script script
     * @param localCountry country
     * @return String country
     */
    public static String getSpecialLanguageLocalCountry(String language, String script, String localCountry) {
        // The Hans script always maps to CN. Any other script keeps HK or MO and turns every other
        // country into TW. With no script, HK, MO and TW are kept and every other country maps to CN.
        if (LANGUAGE_ZH.equals(language)) {
            if (SCRIPT_HANS.equals(script)) {
                localCountry = COUNTRY_CN;
            } else {
                // localCountry must not be null, because a switch on a null String throws.
                switch (localCountry) {
                    case COUNTRY_HK:
                    case COUNTRY_MO:
                        break;
                    case COUNTRY_TW:
                        break;
                    default:
                        localCountry = TextUtils.isEmpty(script) ? COUNTRY_CN : COUNTRY_TW;
                }
            }
        }
        return localCountry;
    }

    /**
     * Whether the file exists in the given privacy asset folder.
     *
     * @param assetManager asset manager
     * @param fileName file name
     * @param folderName folder name
     * @return boolean true if the file exists
     */
    public static boolean isFileExist(AssetManager assetManager, String fileName, String folderName) {
        String asseFolderName = PRIVACY_DIR + folderName;
        try {
            // Lists only the direct entries of the folder, and matching on the file name is exact
            // and case-sensitive.
            String[] listArr = assetManager.list(asseFolderName);
            return Arrays.asList(listArr).contains(fileName);
        } catch (IOException e) {
            LogUtil.error(TAG, "isFileExist has an IOException!");
            return false;
        }
    }
}
