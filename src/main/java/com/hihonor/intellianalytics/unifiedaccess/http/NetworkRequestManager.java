/*
 * Builds configured OkHttpClient instances through a lazily created singleton.
 * getDefaultOkHttpClient first assembles a base builder with millisecond timeouts, a pool of up to
 * five idle connections, the timed Mdns resolver, a metering event listener and TLS settings. It
 * then passes that builder to addNetWorkStrategiesOf, which wraps it in a DefaultNetworkKitClient.
 * That client gets a DNS strategy read from a base64-encoded JSON asset and, when debug logging is
 * on, a log strategy. Without an app context or a readable config, the base builder is built
 * directly instead.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import android.content.Context;

import com.hihonor.hm.httpdns.utils.DnsLog;
import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.strategies.DnsStrategy;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理http请求客户端
 *
 */
public class NetworkRequestManager {
    private static final String TAG = "NetworkRequestManager";

    private static final String NETWORK_CONFIG_FILE_NAME = "intelli-network-kit-config.txt";

    // 最大的空闲连接数量
    private static final int MAX_CONNECTION_POOL_NUM = 5;

    // 默认的dns超时时间
    private static final long DEFAULT_DNS_TIMEOUT = 5 * 1000;

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, which double-checked locking relies on.
     */
    private static volatile NetworkRequestManager instance;

    private NetworkRequestManager() {
    }

    /**
     * 返回单例的NetworkRequestManager
     *
     * @return NetworkRequestManager 单例的NetworkRequestManager
     */
    public static NetworkRequestManager getInstance() {
        // The unlocked check skips synchronisation once the instance exists. The second check
        // inside the lock stops two racing threads from each creating one.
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
     * 获取默认的okhttp3.OkHttpClient
     *
     * @param keepAliveDuration 空闲连接保持存活的时间(秒)
     * @param connectTimeout 连接超时时间
     * @param readTimeout 读取数据的超时时间
     * @param writeTimeout 提交数据的超时时间
     * @return 返回okhttp3.OkHttpClient
     */
    public OkHttpClient getDefaultOkHttpClient(int keepAliveDuration, long connectTimeout, long readTimeout,
        long writeTimeout) {
        return addNetWorkStrategiesOf(getOkHttpBuilder(keepAliveDuration, connectTimeout, readTimeout, writeTimeout));
    }

    // 添加基于networkKit提供的方案
    private OkHttpClient addNetWorkStrategiesOf(OkHttpClient.Builder builder) {
        // Both early returns still yield a working client with the base builder's timeouts, pool,
        // Mdns and TLS settings, just without the network-kit strategies or report listener.
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "addNetWorkStrategies failed, context is null");
            return builder.build();
        }
        Optional<JSONObject> optionalConfig = this.getLocalNetworkConfig(context);
        if (!optionalConfig.isPresent()) {
            RunLog.w(TAG, "addNetWorkStrategies failed, local config is null");
            return builder.build();
        }
        DefaultNetworkKitClient.Builder networkKitBuilder = new DefaultNetworkKitClient.Builder(context);
        // The DNS strategy is optional, while the logger strategy and report listener are added
        // regardless of whether it was.
        this.addDnsStrategy(networkKitBuilder, optionalConfig.get(), context);
        this.addLoggerStrategy(networkKitBuilder);
        networkKitBuilder.setReportEventListener(new CustomerEventReportListener()).setOkHttpBuilder(builder);
        return networkKitBuilder.build().getHttpClient();
    }

    private void addDnsStrategy(DefaultNetworkKitClient.Builder networkKitBuilder, JSONObject localConfig,
        Context context) {
        JSONObject dnsConfig = null;
        try {
            // getJSONObject throws when "dns" is missing or is not an object. dnsConfig then stays
            // null and no DNS strategy is added.
            dnsConfig = localConfig.getJSONObject("dns");
        } catch (JSONException exception) {
            RunLog.e(TAG, "addDnsStrategy get dns config exception");
        }
        if (dnsConfig != null) {
            networkKitBuilder.addStrategy(new DnsStrategy(context, dnsConfig));
            RunLog.d(TAG, "addDnsStrategy success");
        }
    }

    private Optional<JSONObject> getLocalNetworkConfig(Context context) {
        JSONObject localConfig = null;
        // Try-with-resources closes both streams. A missing asset raises an IOException that is
        // caught below and ends as an empty Optional.
        try (InputStream inputStream = context.getAssets().open(NETWORK_CONFIG_FILE_NAME);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1, so a file of any length is read
            // whole; a 2500-byte file takes three reads.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            String encodeConfig = outputStream.toString("UTF-8");
            RunLog.d(TAG, "getLocalNetworkConfig: " + encodeConfig);
            // The asset holds base64 text. The decoded bytes become a String in the platform
            // default charset before JSON parsing.
            localConfig = new JSONObject(new String(Base64.getDecoder().decode(encodeConfig)));
        } catch (IOException | JSONException ex) {
            RunLog.e(TAG, "getLocalNetworkConfig occur exception");
        }
        // Empty whenever opening, reading or parsing failed, so the caller falls back to the plain
        // builder.
        return Optional.ofNullable(localConfig);
    }

    private void addLoggerStrategy(DefaultNetworkKitClient.Builder networkKitBuilder) {
        // When debug logging is off, nothing is added and the kit and DNS loggers keep their own
        // enabled state.
        if (RunLog.isDebugEnable()) {
            com.hihonor.hm.networkkit.util.NKLogger.setEnabled(true);
            DnsLog.setEnabled(true);
            com.hihonor.hm.networkkit.strategies.DefaultLogStrategy.Builder logBuilder =
                new com.hihonor.hm.networkkit.strategies.DefaultLogStrategy.Builder();
            // Level is BODY, but request and response logging are switched off. Only errors reach
            // RunLog, under the tag "NetworkLogger".
            logBuilder.setLevel(com.hihonor.hm.networkkit.strategies.DefaultLogStrategy.Level.BODY)
                .setRequestEnabled(false)
                .setResponseEnabled(false)
                .setErrorEnabled(true)
                .setNetworkLogger((s) -> RunLog.d("NetworkLogger", s));
            networkKitBuilder.addStrategy(logBuilder.build());
            RunLog.d(TAG, "addLoggerStrategy success");
        }
    }

    private OkHttpClient.Builder getOkHttpBuilder(int keepAliveDuration, long connectTimeout, long readTimeout,
        long writeTimeout) {
        // These stay null if the secure setup throws, which selects the fallback branch below.
        SecureSSLSocketFactory sslSocketFactory = null;
        SecureX509TrustManager trustManager = null;
        X509HostnameVerifier hostnameVerifier = null;
        try {
            sslSocketFactory = SecureSSLSocketFactory.getInstance(EnvironmentUtil.getAppContext());
            trustManager = new SecureX509TrustManager(EnvironmentUtil.getAppContext());
            hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException
            | KeyManagementException | IOException e) {
            RunLog.e(TAG, "SecureSSL init error: " + e.getClass().getSimpleName(), e);
        }
        // Timeouts are read as milliseconds while keepAliveDuration is in seconds. For example,
        // keepAliveDuration 30 keeps up to five idle connections for 30 s each.
        OkHttpClient.Builder builder =
            new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(MAX_CONNECTION_POOL_NUM, keepAliveDuration, TimeUnit.SECONDS))
                .dns(new Mdns(DEFAULT_DNS_TIMEOUT))
                .eventListener(new NetworkMeterEventListener());
        // The fallback uses the SslSocketClient factory and trust manager and sets no hostname
        // verifier, so OkHttp's default verifier stays in effect instead of the strict one.
        if (sslSocketFactory == null || trustManager == null) {
            RunLog.e(TAG, "SecureSSLSocketFactory is null");
            builder.sslSocketFactory(SslSocketClient.getSslSocketFactory(), SslSocketClient.getX509TrustManager());
        } else {
            builder.sslSocketFactory(sslSocketFactory, trustManager).hostnameVerifier(hostnameVerifier);
        }
        return builder;
    }

    /**
     * 在独立线程中执行DNS主机查找，并限制查找的等待时间。
     *
     */
    public static class Mdns implements Dns {
        /**
         * Maximum wait for one lookup, in milliseconds.
         */
        private final long timeout;

        /**
         * DNS查找超时的构造函数
         *
         * @param timeout DNS查找超时(以毫秒为单位)。
         */
        public Mdns(long timeout) {
            this.timeout = timeout;
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // Rejects null before a thread is started, in the exception type the Dns contract
            // declares.
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                // InetAddress.getAllByName blocks with no timeout of its own, so it runs on a new
                // thread per lookup and the caller waits only on the future.
                FutureTask<List<InetAddress>> dnsLookupFuture =
                    new FutureTask<List<InetAddress>>(() -> Arrays.asList(InetAddress.getAllByName(hostname)));
                new Thread(dnsLookupFuture).start();
                // With timeout 5000, a lookup that needs 7 s fails here after 5 s with a
                // TimeoutException.
                return dnsLookupFuture.get(timeout, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | TimeoutException | InterruptedException e) {
                UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour for dns lookup of:" + e);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
