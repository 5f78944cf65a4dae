/*
 * Holds the base address for cloud requests: a value set at runtime through setAccessUrl takes
 * priority, otherwise the base_url entry is read once from the config.properties asset when the
 * class loads.
 */
package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AccessUrlUtil {

    private static final Logger LOG = LoggerFactoryImpl.getLogger(AccessUrlUtil.class);

    /**
     * Static fields initialize in textual order, so LOG must stay above this line for
     * readProperties to log.
     */
    private static final String BASE_URL = readProperties("base_url");

    private static String accessUrl = null;

    private static Context appContext;

    private AccessUrlUtil() {

    }

    /**
     * 读取 assets 中 config.properties 的配置项
     *
     * @param propName 键
     * @return 值
     */
    private static String readProperties(String propName) {
        LOG.info("readProperties");
        String prop = "";
        if (propName == null) {
            LOG.error("read properties error, the prop name is null");
            return prop;
        }
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            LOG.error("read properties error, context is null");
            return prop;
        }
        Properties properties = new Properties();
        try (InputStream inputStream = context.getAssets().open("config.properties")) {
            properties.load(inputStream);
        } catch (IOException e) {
            LOG.error("prop load error, " + e.getMessage());
        }
        // Yields null if config.properties could not be loaded or lacks the key; only the earlier
        // null checks produce an empty string.
        return properties.getProperty(propName);
    }

    public static String getAccessUrl() {
        if (accessUrl != null) {
            return accessUrl;
        } else {
            // Setting null through setAccessUrl falls back to this asset value.
            return BASE_URL;
        }
    }

    /**
     * appContext is only stored and returned here; readProperties takes its context from
     * EnvironmentUtil instead.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAccessUrl(String accessUrl) {
        AccessUrlUtil.accessUrl = accessUrl;
    }

    public static void setAppContext(Context appContext) {
        AccessUrlUtil.appContext = appContext;
    }
}
