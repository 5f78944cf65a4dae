/*
 * Holds one network client's settings read from JSON: a required name, base and collect URLs,
 * timeouts, request limits and per-strategy JSON sections under fixed keys. The constructor takes
 * each scalar from the client object and falls back to the optional global object. Each value then
 * goes through a setter that ignores non-positive numbers, so the field defaults survive. The URL
 * getters lazily fill an empty value from string resources through the stored Context, so that
 * context must still be usable when they are called.
 */
package com.hihonor.hm.networkkit.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.NoSuchPropertyException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkKitConfig {
    /**
     * JSON key names; the scalar keys below are read at the top level of the client or global
     * object.
     */
    public static final String KEY_NAME = "name";

    public static final String KEY_BASE_URL = "baseUrl";

    public static final String KEY_COLLECT_URL = "collectUrl";

    public static final String KEY_AUTH = "auth";
    public static final String KEY_CACHE = "cache";
    public static final String KEY_DNS = "dns";
    public static final String KEY_ENCRYPT_DECRYPT = "encryptDecrypt";
    public static final String KEY_EXCEPTION = "exception";
    public static final String KEY_GRS = "grs";
    public static final String KEY_HEADER = "header";
    public static final String KEY_LOGGER = "logger";
    public static final String KEY_TIME_LIMITED_RETRY = "timeLimitedRetry";
    public static final String KEY_RETRY = "retry";
    public static final String KEY_QUIC = "quic";
    public static final String KEY_DETECTION = "detection";
    public static final String KEY_TIMEOUT = "timeout";
    public static final String KEY_REPORT = "report";

    public static final String KEY_CONNECT_TIMEOUT = "connectTimeout";
    public static final String KEY_READ_TIMEOUT = "readTimeout";
    public static final String KEY_WRITE_TIMEOUT = "writeTimeout";
    public static final String KEY_MAX_REQUESTS = "maxRequests";
    public static final String KEY_MAX_REQUESTS_PER_HOST = "maxRequestsPerHost";

    /**
     * Defaults apply when neither object supplies a positive value; for example, readTimeout
     * absent from both keeps 10000.
     */
    public String name = "default";
    public String baseUrl;
    public String collectUrl;

    public long connectTimeout = 5000;
    public long readTimeout = 10000;
    public long writeTimeout = 10000;
    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;

    /**
     * Maps each strategy key to its JSON section; the entry is null when the section is missing or
     * is not an object.
     */
    public final HashMap<String, JSONObject> strategyConfig = new HashMap<>();

    public Context mContext;

    /**
     * With no global object, each missing scalar keeps its field default and missing URLs become
     * "".
     */
    public NetworkKitConfig(@NonNull JSONObject jsonObject, @NonNull Context context) {
        this(jsonObject, null, context);
    }

    public NetworkKitConfig(@NonNull JSONObject config, @Nullable JSONObject globalConfig,
            @NonNull Context context) {
        mContext = context;
        try {
            // The name is mandatory; a missing key becomes an unchecked NoSuchPropertyException,
            // so no config exists without a name.
            this.name = config.getString(KEY_NAME);
        } catch (JSONException e) {
            throw new NoSuchPropertyException("Not found client name in network_kit_config.json: " + e.getMessage());
        }
        // The client value wins when present; otherwise the global value is used, and failing both
        // "" is stored, which getBaseUrl later replaces.
        setBaseUrl(config.optString(KEY_BASE_URL,
                globalConfig == null ? "" : globalConfig.optString(KEY_BASE_URL)));
        setCollectUrl(config.optString(KEY_COLLECT_URL,
                globalConfig == null ? "" : globalConfig.optString(KEY_COLLECT_URL)));
        // 0 serves as the "unset" fallback, which the setters reject. For example, a client value
        // of 0 keeps 5000 even if the global object has 8000, because the global value is only
        // consulted when the client key is missing.
        setConnectTimeout(config.optLong(KEY_CONNECT_TIMEOUT,
                globalConfig == null ? 0 : globalConfig.optLong(KEY_CONNECT_TIMEOUT, 0)));
        setReadTimeout(config.optLong(KEY_READ_TIMEOUT,
                globalConfig == null ? 0 : globalConfig.optLong(KEY_READ_TIMEOUT, 0)));
        setWriteTimeout(config.optLong(KEY_WRITE_TIMEOUT,
                globalConfig == null ? 0 : globalConfig.optLong(KEY_WRITE_TIMEOUT, 0)));
        setMaxRequests(config.optInt(KEY_MAX_REQUESTS,
                globalConfig == null ? 0 : globalConfig.optInt(KEY_MAX_REQUESTS, 0)));
        setMaxRequestsPerHost(config.optInt(KEY_MAX_REQUESTS_PER_HOST,
                globalConfig == null ? 0 : globalConfig.optInt(KEY_MAX_REQUESTS_PER_HOST, 0)));

        // Each section is stored even when absent, as a null entry.
        putStrategyConfig(KEY_AUTH, config.optJSONObject(KEY_AUTH));
        putStrategyConfig(KEY_CACHE, config.optJSONObject(KEY_CACHE));
        putStrategyConfig(KEY_DNS, config.optJSONObject(KEY_DNS));
        putStrategyConfig(KEY_ENCRYPT_DECRYPT, config.optJSONObject(KEY_ENCRYPT_DECRYPT));
        putStrategyConfig(KEY_EXCEPTION, config.optJSONObject(KEY_EXCEPTION));
        putStrategyConfig(KEY_GRS, config.optJSONObject(KEY_GRS));
        putStrategyConfig(KEY_HEADER, config.optJSONObject(KEY_HEADER));
        putStrategyConfig(KEY_LOGGER, config.optJSONObject(KEY_LOGGER));
        putStrategyConfig(KEY_TIME_LIMITED_RETRY, config.optJSONObject(KEY_TIME_LIMITED_RETRY));
        putStrategyConfig(KEY_RETRY, config.optJSONObject(KEY_RETRY));
        putStrategyConfig(KEY_QUIC, config.optJSONObject(KEY_QUIC));
        putStrategyConfig(KEY_DETECTION, config.optJSONObject(KEY_DETECTION));
        putStrategyConfig(KEY_TIMEOUT, config.optJSONObject(KEY_TIMEOUT));
        putStrategyConfig(KEY_REPORT, config.optJSONObject(KEY_REPORT));
    }

    public String getBaseUrl() {
        // isEmpty catches both null and the "" stored by the constructor; the looked-up value is
        // kept, so later calls skip the lookup.
        if (TextUtils.isEmpty(baseUrl)) {
            // Falls back to the base URL string resource
            baseUrl = mContext.getResources().getString(2131820732);
        }
        return baseUrl;
    }

    public String getCollectUrl() {
        if (TextUtils.isEmpty(collectUrl)) {
            // Falls back to the collect URL string resource
            collectUrl = mContext.getResources().getString(2131821299);
        }
        return collectUrl;
    }

    /**
     * Replaces any earlier section under the same name; null is allowed.
     */
    public void putStrategyConfig(@NonNull String strategyName, @Nullable JSONObject config) {
        strategyConfig.put(strategyName, config);
    }

    @Nullable
    public JSONObject getStrategyConfig(String strategyName) {
        // Returns null both for a name never put and for one stored as null.
        return strategyConfig.get(strategyName);
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    public String getName() {
        return name;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * No validation; an empty value defers to the resource fallback in getBaseUrl.
     */
    public void setBaseUrl(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCollectUrl(@NonNull String collectUrl) {
        this.collectUrl = collectUrl;
    }

    public void setConnectTimeout(long connectTimeout) {
        // Non-positive values are ignored and keep the current value; for example, -1 leaves 5000
        // or whatever was set earlier.
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    public void setMaxRequests(int maxRequests) {
        // The same positive-only rule holds for this and the remaining numeric setters.
        if (maxRequests > 0) {
            this.maxRequests = maxRequests;
        }
    }

    public void setMaxRequestsPerHost(int maxRequestsPerHost) {
        if (maxRequestsPerHost > 0) {
            this.maxRequestsPerHost = maxRequestsPerHost;
        }
    }

    public void setReadTimeout(long readTimeout) {
        if (readTimeout > 0) {
            this.readTimeout = readTimeout;
        }
    }

    public void setWriteTimeout(long writeTimeout) {
        if (writeTimeout > 0) {
            this.writeTimeout = writeTimeout;
        }
    }
}
