package com.hihonor.hm.networkkit.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.common.load.ConfigParamsParser;
import com.hihonor.hm.common.load.EnableLoadConfig;
import com.hihonor.hm.common.report.TrackReporterProvider;
import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.config.NetworkKitConfig;
import com.hihonor.hm.networkkit.strategy.IStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for network configuration files.
 * This class handles loading and parsing of JSON configuration files that define network client settings.
 *
 */
public class NetworkConfigParser {
    public static final String CONFIG_JSON_FILE_NAME = "network_kit_config.json";

    // client name
    public static final String CLIENT_DEFAULT_NAME = "default";

    public static final String KEY_CLIENTS = "clients";

    public static final String TAG = "ConfigFileParser";
    public static String KEY_ENABLE_LOGGER = "enableLogger";

    /**
     * This parser is shared by all static methods, and setEnableLoadConfig changes what later
     * loads read.
     */
    public static ConfigParamsParser configParser = new ConfigParamsParser();
    /**
     * Reassigned on each loadClientBuilder call that finds a config, so it only reflects the most
     * recently built client.
     */
    public static List<IStrategy> allIntroduceStrategy;

    /**
     * Initialize the configuration parser.
     *
     * @param context of user app
     */
    public static void initConfig(@NonNull Context context) {
        // A missing enableLogger key turns logging off. Failures go to android.util.Log, so they
        // are printed whatever the NetworkKit logger switch is set to.
        try {
            JSONObject clientJsons = configParser.loadJsonConfig(context);
            NKLogger.setEnabled(clientJsons.optBoolean(KEY_ENABLE_LOGGER));
        } catch (Exception e) {
            Log.i(TAG, "[initConfig]: " + e.getMessage());
        }
    }

    /**
     * Set the configuration for enabling remote loading of configuration files
     *
     * @param config of enableLoadConfig
     */
    public static void setEnableLoadConfig(@Nullable EnableLoadConfig config) {
        // A null config becomes a local-only setup that reads network_kit_config.json under the
        // clients key.
        if (config == null) {
            config = new EnableLoadConfig();
            config.setLoadFileConfigName(CONFIG_JSON_FILE_NAME).setJSONConfigKey(KEY_CLIENTS)
                  .setEnableRemote(false);
        }
        configParser.setEnableLoadConfig(config);
    }

    @NonNull
    public static DefaultNetworkKitClient.Builder defaultClientBuilder(@NonNull Context context) {
        return loadClientBuilder(context, CLIENT_DEFAULT_NAME);
    }

    /**
     * Load a client builder with the specified name.
     *
     * @param context    the application context
     * @param clientName the name of the client configuration to load (must not be null)
     * @return a configured DefaultNetworkKitClient.Builder instance
     */
    public static DefaultNetworkKitClient.Builder loadClientBuilder(@NonNull Context context,
            @NonNull String clientName) {
        DefaultNetworkKitClient.Builder clientBuilder =
                new DefaultNetworkKitClient.Builder(context);

        // load request client configuration file
        NetworkKitConfig networkKitConfig = getNetworkParamsConfig(context, clientName);
        NetworkKitConfig defaultNetworkKitConfig = null;
        // For a named client, the default client's config is also loaded so strategy sections can
        // fall back to its values.
        if (!clientName.equals(CLIENT_DEFAULT_NAME)) {
            defaultNetworkKitConfig = getNetworkParamsConfig(context, CLIENT_DEFAULT_NAME);
        }
        // Without a config, the builder is returned with no OkHttp settings, base URL or
        // strategies.
        if (networkKitConfig != null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            okHttpBuilder
                    .connectTimeout(networkKitConfig.getConnectTimeout(),
                            TimeUnit.MILLISECONDS)
                    .readTimeout(networkKitConfig.getReadTimeout(),
                            TimeUnit.MILLISECONDS).writeTimeout(networkKitConfig.getWriteTimeout(),
                            TimeUnit.MILLISECONDS);
            // Each client gets its own Dispatcher, so the request limits apply per client.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequestsPerHost(networkKitConfig.getMaxRequestsPerHost());
            dispatcher.setMaxRequests(networkKitConfig.getMaxRequests());
            okHttpBuilder.dispatcher(dispatcher);

            clientBuilder.setOkHttpBuilder(okHttpBuilder);

            if (!TextUtils.isEmpty(networkKitConfig.getBaseUrl())) {
                clientBuilder.setBaseUrl(networkKitConfig.getBaseUrl());
            }

            if (!TextUtils.isEmpty(networkKitConfig.getCollectUrl())) {
                TrackReporterProvider.updateCollectUrl(networkKitConfig.getCollectUrl());
            }

            ServiceLoader<IStrategy> strategies = ServiceLoader.load(IStrategy.class);

            List<IStrategy> introduceStrategy = new ArrayList<>();
            for (IStrategy strategy : strategies) {
                NKLogger.d(TAG,"load strategy: " + strategy.getClass().getName()
                        + "策略方法名：" + strategy.getName());
                // A strategy is built only when this client's config has a section for it. Brotli
                // is built even without one, and then receives a null config.
                if (combineConfig(strategy.getName(), networkKitConfig, defaultNetworkKitConfig)
                        != null) {
                    IStrategy usedStrategy =
                            strategy.build(context,
                                    combineConfig(strategy.getName(), networkKitConfig,
                                            defaultNetworkKitConfig));
                    introduceStrategy.add(usedStrategy);
                } else if ("brotli".equals(strategy.getName())) {
                    IStrategy usedStrategy =
                            strategy.build(context,
                                    combineConfig(strategy.getName(), networkKitConfig,
                                            defaultNetworkKitConfig));
                    introduceStrategy.add(usedStrategy);
                }
            }
            allIntroduceStrategy = introduceStrategy;
            NKLogger.d(TAG,"parse all Strategy: " + introduceStrategy);
            if (!introduceStrategy.isEmpty()) {
                clientBuilder.addStrategies(introduceStrategy);
            }
        }
        return clientBuilder;
    }


    /**
     * Returns null when the client has no section for the strategy, even if the default client has
     * one. Otherwise the client's values override the default's values key by key.
     */
    @Nullable
    public static JSONObject combineConfig(String strategyName,
            @NonNull NetworkKitConfig networkKitConfig,@Nullable NetworkKitConfig defaultNetworkKitConfig) {
        JSONObject clientJsonConfig = networkKitConfig.getStrategyConfig(strategyName);
        JSONObject defaultClientJsonConfig = null;
        if (defaultNetworkKitConfig != null) {
            defaultClientJsonConfig =
                    defaultNetworkKitConfig.getStrategyConfig(strategyName);
        }
        if (clientJsonConfig == null) {
            return null;
        }
        return combineJson(defaultClientJsonConfig, clientJsonConfig);
    }

    /**
     * Get the network parameter configuration for a specified client.
     *
     * @param context    The application context, must not be null
     * @param clientName The name of the client to retrieve configuration for, must not be null
     * @return NetworkKitConfig object containing the client's network parameters, or null if configuration loading fails
     */
    @Nullable
    public static NetworkKitConfig getNetworkParamsConfig(@NonNull Context context, @NonNull String clientName) {
        try {
            // Handle default client configuration specially
            if (clientName.equalsIgnoreCase(CLIENT_DEFAULT_NAME)) {
                JSONObject json = configParser.getComponentConfigJson(context, CLIENT_DEFAULT_NAME);
                return json == null ? null : new NetworkKitConfig(json, context);
            }

            // Get client-specific and default configurations
            JSONObject json = configParser.getComponentConfigJson(context, clientName);
            // defaultJson may be null and is passed on as is.
            JSONObject defaultJson = configParser.getComponentConfigJson(context, CLIENT_DEFAULT_NAME);

            // Return null if client configuration is not found
            if (json == null) {
                return null;
            }

            // Combine client and default configurations
            return new NetworkKitConfig(json, defaultJson, context);

        } catch (Exception e) {
            // Log error and return null on exception
            NKLogger.e(TAG, "[getNetworkFileConfig]: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Combine two JSON objects with second object taking precedence over first
     *
     * @param jsonObjectOne Base JSON object (may be null)
     * @param jsonObjectTwo Override JSON object (may be null)
     * @return Combined JSON object, or null if both inputs are null
     */
    public static JSONObject combineJson(JSONObject jsonObjectOne, JSONObject jsonObjectTwo) {
        // If one is null, return the other
        if (jsonObjectOne == null) {
            return jsonObjectTwo;
        }

        if (jsonObjectTwo == null) {
            return jsonObjectOne;
        }

        // Entries are written into jsonObjectOne, so the first argument is changed and returned.
        // Nested objects merge recursively, and any other value replaces the base value. For
        // example, {a:1,b:{x:1}} merged with {b:{y:2}} gives {a:1,b:{x:1,y:2}}.
        try {
            Iterator<String> keyIterator = jsonObjectTwo.keys();
            while (keyIterator.hasNext()) {
                String newKey = keyIterator.next();
                Object newValue = jsonObjectTwo.opt(newKey);

                // Handle nested JSON objects
                if (newValue instanceof JSONObject) {
                    Object oldValue = jsonObjectOne.opt(newKey);
                    jsonObjectOne.put(newKey, combineJson(oldValue instanceof JSONObject ? (JSONObject) oldValue : null, (JSONObject) newValue));
                } else {
                    jsonObjectOne.put(newKey, jsonObjectTwo.opt(newKey));
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "[combineJson]: " + e.getMessage());
        }

        return jsonObjectOne;
    }
}
