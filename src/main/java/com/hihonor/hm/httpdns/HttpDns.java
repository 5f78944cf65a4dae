package com.hihonor.hm.httpdns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.hm.httpdns.data.cache.DatabaseCache;
import com.hihonor.hm.httpdns.data.cache.IDnsCache;
import com.hihonor.hm.httpdns.data.cache.MemoryCache;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.dns.IpsHandler;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.sa.IDataReporter;
import com.hihonor.hm.httpdns.utils.DnsLog;
import com.hihonor.hm.httpdns.utils.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * http dns
 */
public class HttpDns {
    /**
     * Log tag shared by this class's error and warning messages.
     */
    public static final String TAG = "HttpDns";

    /**
     * Set once by the first init call and never cleared, so later init calls, including their
     * config and hosts, are ignored.
     */
    public final AtomicBoolean mIsInit = new AtomicBoolean();

    public DnsManager mDnsManager;

    @SuppressLint("StaticFieldLeak")
    public Context mContext;

    private HttpDns() {
    }

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that thread-safe.
     */
    public static class InnerClass {
        @SuppressLint("StaticFieldLeak")
        public static final HttpDns INSTANCE = new HttpDns();
    }

    /**
     * get HttpDns instance
     */
    public static HttpDns getInstance() {
        return InnerClass.INSTANCE;
    }

    /**
     * 创建{@link DnsManager}实例，使用默认配置
     */
    @NonNull
    public static DnsManager newManager(@NonNull Context context) {
        return newManager(context, null);
    }

    /**
     * 创建并初始化{@link DnsManager}实例
     *
     * @param context 请传入您App的内存中只存在一份的，能全局生效的{@link Context}，建议传入{@link
     *     Context#getApplicationContext()}。不建议传入{@link android.app.Service}和{@link android.app.Activity}
     * @param config 配置，如果null为使用默认配置
     * @param hosts 需要预解析的域名列表
     */
    @NonNull
    public static DnsManager newManager(
            @NonNull Context context, @Nullable Config config, @Nullable String... hosts) {
        HttpDns instance = getInstance();
        // Side effect: this overwrites the singleton's shared context even though the returned
        // manager is separate from mDnsManager and mIsInit stays unchanged.
        instance.mContext = ensureAppContext(context);
        DnsManager dnsManager = new DnsManager(getDnsCache(instance.mContext));
        // A null config keeps whatever defaults DnsManager starts with.
        if (config != null) {
            dnsManager.setConfig(config);
        }
        if (hosts != null && hosts.length > 0) {
            dnsManager.preload(hosts);
        }
        return dnsManager;
    }

    /**
     * 初始化{@link HttpDns}，该方法为同步方法，会等待{@link HttpDns}初始化完成
     *
     * @param context 请传入您App的内存中只存在一份的，能全局生效的{@link Context}，建议传入{@link
     *     Context#getApplicationContext()}。不建议传入{@link android.app.Service}和{@link android.app.Activity}
     */
    public void init(@NonNull Context context) {
        init(context, null);
    }

    /**
     * 初始化{@link HttpDns}，该方法为同步方法，会等待{@link HttpDns}初始化完成
     *
     * @param context 请传入您App的内存中只存在一份的，能全局生效的{@link Context}，建议传入{@link
     *     Context#getApplicationContext()}。不建议传入{@link android.app.Service}和{@link android.app.Activity}
     * @param config 配置，如果null为使用默认配置
     * @param hosts 需要预解析的域名列表
     */
    public synchronized void init(@NonNull Context context, Config config, String... hosts) {
        // Only the first caller gets past this check; use updateConfig to change settings
        // afterwards.
        if (!mIsInit.get()) {
            mContext = ensureAppContext(context);
            mDnsManager = new DnsManager(getDnsCache(mContext));
            mIsInit.set(true);
            // Must run after mDnsManager is assigned, because updateConfig passes assertInit and
            // then uses the manager.
            updateConfig(config, hosts);
        }
    }

    public boolean isInit() {
        return mIsInit.get();
    }

    /**
     * 应用配置信息
     *
     * @param config 需要应用的配置信息
     * @param hosts 需要预解析的域名列表
     */
    public void updateConfig(@NonNull Config config, String... hosts) {
        // Throws IllegalStateException if init has not run.
        assertInit();
        mDnsManager.setConfig(config);
        if (hosts != null && hosts.length > 0) {
            preLookupIps(hosts);
        }
    }

    // 预解析指定域名
    public final void preLookupIps(@Nullable String[] hosts) {
        // A null array skips validation but is still passed to preload; null entries pass
        // checkHost.
        if (hosts != null) {
            for (String host : hosts) {
                // Every host is checked before preload, so one invalid host throws and none are
                // preloaded.
                checkHost(host);
            }
        }
        mDnsManager.preload(hosts);
    }

    /**
     * 拉取指定域名的 IP
     *
     * @param host 域名
     * @return ip
     */
    @Nullable
    @WorkerThread
    public String lookupIp(@NonNull String host) {
        return lookupIp(host, null);
    }

    /**
     * 拉取指定域名的 IP
     *
     * @param host 域名
     * @param options 解析相关的额外配置
     * @return ip
     */
    @Nullable
    @WorkerThread
    public String lookupIp(@NonNull String host, @Nullable LookupOptions options) {
        assertInit();
        // A null host passes checkHost and reaches the manager.
        checkHost(host);
        return mDnsManager.lookupIp(host, options);
    }

    /**
     * 拉取指定域名的 IP列表
     *
     * @param host 域名
     * @return ip列表
     */
    @NonNull
    @WorkerThread
    public List<String> lookupIps(@NonNull String host) {
        return lookupIps(host, null);
    }

    /**
     * 拉取指定域名的 IP列表
     *
     * @param host 域名
     * @param options 解析相关的额外配置
     * @return ip列表
     */
    @NonNull
    @WorkerThread
    public List<String> lookupIps(String host, @Nullable LookupOptions options) {
        assertInit();
        checkHost(host);
        return mDnsManager.lookupIps(host, options);
    }

    /**
     * 刷新缓存域名的ip
     */
    public void refreshCache() {
        assertInit();
        mDnsManager.refreshCache();
    }

    /**
     * 同步刷新指定域名的ip
     */
    public boolean refreshCacheSync(@NonNull String host) {
        assertInit();
        // Unlike the lookup methods, the host is not passed through checkHost here.
        return mDnsManager.refreshCacheSync(host);
    }

    /**
     * 将URL中host替换为ip
     *
     * <p>替换前：http://host:8080/aa/1.html
     *
     * <p>替换后：http://ip:8080/aa/1.html
     *
     * @param urlString 需要替换的URL字符串
     * @return urlString
     */
    @NonNull
    @WorkerThread
    public String replaceUrl(String urlString) {
        // Any exception, such as a malformed URL, an invalid host or a missing init, is logged and
        // the input is returned unchanged.
        try {
            URL url = new URL(urlString);
            final String host = url.getHost();
            final String ip = lookupIp(host);
            return ip == null ? urlString : url.toString().replaceFirst(host, ip);
        } catch (Exception e) {
            DnsLog.e(TAG, e.getMessage(), e);
            return urlString;
        }
    }

    public Config obtainConfig() {
        assertInit();
        return mDnsManager.getConfig();
    }

    /**
     * Guard for every call that uses mDnsManager or the stored config.
     */
    public final void assertInit() {
        if (!mIsInit.get()) {
            throw new IllegalStateException(
                    "HttpDns is not initialized, call HttpDns.getInstance().init() "
                            + "first.");
        }
    }

    /**
     * Null is let through; only non-null hosts that fail Utils.checkHostValid throw.
     */
    public final void checkHost(String host) {
        if (host != null && !Utils.checkHostValid(host)) {
            throw new IllegalArgumentException("The host: [" + host + "] is invalid.");
        }
    }

    @NonNull
    public static Context ensureAppContext(@NonNull Context context) {
        // Activity and Service are swapped for the application context so the static singleton
        // does not hold a short-lived component; any other Context is kept as given.
        if (context instanceof Activity || context instanceof Service) {
            return context.getApplicationContext();
        }
        return context;
    }

    public static IDnsCache getDnsCache(@NonNull Context context) {
        // If the database cache cannot be built, this falls back to the in-memory cache, whose
        // entries do not survive the process.
        try {
            return DatabaseCache.getInstance(context);
        } catch (Exception e) {
            DnsLog.w(TAG, "[getDnsCache]:" + e.getMessage());
            return MemoryCache.getInstance();
        }
    }

    /**
     * Get the global context
     * @return context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * config
     *
     */
    public static class Config {
        public final boolean httpPriority;
        public final IDataReporter dataReporter;
        public final List<DnsEventListener> dnsEventListeners;
        public final List<IDns> dnsServices;
        public final List<String> whiteList;
        public final long ttl;
        public final IpsHandler ipsHandler;

        /**
         * The lists are taken from the builder by reference, so adding to that builder after build
         * also changes this config.
         */
        private Config(@NonNull Builder builder) {
            this.httpPriority = builder.httpPriority;
            this.dataReporter = builder.dataReporter;
            this.dnsEventListeners = builder.dnsEventListeners;
            this.dnsServices = builder.dnsServices;
            this.whiteList = builder.whiteList;
            this.ttl = builder.ttl;
            this.ipsHandler = builder.ipsHandler;
        }

        /**
         * Gets local TTL.
         *
         * @return the local TTL
         * @deprecated use {@link #getTTL()} instead.
         */
        @Deprecated
        public long getLocalTTL() {
            return getTTL();
        }

        /**
         * Create a new builder for this config.
         *
         */
        public Builder newBuilder() {
            return new Builder(this);
        }

        /**
         * Apply me to the HttpDns.
         *
         * @deprecated use {@link HttpDns#updateConfig(Config, String...)} instead.
         */
        @Deprecated
        public void apply() {
            // Throws IllegalStateException if HttpDns has not been initialized.
            HttpDns.getInstance().updateConfig(this);
        }

        /**
         * Gets data reporter.
         *
         * @return the data reporter
         */
        @Nullable
        public IDataReporter getDataReporter() {
            return dataReporter;
        }

        public List<DnsEventListener> getDnsEventListeners() {
            return dnsEventListeners;
        }

        /**
         * Gets dnsService.
         *
         * @return the dnsService
         */
        @NonNull
        public List<IDns> getDnsService() {
            return dnsServices;
        }

        public IpsHandler getIpsHandler() {
            return ipsHandler;
        }

        /**
         * Gets TTL.
         *
         * @return the TTL
         */
        public long getTTL() {
            return ttl;
        }

        /**
         * Gets white list.
         *
         * @return the white list
         */
        @Nullable
        public List<String> getWhiteList() {
            return whiteList;
        }

        /**
         * Is http priority
         * @return boolean
         */
        public boolean isHttpPriority() {
            return httpPriority;
        }

        /**
         * the builder
         */
        public static class Builder {
            /**
             * Defaults when unset: httpPriority false, ttl 0, all references null.
             */
            public boolean httpPriority;
            public List<DnsEventListener> dnsEventListeners;
            public IDataReporter dataReporter;
            public List<IDns> dnsServices;
            public List<String> whiteList;
            public long ttl;
            public IpsHandler ipsHandler;

            public Builder(@NonNull Config config) {
                this.httpPriority = config.httpPriority;
                this.dataReporter = config.dataReporter;
                this.dnsEventListeners = config.dnsEventListeners == null ? null : new ArrayList<>(config.dnsEventListeners);
                this.dnsServices = config.dnsServices == null ? null : new ArrayList<>(config.dnsServices);
                this.whiteList = config.whiteList == null ? null : new ArrayList<>(config.whiteList);
                this.ttl = config.ttl;
                this.ipsHandler = config.ipsHandler;
            }

            public Builder() { }

            /**
             * Sets dns event listeners.
             *
             * @param dnsEventListener the dns event listener
             * @return the config builder
             */
            public Builder setDnsEventListener(@Nullable DnsEventListener... dnsEventListener) {
                // Null clears the listeners; otherwise the varargs are copied into a mutable list
                // so addDnsEventListener can append.
                this.dnsEventListeners = (dnsEventListener == null ? null : new ArrayList<>(Arrays.asList(dnsEventListener)));
                return this;
            }

            /**
             * Add dns event listener config builder.
             *
             * @param dnsEventListener the dns event listener
             * @return the config builder
             */
            public Builder addDnsEventListener(@NonNull DnsEventListener... dnsEventListener) {
                if (dnsEventListeners == null) {
                    dnsEventListeners = new ArrayList<>();
                }
                // A null varargs array makes Arrays.asList throw NullPointerException.
                dnsEventListeners.addAll(Arrays.asList(dnsEventListener));
                return this;
            }

            /**
             * Sets remote dns. Use {@link Builder#setDnsService(IDns...)} instead
             *
             * @param remoteDnsList the remote dns list
             * @deprecated Use {@link Builder#setDnsService(IDns...)} instead.
             */
            @Deprecated
            public Builder setRemoteDns(IDns... remoteDnsList) {
                return setDnsService(remoteDnsList);
            }

            /**
             * Sets dns service.
             *
             * @param dnsService the dnsService
             * @return the config builder
             */
            public Builder setDnsService(@Nullable IDns... dnsService) {
                // Null clears the services; a mutable copy lets addDnsService append later.
                dnsServices = (dnsService == null ? null : new ArrayList<>(Arrays.asList(dnsService)));
                return this;
            }

            /**
             * Add dns service.
             *
             * @param dnsService the dns service
             * @return the config builder
             */
            public Builder addDnsService(@Nullable IDns dnsService) {
                // A null service is ignored rather than added.
                if (dnsService == null) {
                    return this;
                }
                if (dnsServices != null) {
                    dnsServices.add(dnsService);
                } else {
                    dnsServices = new ArrayList<>();
                    dnsServices.add(dnsService);
                }
                return this;
            }

            /**
             * Sets white list.
             *
             * @param whiteList the white list
             * @return the config builder
             */
            public Builder setWhiteList(@Nullable String[] whiteList) {
                if (whiteList == null) {
                    this.whiteList = null;
                } else {
                    // Validation runs before assignment, so one invalid entry throws and the
                    // previous white list is kept.
                    for (String s : whiteList) {
                        if (!Utils.checkHostValid(s)) {
                            throw new IllegalArgumentException("The host: [" + s + "] is invalid.");
                        }
                    }

                    // Arrays.asList is a fixed-size view backed by the caller's array, so later
                    // writes to that array show through.
                    this.whiteList = Arrays.asList(whiteList);
                }
                return this;
            }

            /**
             * Sets local tTL. Use {@link Builder#setTTL(long, TimeUnit)} instead
             *
             * @param ttl local TTL, in the given unit
             * @param unit the enum of time
             * @return the config builder
             * @deprecated Use {@link Builder#setTTL(long, TimeUnit)} instead.
             */
            @Deprecated
            public Builder setLocalTTL(long ttl, @NonNull TimeUnit unit) {
                return setTTL(ttl, unit);
            }

            /**
             * Sets tTL, stored in seconds.
             *
             * @param ttl TTL, in the given unit
             * @param unit the enum of time
             * @return the config builder
             */
            public Builder setTTL(long ttl, @NonNull TimeUnit unit) {
                // toSeconds truncates: 1500 ms becomes 1 s and 999 ms becomes 0.
                this.ttl = unit.toSeconds(ttl);
                return this;
            }

            /**
             * Build config.
             *
             * @return the config
             */
            public Config build() {
                return new Config(this);
            }

            /**
             * Sets data reporter.
             *
             * @param dataReporter the data reporter
             * @return the config builder
             */
            public Builder setDataReporter(IDataReporter dataReporter) {
                this.dataReporter = dataReporter;
                return this;
            }

            /**
             * Sets dns event listeners.
             *
             * @param dnsEventListeners the dns event listeners
             * @return the config builder
             */
            public Builder setDnsEventListeners(@Nullable List<DnsEventListener> dnsEventListeners) {
                this.dnsEventListeners = dnsEventListeners;
                return this;
            }

            public Builder setHttpPriority(boolean httpPriority) {
                this.httpPriority = httpPriority;
                return this;
            }

            /**
             * Sets ips handler.
             *
             * @param ipsHandler the ips handler
             * @return the config builder
             */
            public Builder setIpsHandler(IpsHandler ipsHandler) {
                this.ipsHandler = ipsHandler;
                return this;
            }
        }
    }

    /**
     * Lookup ips option.
     *
     */
    public static class LookupOptions {
        /**
         * Defaults to false when not set.
         */
        public boolean httpPriority;
    }
}
