/*
 * Builds the URLs of privacy HTML pages and exposes a JavaScript bridge to a web page.
 * getResourceUri reads the base URL of the "local_privacy_html_server" entry from an assets JSON
 * config through HttpConfig. generateUrl then appends a region segment, a fixed "b0" segment, the
 * version and the file name. The nested JsInterface lets page script read the startup-page state,
 * dark mode and a localized question link. It can also open the data privacy center or an AI
 * plugin privacy page. Each bridge method reads ContextUtils' context anew on every call.
 */
package com.hihonor.assistant.setting.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.hihonor.assistant.R;
import com.hihonor.assistant.manager.agreementuploadmgr.AgreementULManager;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Locale;

/**
 * The class body adds no WebViewClient overrides; it only holds static helpers and the nested
 * bridge.
 */
public class CustomWebViewClient extends WebViewClient {

    public static final String TAG = "CustomWebViewClient";

    /**
     * These are the region segments placed directly after the base URL in generateUrl.
     */
    public static final String COUNTRY_CODE_CN = "CN";
    public static final String COUNTRY_CODE_GLOBAL = "global";

    public static final String DATA_PRIVACY_CENTER_CLASS = "com.hihonor.dataprivacycenter.MainActivity";

    /**
     * get resource uri without file path
     *
     * @return uri string
     */
    public static String getResourceUri() {
        // build flavor ("china") compared with the oversea flavor
        if (TextUtils.equals("china", "oversea")) {
            // With these two literals the comparison is false, so this branch is not taken and the
            // second config file is read.
            String returnValue = HttpConfig.getBaseUrlFromAssetsConfig(ContextUtils.getContext(),
                "server_config/assistant_server_oversea_config.json", "local_privacy_html_server");
            return returnValue;
        } else {
            // The value comes from HttpConfig's cached JSON. When the file or entry cannot be
            // read, it is whatever the unfilled config bean reports.
            String returnValue = HttpConfig.getBaseUrlFromAssetsConfig(ContextUtils.getContext(),
                "server_config/assistant_server_config.json", "local_privacy_html_server");
            return returnValue;
        }
    }

    /**
     * get privacy url
     *
     * @param privacyVersion privacy version
     * @param fileName       privacy file name
     * @param isOobe         is oobe
     * @return privacy url address
     */
    public static String generateUrl(String privacyVersion, String fileName, boolean isOobe) {
        // No separator is inserted between the base URL and the region code, so the base must
        // already end with one. For example, base "B/", version "v1" and file "p.htm" give
        // "B/CN/b0/v1/p.htm" on the branch taken here, since File.separator is "/" on Android.
        StringBuilder url = new StringBuilder();
        url.append(getResourceUri());
        // build flavor ("china") compared with the oversea flavor
        if (TextUtils.equals("china", "oversea")) {
            // Only the file named by the ih_ia_assistant_link string gets a vendor region code,
            // which depends on isOobe; every other file uses "global".
            if (ContextUtils.getContext().getString(R.string.ih_ia_assistant_link).equals(fileName)) {
                url.append(AgreementULManager.getInstance().getVendorRegionCode(isOobe));
            } else {
                url.append(COUNTRY_CODE_GLOBAL);
            }
        } else {
            url.append(COUNTRY_CODE_CN);
        }
        url.append(File.separator)
                .append("b0")
                .append(File.separator)
                .append(privacyVersion)
                .append(File.separator)
                .append(fileName);
        LogUtil.info(TAG, "generateUrl:" + url);
        return url.toString();
    }

    /**
     * Meant to be added to a WebView as a JavaScript interface; only the methods marked
     * JavascriptInterface can be called from the page.
     */
    public static class JsInterface {
        @JavascriptInterface
        public boolean isOobeStatus() {
            // Asks PrivacyUtil, using ContextUtils' context, whether the startup page is showing.
            final boolean oobeStatus = PrivacyUtil.isOnStartupPage(ContextUtils.getContext());
            LogUtil.info(TAG, "is in oobe :" + oobeStatus);
            return oobeStatus;
        }

        @JavascriptInterface
        public boolean isDarkTheme() {
            if (ContextUtils.getContext() == null) {
                LogUtil.warn(TAG, "isDarkTheme context is null");
                return false;
            }
            // Masks the night bits out of uiMode. UI_MODE_NIGHT_YES gives true, while
            // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED gives false.
            boolean isDarkUi = (ContextUtils.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            LogUtil.info(TAG, "ui is dark: " + isDarkUi);
            return isDarkUi;
        }

        @JavascriptInterface
        public String getPrivacyQuestionLink() {
            // Only the language part of the default locale matters; region and script are ignored.
            String lang = Locale.getDefault().getLanguage();
            LogUtil.info(TAG, "question\uff1a " + lang);

            // An empty language, as for the root locale, falls back to the English link.
            if (TextUtils.isEmpty(lang)) {
                return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_en);
            }

            // The code is uppercased with the ENGLISH locale so the match does not depend on the
            // default locale's case rules. For example, "de" becomes "DE" and picks the German
            // link, while an unlisted language such as "es" gets the English one.
            String localUpperCase = lang.toUpperCase(Locale.ENGLISH);
            switch (localUpperCase) {
                case "BE":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_be);
                case "BG":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_bg);
                case "CS":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_cs);
                case "DE":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_de);
                case "EL":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_gr);
                case "FR":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_fr);
                case "FI":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_finlan);
                case "HU":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_hu);
                case "IT":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_it);
                case "MS":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_ms);
                case "NL":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_nl);
                case "PL":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_pl);
                case "RO":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_ro);
                case "RU":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_ru);
                case "SR":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_sr);
                case "SK":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_sk);
                case "SV":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_sw);
                case "TR":
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_tr);
                default:
                    return ContextUtils.getContext().getResources().getString(R.string.ih_ia_privacy_statement_question_en);
            }
        }

        @JavascriptInterface
        public void agreementCheckMore() {
            if (ContextUtils.getContext() == null) {
                LogUtil.warn(TAG, "agreementCheckMore context is null");
                return;
            }
            LogUtil.info(TAG, " navigate to dataprivacycenter");
            // Targets DATA_PRIVACY_CENTER_CLASS in the system manager package by explicit class
            // name and starts it in a new task.
            Intent intent = new Intent();
            intent.setClassName("com.hihonor.systemmanager", DATA_PRIVACY_CENTER_CLASS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
        }

        @JavascriptInterface
        public void jumpAiPlugin() {
            if (ContextUtils.getContext() == null) {
                LogUtil.warn(TAG, "ai plugin context is null");
                return;
            }
            LogUtil.info(TAG, " navigate to ai plugin");
            // The target is chosen by package plus action, not by class name; with the package
            // set, only that app can resolve it.
            Intent leAIEngineIntent = new Intent();
            try {
                leAIEngineIntent.setPackage("com.hihonor.aipluginengine");
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
            leAIEngineIntent.setAction("com.hihonor.aipluginengine.PrivacyStatementWebActivity");
            leAIEngineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), leAIEngineIntent);
        }
    }
}
