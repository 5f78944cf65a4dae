package com.hihonor.intellianalytics.unifiedaccess.url;

import android.content.Context;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the intelligence SDK's AccessUrlManager: the gateway addresses, read from the asset
 * domain.properties (one key per gateway name, e.g. openAiGateway=…, and an optional area key); a system property
 * intelli.gateway.NAME, where set, points that gateway elsewhere on this machine.
 */
public final class AccessUrlManager {
    private static final String TAG = "AccessUrlManager";
    private static final String URL_CONFIG_FILE = "domain.properties";
    private static final AccessUrlManager INSTANCE = new AccessUrlManager();

    private volatile Properties properties;
    private volatile int requestGateWay;

    private AccessUrlManager() {
    }

    public static AccessUrlManager getInstance() {
        return INSTANCE;
    }

    public void setRequestGateWay(int requestGateWay) {
        this.requestGateWay = requestGateWay;
    }

    public String getAccessUrl(String gateWay) {
        if (gateWay == null) {
            return "";
        }
        String set = android.os.SystemProperties.get("intelli.gateway." + gateWay, "");
        return set.isEmpty() ? load().getProperty(gateWay, "") : set;
    }

    public String getArea() {
        return load().getProperty("area", "");
    }

    private Properties load() {
        Properties loaded = properties;
        if (loaded != null) {
            return loaded;
        }
        loaded = new Properties();
        Context context = EnvironmentUtil.getAppContext();
        if (context != null) {
            try (InputStream in = context.getAssets().open(URL_CONFIG_FILE)) {
                loaded.load(in);
                properties = loaded;
            } catch (IOException e) {
                RunLog.e(TAG, "load " + URL_CONFIG_FILE + " failed: " + e.getMessage());
            }
        }
        return loaded;
    }
}
