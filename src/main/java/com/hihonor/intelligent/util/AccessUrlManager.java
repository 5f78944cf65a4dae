/*
 * Finds the cloud base address once and caches it in a process-wide singleton. It tries three
 * sources in order: a system property, the openAiGateway field of urlConfig.txt in the app's files
 * directory, and the open_ai_url entry of the domain.properties asset. An empty or null result is
 * not cached, so the lookup repeats on the next getAccessUrl().
 */
package com.hihonor.intelligent.util;

import android.text.TextUtils;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取云侧访问地址
 */
public class AccessUrlManager {
    private static final String LOG_TAG = "AccessUrlManager";
    private static final String PROP_ACCESS_URL_KEY = "intelli_cloud_access_url";
    private static final String URL_CONFIG_FILE = "domain.properties";
    private static final String AI_OPEN_CONFIG = "open_ai_url";
    private String accessUrl = "";

    private AccessUrlManager() {

    }

    public static class AccessUrlManagerHolder {
        /**
         * Created when the holder class is first used, which is the first getInstance(); class
         * loading makes this one-time construction thread-safe.
         */
        private static AccessUrlManager instance = new AccessUrlManager();

        private AccessUrlManagerHolder() {

        }
    }

    /**
     * 单例获取
     *
     * @return AccessUrlManager
     */
    public static AccessUrlManager getInstance() {
        return AccessUrlManagerHolder.instance;
    }

    /**
     * 获取云侧地址
     *
     * @return url
     */
    public String getAccessUrl() {
        // Unsynchronized fast path; only the lookup itself is synchronized.
        if (!TextUtils.isEmpty(accessUrl)) {
            return accessUrl;
        }
        initAccessUrl();
        return accessUrl;
    }

    /**
     * 依次从系统属性、urlConfig文件、domain.properties文件中获取地址
     */
    private synchronized void initAccessUrl() {
        accessUrl = SystemPropertiesUtils.getProp(PROP_ACCESS_URL_KEY, "");
        if (!TextUtils.isEmpty(accessUrl)) {
            LogUtil.info(LOG_TAG, "get url from system prop: " + accessUrl);
            return;
        }

        // Each source overwrites accessUrl, so a source that fails leaves it empty for the next
        // check.
        accessUrl = getAccessUrlFromConfigFile();
        if (!TextUtils.isEmpty(accessUrl)) {
            LogUtil.info(LOG_TAG, "get url from urlConfig:" + accessUrl);
            return;
        }
        Properties configProperties = FileUtils.loadAssetsProperties(VoiceKitContext.getInstance().getContext().getAssets(),
                                                                     URL_CONFIG_FILE);
        if (configProperties == null) {
            LogUtil.warning(LOG_TAG, "get properties fail:" + accessUrl);
            return;
        }
        // getProperty returns null when the key is absent, which getAccessUrl treats as unresolved
        // and retries.
        accessUrl = configProperties.getProperty(AI_OPEN_CONFIG);
        LogUtil.info(LOG_TAG, "set url open url:" + StringUtil.getSecureString(accessUrl));
    }

    /**
     * 从 urlConfig 文件中读取地址
     *
     * @return 地址，失败时为空串
     */
    private String getAccessUrlFromConfigFile() {
        String urlInConfig = "";
        try {
            File fileDir = VoiceKitContext.getInstance().getContext().getFilesDir();
            if (fileDir == null) {
                LogUtil.warning(LOG_TAG, "filesDir is null");
                return "";
            }
            Optional<String> urlInfoOptional = FileUtils.readUrlConfigFile(fileDir.getCanonicalPath() + File.separator + "urlConfig.txt");
            if (urlInfoOptional.isPresent()) {
                JSONObject config = new JSONObject(urlInfoOptional.get());
                // getString throws JSONException when the key is missing, and the catch turns that
                // into an empty result.
                urlInConfig = config.getString("openAiGateway");
            }
        } catch (IOException | JSONException e) {
            LogUtil.warning(LOG_TAG, "get url from urlConfig exception:" + e.getMessage());
        }
        return urlInConfig;
    }
}
