/*
 * Serves OkHttp hostname lookups by trying, in order, the HTTP DNS manager, the manually
 * configured alternate IPs and finally the system resolver. The manager is created lazily on the
 * first lookup under sSdkInitLock from the current strategyConfig. Later config changes reach it
 * through setConfig in updateStrategyConfig rather than by recreating it. For a normal result,
 * manager IPs and alternate IPs are merged without duplicates, optionally handed to IPRace, and
 * converted to InetAddress objects. Failures of the system resolver and of IP conversion surface
 * as SystemDnsException and IPConvertException.
 */
package com.hihonor.hm.networkkit.strategies.okhttp;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.tencent.TencentDns;
import com.hihonor.hm.networkkit.strategies.DnsStrategy;
import com.hihonor.hm.networkkit.strategies.DnsUtils;
import com.hihonor.hm.networkkit.strategies.IPRace;
import com.hihonor.hm.networkkit.strategies.exception.IPConvertException;
import com.hihonor.hm.networkkit.strategies.exception.SystemDnsException;
import com.hihonor.hm.networkkit.strategies.report.HADataReporter;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/** 基于OkHttp的DNS解析器，作为优先获取IP的方式。 */
public class OkHttpDnsImpl implements Dns {

    public static final String TAG = "OkHttpDnsImpl";

    /**
     * The lock is static, so manager creation in one instance also waits for any other instance's
     * initialization.
     */
    public static final Object sSdkInitLock = new Object();
    // DNS SDK Manager
    public volatile DnsManager dnsManager;

    /**
     * Holds no reference to an Activity or Service instance; the constructor swaps those for their
     * application context.
     */
    public final Context appContext;

    /**
     * The last config passed to updateStrategyConfig; initDnsManager reads it, so a config set
     * before the first lookup is the one the manager starts with.
     */
    public DnsStrategy.DnsConfig strategyConfig;

    /**
     * Null when IP racing is disabled or no config was given; lookup reads it once into a local,
     * so a reconfiguration during the call cannot change it partway through.
     */
    public IPRace ipRace;

    /** 预获取的host */
    @Nullable public String[] preloadHosts;

    /** 手动配置的IP（DNS请求失败后，使用此IP集）。 */
    @Nullable public Map<String, Collection<String>> alternateHostIps;

    public OkHttpDnsImpl(
            @NonNull Context context,
            @Nullable DnsStrategy.DnsConfig config) {
        // Activities and Services are replaced by their application context; any other context is
        // kept as given.
        this.appContext =
                !(context instanceof Activity) && !(context instanceof Service)
                        ? context
                        : context.getApplicationContext();
        // Sets ipRace, alternateHostIps and preloadHosts from config; dnsManager is still null
        // here, so nothing is pushed to the SDK yet.
        updateStrategyConfig(config);
    }

    public synchronized void updateStrategyConfig(@Nullable DnsStrategy.DnsConfig config) {
        this.strategyConfig = config;

        // IP竞速相关设置
        if (config != null && config.isIpRaceEnabled()) {
            // Each update creates a fresh IPRace, which drops the previous race timestamps, so
            // every host races again on its next multi-IP lookup.
            ipRace = new IPRace();
            // A race time of zero or below keeps IPRace's 10-minute default; a value of 5 is read
            // as 5 minutes.
            if (config.getIpRaceTime() > 0) {
                ipRace.setRefreshInterval(config.getIpRaceTime(), TimeUnit.MINUTES);
            }
        } else {
            ipRace = null;
        }

        this.alternateHostIps = config == null ? null : config.getAlternateIps();
        // preloadHosts is only read by initDnsManager and is not passed to a manager that already
        // exists.
        this.preloadHosts = config == null ? null : config.getPreloadHosts();

        // SDK可变的属性
        if (this.dnsManager != null && config != null) {
            // 通过 setConfig(Config) 更新配置，无需重新初始化。
            HttpDns.Config sdkConfig = convertToSDKConfig(config);
            // With a null config, the existing manager keeps its previous settings.
            this.dnsManager.setConfig(sdkConfig);
        }
    }

    /**
     * May throw SystemDnsException when the system fallback fails, or IPConvertException when a
     * chosen IP cannot be parsed.
     */
    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        NKLogger.i(TAG, "[lookup]: " + hostname);

        // Double-checked creation: the volatile read avoids locking once the manager exists, and
        // the second check inside the lock stops two threads from both creating it.
        if (this.dnsManager == null) {
            synchronized (sSdkInitLock) {
                if (this.dnsManager == null) {
                    NKLogger.d(TAG, "[lookup]: dnsManager is null, init it.");
                    // initDnsManager logs and swallows failures, so dnsManager may still be null
                    // afterwards and is checked again below; a failed init is retried on the next
                    // lookup.
                    initDnsManager();
                }
            }
        }

        // A literal IPv4 or IPv6 address bypasses the DNS SDK and the alternate IPs and goes
        // straight to the system resolver.
        if (DnsUtils.isIPv4(hostname) || DnsUtils.isIPv6(hostname)) {
            NKLogger.i(TAG, "[lookup]: hostname is ip address. return directly.");
            return lookupBySystem(hostname);
        }

        // Copied to a local so a config update during this lookup cannot swap the map between the
        // reads below.
        final Map<String, Collection<String>> hostIps = this.alternateHostIps;
        final Collection<String> alternateIps =
                hostIps == null ? null : hostIps.get(hostname);

        // 初始化失败时，返回预设的IP地址，无预设IP则使用系统DNS。
        if (this.dnsManager == null) {
            NKLogger.w(TAG, "[lookup]: The sdk init failure.");
            if (alternateIps == null) {
                NKLogger.w(
                        TAG,
                        "[lookup]: the alternate ips can not found. use system default dns.");
                return lookupBySystem(hostname);
            }

            NKLogger.i(TAG, "[lookup]: the alternate ips can found. return directly.");
            // Alternate IPs are returned as they are, with no merging or racing.
            return convertToAddress(alternateIps);
        }

        DnsData dnsData = dnsManager.lookupDnsData(hostname, null);

        // 接口返回结果异常
        if (dnsData == null) {
            // A null result from the manager falls back to the alternate IPs first, and to the
            // system resolver only when there are none.
            if (alternateIps == null) {
                NKLogger.w(
                    TAG,
                    "[lookup]: the dns lookup fail, and no alternate ips can found. use system default dns.");

                return lookupBySystem(hostname);
            }

            NKLogger.i(
                    TAG,
                    "[lookup]: the dns lookup fail and the alternate ips can found. return directly.");
            return convertToAddress(alternateIps);
        }
        // 返回结果合并手动指定的IP
        List<String> mergedIps =
                tryMergeAlternateIps(
                        dnsData.getIps(), alternateIps == null ? null : new ArrayList<>(alternateIps));

        // 最终无IP
        if (mergedIps.isEmpty()) {
            // The list is empty only when the manager supplied no IPs and the host has no
            // alternate IPs; in that case the system resolver decides.
            NKLogger.w(
                    TAG, "[lookup]: the dns lookup fail, and no ips can found. use system default dns.");
            return lookupBySystem(hostname);
        }

        // 尝试竞速 (需要更新的数据不作处理)
        final IPRace race = this.ipRace;
        // Data flagged by isNeedUpdate is not raced; when a race does run, preferIps still returns
        // the merged order here, and the sorted order is written to DnsDao.
        if (race != null && !dnsData.isNeedUpdate()) {
            NKLogger.d(TAG, "DnsData's IPs need execute race.");

            mergedIps = race.preferIps(hostname, mergedIps);
        }

        return convertToAddress(mergedIps);
    }

    /**
     * Returns false when the manager does not exist yet or the host has no alternate IPs;
     * otherwise it returns what preferIpFirstToCache reports for a copy of those IPs.
     */
    public synchronized boolean preferAlterIpsToCache(@NonNull String hostname) {
        if (this.dnsManager == null) {
            return false;
        }
        Collection<String> alternateIps =
                this.alternateHostIps == null ? null : alternateHostIps.get(hostname);
        // 无预设IP
        if (alternateIps == null) {
            return false;
        }
        // 尝试存入缓存
        return dnsManager.preferIpFirstToCache(hostname, new ArrayList<>(alternateIps));
    }

    /**
     * Keeps cached IPs first, then any alternate IPs not already present, in first-seen order;
     * cached [a, b] and alternate [b, c] give [a, b, c], and null inputs count as empty.
     */
    @NonNull
    public final List<String> tryMergeAlternateIps(
            @Nullable List<String> cachedIps, @Nullable List<String> alterIps) {
        Set<String> ipSet = new LinkedHashSet<>();
        if (cachedIps != null) {
            ipSet.addAll(cachedIps);
        }
        if (alterIps != null) {
            ipSet.addAll(alterIps);
        }
        return new ArrayList<>(ipSet);
    }

    /**
     * Takes the instance lock, the same one updateStrategyConfig holds, so it reads strategyConfig
     * and preloadHosts from a single update; any exception is logged and leaves dnsManager unset.
     */
    public final synchronized void initDnsManager() {
        try {
            // With no strategy config, a null SDK config is passed to newManager.
            HttpDns.Config sdkConfig = null;
            if (this.strategyConfig != null) {
                sdkConfig = convertToSDKConfig(this.strategyConfig);
            }

            this.dnsManager = HttpDns.newManager(this.appContext, sdkConfig, this.preloadHosts);
            NKLogger.d(TAG, "[initDnsManager]: dnsManager init done.");
        } catch (Exception e) {
            NKLogger.e(TAG, "[initDnsManager]: DNS sdk init failure. " + e.getMessage(), e);
        }
    }

    public final List<InetAddress> lookupBySystem(@NonNull String hostname) throws SystemDnsException {
        try {
            // Dns.SYSTEM is OkHttp's resolver backed by InetAddress.getAllByName.
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            NKLogger.e(TAG,
                    "[lookupBySystem]: lookup fail. host=" + hostname + ", " + e.getMessage());
            SystemDnsException exception =
                    new SystemDnsException(hostname);
            // Keeps the original UnknownHostException as the cause so its details stay in the
            // stack trace.
            exception.initCause(e);
            throw exception;
        }
    }

    /**
     * Builds the SDK config from the strategy config: priority flag, white list, TTL in seconds,
     * at most one cloud DNS service, the caller's listeners, and always one HADataReporter.
     */
    public final HttpDns.Config convertToSDKConfig(@NonNull DnsStrategy.DnsConfig config) {

        HttpDns.Config.Builder configBuilder = new HttpDns.Config.Builder();

        configBuilder
                .setHttpPriority(config.isHttpPriority())
                .setWhiteList(config.getWhiteArray())
                .setTTL(config.getTTL(), TimeUnit.SECONDS);

        // 目前只支持腾讯云的dns服务
        DnsStrategy.DnsConfig.TencentDnsConfig tencentConfig = config.getTencentDnsConfig();
        if (tencentConfig != null) {
            TencentDns tencentDns = null;
            // Credentials are chosen in a fixed priority: id with DES key, then id with AES key,
            // then token over HTTPS; if none is complete, no DNS service is added.
            if (!TextUtils.isEmpty(tencentConfig.getId())
                    && !TextUtils.isEmpty(tencentConfig.getDesKey())) {
                tencentDns =
                        TencentDns.createByHttp(
                                tencentConfig.getId(),
                                "",
                                tencentConfig.getDesKey(),
                                tencentConfig.getTimeoutMillis());
            } else if (!TextUtils.isEmpty(tencentConfig.getId())
                    && !TextUtils.isEmpty(tencentConfig.getAesKey())) {
                tencentDns =
                        TencentDns.createByHttp(
                                tencentConfig.getId(),
                                tencentConfig.getAesKey(),
                                tencentConfig.getDesKey(),
                                tencentConfig.getTimeoutMillis());
            } else if (!TextUtils.isEmpty(tencentConfig.getToken())) {
                tencentDns =
                        TencentDns.createByHttps(
                                config.getTencentDnsConfig().getToken(),
                                config.getTencentDnsConfig().getTimeoutMillis());
            }

            if (tencentDns != null) {
                configBuilder.addDnsService(tencentDns);
            }
        }

        // 业务定制的入参，透传
        List<DnsEventListener> listeners = config.getDnsEventListeners();
        if (listeners != null) {
            configBuilder.setDnsEventListeners(listeners);
        }

        // 添加数据上报监听
        HADataReporter saEventListener =
                config.getReportConfig() != null
                        ? new HADataReporter(
                                this.appContext,
                                config.getReportConfig().getIntervalDays(),
                                config.getReportConfig().getCollectUrl())
                        : new HADataReporter(this.appContext);
        configBuilder.addDnsEventListener(saEventListener);

        return configBuilder.build();
    }

    @NonNull
    public final List<InetAddress> convertToAddress(@NonNull Collection<String> ips)
            throws IPConvertException {
        List<InetAddress> addressList = new ArrayList<>(ips.size());
        for (String ip : ips) {
            // Entries equal to "0" are skipped, so the result can be shorter than ips; any other
            // entry that fails to parse aborts the whole conversion.
            if (!ip.equals("0")) {
                try {
                    // For a literal address getByName only parses it, while a hostname here would
                    // be resolved through the system.
                    addressList.add(InetAddress.getByName(ip));
                } catch (UnknownHostException e) {
                    NKLogger.e(TAG, "[convertToAddress] : " + e.getMessage());
                    // The offending IP goes into the message, and the original exception is kept
                    // as the cause.
                    IPConvertException exception = new IPConvertException(ip);
                    exception.initCause(e);
                    throw exception;
                }
            }
        }
        return addressList;
    }

    @Nullable
    public DnsManager getDnsManager() {
        return this.dnsManager;
    }

    public DnsStrategy.DnsConfig getStrategyConfig() {
        return strategyConfig;
    }
}
