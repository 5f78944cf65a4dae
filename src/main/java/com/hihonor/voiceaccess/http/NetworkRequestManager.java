/*
 * Keeps one process-wide registry of OkHttp clients, each built once through the network kit and
 * reused by key: "default", "httpDns", or "custom_" plus the caller's name. Once an app context
 * exists, each kit client build first triggers a one-time load of the remote network
 * configuration. It then loads a kit builder for the name, makes sure a DNS strategy exists, and
 * adds name-specific strategies (DNS listener, retry, logging) and a report listener. If no kit
 * client can be produced, the getters report a client policy value and return a plain OkHttp
 * client that is not cached. The init flag and the configuration load share one lock, so an
 * explicit init and the lazy init inside client building cannot both run the load.
 */
package com.hihonor.voiceaccess.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.hm.common.load.EnableLoadConfig;
import com.hihonor.hm.httpdns.utils.DnsLog;
import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.config.RetryStrategyConfig;
import com.hihonor.hm.networkkit.interfaces.INetworkClient;
import com.hihonor.hm.networkkit.strategies.DnsStrategy;
import com.hihonor.hm.networkkit.strategies.RetryStrategy;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;
import com.hihonor.hm.networkkit.util.NetworkConfigParser;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AccessReportHelper;
import com.hihonor.voiceaccess.utils.tools.GsonUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 网络请求管理类
 */
public class NetworkRequestManager {
    private static final String TAG = "NetworkRequestManager";

    /**
     * Ping interval in milliseconds, used only by the builder made in getOkHttpBuilder.
     */
    private static final long PING_INTERVAL = 5000;

    /**
     * Read and write timeout of 10 000 ms for the builder made in getOkHttpBuilder; the connect
     * timeout below uses the same value.
     */
    private static final long DEFAULT_IO_TIME_OUT = 10 * 1000L;
    private static final long DEFAULT_CONNECT_TIME_OUT = 10 * 1000L;
    /**
     * Longest time in milliseconds, 5 000 ms, that Mdns waits for a system lookup before failing
     * it as UnknownHostException.
     */
    private static final long DEFAULT_DNS_TIMEOUT = 5 * 1000L;

    private static final String CLIENT_NAME_DEFAULT = "default";
    private static final String CLIENT_NAME_HTTP_DNS = "httpDns";
    /**
     * Format for the cache keys of custom clients: a caller name of "asr" is stored under
     * "custom_asr", so it cannot collide with the two unprefixed built-in keys.
     */
    private static final String CLIENT_NAME_CUSTOM_PREFIX = "custom_%s";

    /**
     * Config key used to load the kit builder for every custom client, whatever its cache key, so
     * all custom clients start from the same remote settings.
     */
    private static final String CONFIG_CLIENT_NAME_CUSTOM = "custom";

    /**
     * Built kit clients by key; an entry is written only when a client was produced, so a failed
     * build leaves the key free and the next call tries again.
     */
    private final ConcurrentHashMap<String, INetworkClient> mClientMap = new ConcurrentHashMap<>();

    private final Object initLock = new Object();
    /**
     * Set once, under initLock, before the config load begins; clearInner does not reset it, so
     * the remote configuration is loaded at most once for the singleton.
     */
    private volatile boolean isInitialized = false;

    /**
     * Volatile so that the double-checked locking below never hands another thread a partly
     * constructed instance.
     */
    private static volatile NetworkRequestManager instance;

    private NetworkRequestManager() {
    }

    /**
     * get NetworkRequestManager instance
     *
     * @return NetworkRequestManager
     */
    public static NetworkRequestManager getInstance() {
        // The unlocked test avoids the monitor after the first creation; the second test under the
        // class lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (NetworkRequestManager.class) {
                if (instance == null) {
                    instance = new NetworkRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 优先使用OkHttpClient.Builder，进行自定义
     *
     * @param clientName        当前客户端的名称，保存在map中，用于复用
     * @param okHttpClientBuilder 自定义OkHttpClient.Builder
     */
    @Deprecated
    public OkHttpClient getCustomOkHttpClient(String clientName, OkHttpClient.Builder okHttpClientBuilder) {
        // Delegates with HTTP DNS switched off; the given name is later prefixed with "custom_".
        return getCustomOkHttpClientInner(false, clientName, okHttpClientBuilder);
    }

    /**
     * 优先使用OkHttpClient.Builder，进行自定义
     *
     * @param customNetworkClientConfig  自定义客户端配置
     */
    @Deprecated
    public OkHttpClient getCustomOkHttpClient(NetworkClientConfig customNetworkClientConfig) {
        if (customNetworkClientConfig != null) {
            // Forces HTTP DNS off on the caller's own config object before delegating, so this
            // path never gets the DNS provider config and listener from addExtraStrategyCustom.
            customNetworkClientConfig.setHttpDns(false);
        }
        return getCustomOkHttpClientInner(customNetworkClientConfig);
    }

    /**
     * 初始化方法
     *
     * @param remoteConfig NetworkClientRemoteConfig
     */
    @Deprecated
    public void init(EnableLoadConfig remoteConfig) {
        initInner(remoteConfig);
    }

    /**
     * 初始化方法
     *
     * @param enableLoadConfig NetworkClientRemoteConfig
     */
    public void initInner(EnableLoadConfig enableLoadConfig) {
        // Takes the same lock as toNetworkClient, so an explicit init racing a lazy one loads the
        // configuration once; a config passed after the first load is ignored.
        synchronized (initLock) {
            initNetworkConfig(enableLoadConfig);
        }
    }

    /**
     * 获取默认的OkHttpClient
     * @return OkHttpClient
     */
    @Deprecated
    public OkHttpClient getDefaultOkHttpClient() {
        return getDefaultOkHttpClientInner();
    }

    /**
     * 获取默认的OkHttpClient
     * @return OkHttpClient
     */
    public OkHttpClient getDefaultOkHttpClientInner() {
        return getOkHttpClientByName(CLIENT_NAME_DEFAULT);
    }

    /**
     * 已废弃，返回默认的OkHttpClient
     * @return OkHttpClient
     */
    @Deprecated
    public OkHttpClient getHttpDnsOkHttpClient() {
        // Despite its name, this returns the default client, not the one cached under the httpDns
        // key.
        return getDefaultOkHttpClientInner();
    }

    /**
     * 获取集成HttpDns的OkHttpClient
     * @return OkHttpClient
     */
    public OkHttpClient getHttpDnsOkHttpClientInner() {
        return getOkHttpClientByName(CLIENT_NAME_HTTP_DNS);
    }

    /**
     * Up to three steps: reuse a cached client; build one from a bare config whose kit builder
     * comes from the remote settings; rebuild with a local OkHttp builder. Both builds go through
     * addNetworkClient, which caches only a non-null result.
     */
    private OkHttpClient getOkHttpClientByName(String clientName) {
        INetworkClient networkClient = getNetworkClient(clientName);
        if (networkClient == null) {
            RunLog.i(TAG, "buildDefaultNetworkClient:" + clientName);
            // 构造默认的config
            NetworkClientConfig networkClientConfig = new NetworkClientConfig();
            networkClientConfig.setClientName(clientName);
            addNetworkClient(networkClientConfig);
            networkClient = getNetworkClient(clientName);
            // Second try supplies a local OkHttp builder with 10 s connect and IO timeouts and a 5
            // s DNS timeout, which replaces the OkHttp builder loaded for this name.
            if (networkClient == null) {
                RunLog.w(TAG, "get NetworkClient is null");
                OkHttpClient.Builder builder = getOkHttpBuilder(DEFAULT_CONNECT_TIME_OUT,
                    DEFAULT_IO_TIME_OUT, DEFAULT_DNS_TIMEOUT);
                networkClientConfig.setOkHttpClientBuilder(builder);
                addNetworkClient(networkClientConfig);
                networkClient = getNetworkClient(clientName);
                if (networkClient == null) {
                    RunLog.w(TAG, "build NetworkClient is null");
                    // 记录降级口径
                    AccessReportHelper.getInstance().setClientPolicy(3);
                    // Last resort: policy 3 is reported and a plain OkHttp client is returned
                    // without caching, so every call in this state builds a new client.
                    return builder.build();
                }
            }
        }
        return networkClient.getHttpClient();
    }

    /**
     * Wraps the arguments into a config marked custom; the builder must be non-null and the name
     * non-empty, or the overload below returns null.
     */
    public OkHttpClient getCustomOkHttpClientInner(
            boolean isHttpDns, String clientName, OkHttpClient.Builder okHttpClientBuilder) {
        NetworkClientConfig networkClientConfig = new NetworkClientConfig();
        networkClientConfig.setCustom(true);
        networkClientConfig.setClientName(clientName);
        networkClientConfig.setOkHttpClientBuilder(okHttpClientBuilder);
        networkClientConfig.setHttpDns(isHttpDns);
        return getCustomOkHttpClientInner(networkClientConfig);
    }

    /**
     * 根据自定义配置获取OkHttpClient，构建失败时直接使用OkHttpClient.Builder
     *
     * @param customNetworkClientConfig  自定义客户端配置
     * @return OkHttpClient
     */
    public OkHttpClient getCustomOkHttpClientInner(NetworkClientConfig customNetworkClientConfig) {
        // A null config, an empty name or a missing OkHttp builder all yield null instead of a
        // client.
        if (!checkCustomNetworkClientConfig(customNetworkClientConfig)) {
            RunLog.e(TAG, "CustomNetworkClientConfig illegal");
            return null;
        }

        // Example: a config named "tts" is looked up under "custom_tts". Once a key is cached,
        // later calls with that name get the cached client and their builder is ignored.
        String clientName = String.format(Locale.ROOT,
                CLIENT_NAME_CUSTOM_PREFIX, customNetworkClientConfig.getClientName());
        INetworkClient networkClient = getNetworkClient(clientName);

        if (networkClient == null) {
            RunLog.i(TAG, "buildCustomNetworkClientByBuilder:" + clientName);
            // The caller's config is changed in place: its name becomes the prefixed key so that
            // addNetworkClient stores under it, and custom is set so that toNetworkClient loads
            // the shared custom builder.
            customNetworkClientConfig.setClientName(clientName);
            customNetworkClientConfig.setCustom(true);
            addNetworkClient(customNetworkClientConfig);
            networkClient = getNetworkClient(clientName);
            if (networkClient == null) {
                RunLog.w(TAG, "build NetworkClient is null");
                // 记录降级口径
                AccessReportHelper.getInstance().setClientPolicy(3);
                // When no kit client can be built, policy 3 is reported and the caller's own
                // builder is built directly; the result is not cached.
                return customNetworkClientConfig.getOkHttpClientBuilder().build();
            }
        }
        return networkClient.getHttpClient();
    }

    private boolean checkCustomNetworkClientConfig(NetworkClientConfig customNetworkClientConfig) {
        if (customNetworkClientConfig == null) {
            RunLog.i(TAG, "config is null");
            return false;
        }

        if (TextUtils.isEmpty(customNetworkClientConfig.getClientName())) {
            RunLog.i(TAG, "name is empty");
            return false;
        }

        if (customNetworkClientConfig.getOkHttpClientBuilder() == null) {
            RunLog.i(TAG, "OkHttpClientBuilder is null");
            return false;
        }
        return true;
    }

    /**
     * 已废弃，不再清空map集合
     */
    @Deprecated
    public void clearMap() {
        // Only logs; cached clients stay in place.
        RunLog.w(TAG, "clearMap method deprecated");
    }

    /**
     * 清空map集合
     */
    public void clearInner() {
        // Drops all cached clients so the next getter rebuilds them, and clears the report helper
        // state; the init flag stays set, so a rebuild does not reload the remote configuration.
        if (!mClientMap.isEmpty()) {
            mClientMap.clear();
        }
        AccessReportHelper.getInstance().clear();
    }

    /**
     * Caller must hold initLock. The flag is set before any work, so if the app context is missing
     * here, initConfig is skipped and never retried.
     */
    private void initNetworkConfig(EnableLoadConfig enableLoadConfig) {
        if (isInitialized) {
            RunLog.i(TAG, "Initialized");
            return;
        }
        isInitialized = true;
        clearInner();
        long start = System.currentTimeMillis();
        if (enableLoadConfig == null) {
            // With no config passed in, the remote config from NetworkStrategyUtil is used; this
            // is the path the lazy init in toNetworkClient always takes.
            enableLoadConfig = NetworkStrategyUtil.getRemoteConfig();
        }
        RunLog.i(TAG, "getNetworkClientRemoteConfig:" + enableLoadConfig.getRemoteConfigKey());
        NetworkConfigParser.setEnableLoadConfig(enableLoadConfig);
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "context is null");
        } else {
            NetworkConfigParser.initConfig(context);
        }
        RunLog.d(TAG, "getNetworkClientRemoteConfig cost:" + (System.currentTimeMillis() - start));
    }

    /**
     * With no app context, toNetworkClient gives null, nothing is stored, and the caller's next
     * lookup misses.
     */
    private void addNetworkClient(NetworkClientConfig config) {
        INetworkClient networkClient = toNetworkClient(config);
        if (networkClient != null) {
            mClientMap.put(config.getClientName(), networkClient);
        }
    }

    private INetworkClient getNetworkClient(String clientName) {
        return mClientMap.get(clientName);
    }

    /**
     * Returns null when there is no app context. Otherwise it ensures the one-time config load,
     * then assembles the kit builder in a fixed order: loaded builder, optional caller OkHttp
     * builder, DNS strategy, name-specific strategies, report listener.
     */
    @Nullable
    private INetworkClient toNetworkClient(NetworkClientConfig config) {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return null;
        }

        // 初始化配置
        synchronized (initLock) {
            initNetworkConfig(null);
        }

        boolean isDebugEnable = RunLog.isDebugEnable();
        // Kit and DNS library logging follow the app's debug switch, re-read on every build.
        NKLogger.setEnabled(isDebugEnable);
        DnsLog.setEnabled(isDebugEnable);

        // 构造DefaultNetworkKitClient.Builder
        String builderName = config.getClientName();
        // All custom clients load the "custom" builder, so the switch below sends them to
        // addExtraStrategyCustom; a name other than default, httpDns or custom gets no extra
        // strategies.
        if (config.isCustom()) {
            builderName = CONFIG_CLIENT_NAME_CUSTOM;
        }
        DefaultNetworkKitClient.Builder builder = NetworkConfigParser.loadClientBuilder(context, builderName);

        // 更新OkHttpClient.Builder
        OkHttpClient.Builder httpBuilder = config.getOkHttpClientBuilder();
        // A caller-supplied OkHttp builder replaces the one in the loaded kit builder; without
        // one, the loaded builder is kept.
        if (httpBuilder != null) {
            builder.setOkHttpBuilder(httpBuilder);
        }

        // 更新DNS策略
        addDnsStrategyIfNeed(builder, context, builderName);
        // The DNS strategy is ensured just before this switch so that updateDnsStrategyConfig
        // finds a "dns" strategy whenever one could be created.
        if (CLIENT_NAME_DEFAULT.equals(builderName)) {
            RunLog.d(TAG, "addExtraStrategy default");
            addExtraStrategyDefault(builder);
        } else if (CLIENT_NAME_HTTP_DNS.equals(builderName)) {
            RunLog.d(TAG, "addExtraStrategy httpDns");
            addExtraStrategyHttpDns(builder);
        } else if (CONFIG_CLIENT_NAME_CUSTOM.equals(builderName)) {
            RunLog.d(TAG, "addExtraStrategy " + config.getClientName());
            addExtraStrategyCustom(builder, context, config);
        } else {
            RunLog.i(TAG, "unhandled client:" + builderName);
        }

        // 最后添加制定的回调监听器
        builder.setReportEventListener(new CustomerEventReportListener());

        return builder.build();
    }

    private void addExtraStrategyDefault(DefaultNetworkKitClient.Builder builder) {
        // 添加日志拦截器
        addLoggerStrategy(builder);
    }

    private void addExtraStrategyHttpDns(DefaultNetworkKitClient.Builder builder) {
        updateDnsStrategyConfig(builder);
        addLoggerStrategy(builder);
    }

    private void addExtraStrategyCustom(DefaultNetworkKitClient.Builder builder,
        Context context, NetworkClientConfig config) {
        // 添加DNS回调监听器
        if (config.isHttpDns()) {
            // Only custom configs with HTTP DNS on get the DNS provider config and event logging.
            updateDnsStrategyConfig(builder);
        }
        // 添加重试拦截器
        if (config.isRetry()) {
            // Retry is added only when the config asks for it; a null retry config is replaced by
            // the remote default in addRetryStrategy.
            addRetryStrategy(builder, context, config.getRetryStrategyConfig());
        }
        // 添加日志拦截器
        addLoggerStrategy(builder);
    }

    /**
     * Reads the strategy under key "dns". If it is a DnsStrategy with a config, it sets the
     * provider config from NetworkStrategyUtil, adds a listener that debug-logs each DNS event,
     * and pushes the changed config back through updateStrategyConfig. Any other type, or none,
     * only logs a warning.
     */
    private void updateDnsStrategyConfig(DefaultNetworkKitClient.Builder builder) {
        IStrategy strategy = builder.getStrategy("dns");
        if (strategy instanceof DnsStrategy) {
            RunLog.i(TAG, "updateDnsStrategy");
            DnsStrategy dnsStrategy = (DnsStrategy) strategy;
            DnsStrategy.DnsConfig strategyConfig = dnsStrategy.getStrategyConfig();
            if (strategyConfig != null) {
                strategyConfig.setTencentDnsConfig(NetworkStrategyUtil.getTencentDnsConfig());
                strategyConfig.addDnsEventListener((eventType, dnsData, extras) -> {
                    RunLog.d(TAG, "dns eventType=" + eventType + ", dnsData:" + dnsData + ", extras:" + extras);
                });
                dnsStrategy.updateStrategyConfig(strategyConfig);
            }
        } else {
            RunLog.w(TAG, "get dns strategy error");
        }
    }

    private void addRetryStrategy(DefaultNetworkKitClient.Builder builder, Context context,
            RetryStrategyConfig retryStrategyConfig) {
        // A retry strategy already in the loaded builder is left untouched, so a caller's retry
        // config takes effect only when none was loaded.
        if (builder.getStrategy("retry") == null) {
            RunLog.i(TAG, "addRetryStrategy");
            if (retryStrategyConfig == null) {
                retryStrategyConfig = NetworkStrategyUtil.getRetryConfig();
            }
            RunLog.devDebug(TAG, "RetryStrategyConfig:%s",
                    GsonUtils.parseObjectToStr(retryStrategyConfig).orElse(""));
            builder.addStrategy(new RetryStrategy(context, retryStrategyConfig));
        }
    }

    private void addLoggerStrategy(DefaultNetworkKitClient.Builder builder) {
        if (RunLog.isDevDebugged()) {
            RunLog.devDebug(TAG, "addLoggerStrategy");
            builder.addStrategy(NetworkStrategyUtil.getLoggerStrategy(null));
        }
    }

    /**
     * A DNS strategy is created for the name only when the loaded builder has none. Policy 1 is
     * reported when creation succeeds and 2 when NetworkStrategyUtil returns null; a strategy
     * already present leaves the policy unchanged.
     */
    private void addDnsStrategyIfNeed(DefaultNetworkKitClient.Builder builder, Context context,
            final String clientName) {
        List<IStrategy> list = builder.listStrategy();
        RunLog.i(TAG, "strategy list size:" + list.size());
        IStrategy strategy = builder.getStrategy("dns");
        if (strategy == null) {
            RunLog.w(TAG, "DnsStrategy is null, addDnsStrategy");
            // 构造DnsStrategy
            DnsStrategy dnsStrategy = NetworkStrategyUtil.getDnsStrategy(context, clientName);
            if (dnsStrategy != null) {
                RunLog.i(TAG, "addDnsStrategy success");
                AccessReportHelper.getInstance().setClientPolicy(1);
                builder.addStrategy(dnsStrategy);
            } else {
                // 记录降级口径
                AccessReportHelper.getInstance().setClientPolicy(2);
                RunLog.w(TAG, "addDnsStrategy failed");
            }
        }
    }

    /**
     * Builds the fallback OkHttp builder with millisecond timeouts, one TLS connection spec, Mdns
     * with the given DNS timeout and a meter event listener. It uses TLS from the secure factory
     * only when all three secure parts were created.
     */
    private OkHttpClient.Builder getOkHttpBuilder(long connectTimeout, long ioTimeout, long dnsTimeout) {
        SecureSSLSocketFactory sslSocketFactory = null;
        SecureX509TrustManager trustManager = null;
        X509HostnameVerifier hostnameVerifier = null;
        try {
            SecureSSLSocketFactory sslManager = SecureSSLSocketFactory.getInstance(
                    EnvironmentUtil.getAppContext());
            sslSocketFactory = sslManager;
            // The parts are assigned one after another, so an exception partway through leaves
            // some of the three null, and the check below then picks the fallback pair.
            trustManager = new SecureX509TrustManager(EnvironmentUtil.getAppContext());
            hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        } catch (IOException | NoSuchAlgorithmException | CertificateException
                | KeyStoreException | IllegalAccessException | KeyManagementException error) {
            RunLog.e(TAG, "SecureSSL init error: " + error.getClass().getSimpleName(), error);
        }

        // 增加cipherSuites配置
        List<ConnectionSpec> specList = new ArrayList<>();
        // Only this spec is given, so clients from this builder allow neither cleartext HTTP nor
        // TLS below 1.2.
        specList.add(getConnectionSpec());

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(ioTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(ioTimeout, TimeUnit.MILLISECONDS)
                .pingInterval(PING_INTERVAL, TimeUnit.MILLISECONDS)
                .connectionSpecs(specList)
                .dns(new Mdns(dnsTimeout))
                .eventListener(new NetworkMeterEventListener());

        // All three must be present; otherwise SslSocketClient's factory and trust manager are
        // used, and OkHttp's default hostname verifier stays in place.
        if (sslSocketFactory != null && trustManager != null && hostnameVerifier != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager).hostnameVerifier(hostnameVerifier);
        } else {
            RunLog.w(TAG, "SecureSSLSocketFactory is null");
            builder.sslSocketFactory(SslSocketClient.getSslSocketFactory(), SslSocketClient.getX509TrustManager());
        }
        return builder;
    }

    private ConnectionSpec getConnectionSpec() {
        // Starts from OkHttp's modern TLS spec and overrides its versions and suites; OkHttp uses
        // the overlap of these suites with those the socket supports.
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
                .cipherSuites(
                        CipherSuite.TLS_AES_128_CCM_SHA256,
                        CipherSuite.TLS_AES_128_CCM_8_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                        CipherSuite.TLS_AES_128_GCM_SHA256,
                        CipherSuite.TLS_AES_256_GCM_SHA384,
                        CipherSuite.TLS_CHACHA20_POLY1305_SHA256
                )
                .build();
    }

    /**
     * 自定义DNS，带超时的系统解析
     */
    public static class Mdns implements Dns {
        /**
         * Wait limit in milliseconds for one lookup.
         */
        private final long timeout;

        public Mdns(long timeout) {
            this.timeout = timeout;
        }

        /**
         * Runs the blocking system lookup on a new thread for each call and waits at most timeout
         * ms; on timeout the wait ends, but the started thread runs on until the system lookup
         * returns.
         */
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            // A null host fails like an unresolved one and never reaches getAllByName.
            if (host == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                FutureTask<List<InetAddress>> futureTask = new FutureTask<>(
                        () -> Arrays.asList(InetAddress.getAllByName(host)));
                new Thread(futureTask).start();
                return futureTask.get(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException
                    | ExecutionException
                    | TimeoutException e) {
                // Interruption, a failed lookup (arriving wrapped in ExecutionException) and a
                // timeout all become UnknownHostException with the original as cause, the
                // exception type OkHttp's Dns contract uses for failed lookups.
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour for dns lookup of:" + e);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
