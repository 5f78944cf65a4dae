/*
 * Holds the constants for the privacy and agreement pages (config asset paths, the server key,
 * version strings, branch and first-boot flags) and two device checks. isSimpleChineseLanguage
 * looks only at the first entry of the user's locale list. isOnStartupPage reports whether the
 * device still seems to be in first-boot setup: unprovisioned devices count as on it. Provisioned
 * devices count as on it only while the startup-guide package still resolves a home activity.
 */
package com.hihonor.assistant.setting.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.LocaleList;
import android.provider.Settings;

import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * The Privacy util
 *
 *
 */
public class PrivacyUtil {
    /**
     * The constant TAG.
     */
    public static final String TAG = "PrivacyUtil";

    /**
     * The constant CHINESE_LANGUAGE.
     */
    public static final String CHINESE_LANGUAGE = "zh";

    /**
     *  The final constant separator.
     */
    public static final String SEPARATOR = "/";

    /**
     * CONFIG.
     */
    public static final String SERVER_CONFIG = "server_config/assistant_server_config.json";

    /**
     *  The final constant local privacy html server key.
     */
    public static final String LOCAL_PRIVACY_HTML_SERVER = "local_privacy_html_server";

    /**
     * agreement version
     */
    public static final String AGREEMENT_HTML_VERSION = "1.agreement.20210723";

    /**
     * statement version
     */
    public static final String PRIVACY_STATEMENT_HTML_VERSION = "1.statement.20210327";

    /**
     * statement version over seas
     */
    public static final String STATEMENT_HTML_VERSION_OVERSEA = "1.statement.20220319";

    /**
     * agreement version over seas
     */
    public static final String AGREEMENT_HTML_VERSION_OVERSEA = "1.agreement.20220319";

    /**
     * personalize version
     */
    public static final String PERSONALIZE_HTML_VERSION = "1.personalize.20220610";

    /**
     *  The ams version branch ID.
     */
    public static final long AMS_BRANCHID_VERSION = 0;

    /**
     *  oobe first flag.
     */
    public static final int FIRST_OOBE_FLAG = 0;

    /**
     * Oversea counterpart of SERVER_CONFIG, kept next to it.
     */
    public static final String SERVER_CONFIG_OVERSEA = "server_config/assistant_server_oversea_config.json";

    /**
     * check system language, true是简体中文
     */
    public static boolean isSimpleChineseLanguage() {
        // Only the top-priority locale is checked; a Simplified Chinese entry further down the
        // list is ignored.
        LocaleList localeList = LocaleList.getDefault();
        Locale locale = localeList.get(0);
        if (null ==locale) {
            LogUtil.warn(TAG, "locale is null!");
            return false;
        }
        // Lower-casing with Locale.ENGLISH keeps the comparison from depending on the default
        // locale's case rules.
        String languageType = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        // getScript gives an empty string when the locale has no script subtag. So zh-Hans-CN
        // returns true, while zh-Hant-TW and a plain zh-CN without a script return false.
        String script = locale.getScript().toLowerCase(Locale.ENGLISH);
        LogUtil.warn(TAG, "languageType: " + languageType + ", script: " + script);
        return CHINESE_LANGUAGE.equals(languageType) && script.contains("hans");
    }

    /**
     * @param context context
     * @return boolean
     */
    public static boolean isOnStartupPage(Context context) {
        // A null context is treated as not being on the startup page.
        if (null == context) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "context is null");
            }
            return false;
        }
        // device_provisioned reads 0 both when it is unset and when setup is unfinished; both
        // cases go to the else branch and return true.
        if (0 != Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0)) {
            // Even once provisioned, setup is treated as still showing while the guide package
            // offers a MAIN/HOME/DEFAULT activity.
            Intent intent =
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                            .addCategory(Intent.CATEGORY_DEFAULT);
            try {
                // Limits the query below to the startup-guide package, so other launchers do not
                // count.
                intent.setPackage("com.hihonor.hnstartupguide");
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
            // With flags 0 the query leaves out disabled components, so a disabled guide home
            // activity produces no match.
            List<ResolveInfo> availables = context.getPackageManager().queryIntentActivities(intent, 0);
            // A null or empty result means no guide activity and gives false.
            boolean hasActivity = null != availables && availables.size() > 0;
            if (hasActivity) {
                LogUtil.info(TAG, "isOnStartupPage OOBE_ACTIVITY enable");
                return true;
            } else {
                return false;
            }
        } else {
            LogUtil.info(TAG, "isOnStartupPage DEVICE_PROVISIONED = 0");
            return true;
        }
    }
}
