package com.hihonor.hm.httpdns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.hm.httpdns.data.cache.IDnsCache;
import com.hihonor.hm.httpdns.data.cache.MemoryCache;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.dns.IDns;
import com.hihonor.hm.httpdns.dns.IpsHandler;
import com.hihonor.hm.httpdns.dns.LocalDns;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.sa.EventTask;
import com.hihonor.hm.httpdns.sa.EventType;
import com.hihonor.hm.httpdns.sa.IDataReporter;
import com.hihonor.hm.httpdns.utils.DnsExecutor;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * DNS Manager responsible for managing DNS cache through DnsCache, DNS services through DnsService,
 * and handling analytics through DataReporter
 */
public class DnsManager {
    public static final String TAG = "DnsManager";

    public final IDnsCache mDnsCache;
    public final LocalDns mLocalDns = new LocalDns();
    public volatile boolean mHttpPriority = false;

    public volatile IDataReporter mReporter;
    public volatile List<DnsEventListener> mListeners;
    public volatile List<IDns> mDnsServices;
    public volatile List<String> mWhiteList;
    public volatile long mTTL;
    public volatile IpsHandler mIpsHandler;
    /**
     * Holds hosts whose background refresh is queued or running. A host is added while its host
     * lock is held and removed when its refresh task ends, whether or not the lookup succeeded.
     */
    public final Collection<String> mRefreshingHosts =
            Collections.synchronizedSet(new HashSet<String>(8));

    /**
     * Holds one lock per host, created on first use by obtainLock.
     */
    public final ConcurrentHashMap<String, ReentrantLock> mHostLock =
            new ConcurrentHashMap<>(8);

    /**
     * Creates a manager backed by the given cache
     */
    public DnsManager(IDnsCache dnsCache) {
        this.mDnsCache = dnsCache;
    }

    /**
     * Default constructor using MemoryCache as the cache implementation
     */
    public DnsManager() {
        this(MemoryCache.getInstance());
    }

    public volatile HttpDns.Config currentDnsConfig;

    /**
     * Copies each setting into its own volatile field so lookups can read them without taking this
     * monitor.
     */
    public synchronized void setConfig(@NonNull HttpDns.Config config) {
        mHttpPriority = config.isHttpPriority();
        mReporter = config.getDataReporter();
        mListeners = config.getDnsEventListeners();
        mDnsServices = config.getDnsService();
        mWhiteList = config.getWhiteList();
        mTTL = config.getTTL();
        mIpsHandler = config.getIpsHandler();
        currentDnsConfig = config;
    }

    public synchronized HttpDns.Config getConfig() {
        return currentDnsConfig;
    }

    /**
     * Resolves a single IP address for the given host using default options
     *
     * @param host The hostname to resolve
     * @return The resolved IP address, or null if resolution fails
     */
    @WorkerThread
    @Nullable
    public String lookupIp(@NonNull String host) {
        return lookupIp(host, null);
    }

    /**
     * Resolves a single IP address for the given host with custom options
     *
     * @param host    The hostname to resolve
     * @param options Custom lookup options
     * @return The first resolved IP address, or null if resolution fails
     */
    @WorkerThread
    @Nullable
    public String lookupIp(@NonNull String host, @Nullable HttpDns.LookupOptions options) {
        List<String> ips = lookupIps(host, options);
        // Returns the first entry after mIpsHandler has reordered the list, not necessarily the
        // first address the resolver gave.
        return ips.isEmpty() ? null : ips.get(0);
    }

    /**
     * Resolves all IP addresses for the given host using default options
     *
     * @param host The hostname to resolve
     * @return List of resolved IP addresses, empty list if resolution fails
     */
    @NonNull
    @WorkerThread
    public List<String> lookupIps(@NonNull String host) {
        return lookupIps(host, null);
    }

    /**
     * Resolves all IP addresses for the given host with custom options
     *
     * @param host    The hostname to resolve
     * @param options Custom lookup options
     * @return List of resolved IP addresses, empty list if resolution fails
     */
    @NonNull
    @WorkerThread
    public List<String> lookupIps(String host,
            HttpDns.LookupOptions options) {
        DnsData dnsData = lookupDnsData(host, options);
        List<String> results = dnsData == null ? Collections.emptyList() : dnsData.getIps();
        // The preference is applied to a fresh result list on every call and is never written back
        // to the cache. An empty list is still handed to the handler.
        return mIpsHandler != null ? mIpsHandler.preferIps(host, results) : results;
    }

    /**
     * Looks up complete DNS data for the given host with custom options. Cache refresh mechanism: 1.
     * Each host can only perform one cache refresh at a time. 2. If the cache needs to be refreshed,
     * the old data is returned while the refresh runs in the background. 3. Without cached data, the
     * host is resolved directly; if resolution fails, return null.
     *
     * @param host    The hostname to resolve
     * @param options Custom lookup options
     * @return Complete DNS data including IPs, null if resolution fails
     */
    @WorkerThread
    @Nullable
    public DnsData lookupDnsData(String host, HttpDns.LookupOptions options) {
        if (host == null) {
            return null;
        }
        // A per-call option overrides the configured priority, but only for this lookup and the
        // refresh it may start.
        boolean httpPriorityFlag =
                options == null ? this.mHttpPriority : options.httpPriority;

        DnsData dnsData = mDnsCache.getDns(host);
        if (dnsData != null) {
            // Stale data is still returned at once. At most one background refresh per host is
            // started to replace it.
            if (dnsData.isNeedUpdate()) {
                ReentrantLock hostLock = obtainLock(host);
                // tryLock never waits. If another thread holds this host's lock for a first
                // resolution or a refresh check, this caller just returns the stale data.
                if (hostLock.tryLock()) {
                    DnsLog.d(TAG,
                            "The host: " + host + " cache is need update at thread " + Thread.currentThread()
                                    .getName());
                    // other thread has lock to refresh cache, can't refresh again and fallback use old cache data.
                    if (!mRefreshingHosts.contains(host)) {
                        DnsLog.d(TAG,
                                "The host: " + host + " addon refreshing host list at thread " + Thread
                                        .currentThread().getName() + ", wait for execute.");
                        // The host is added while its lock is held, so the contains check and this
                        // add cannot interleave between two callers.
                        mRefreshingHosts.add(host);
                        // Keep old cache data and refresh cache.
                        boolean finalHttpPriorityFlag = httpPriorityFlag;
                        DnsExecutor.getInstance().submit(() -> {
                            DnsData newDnsData = lookupByPriority(finalHttpPriorityFlag, host);
                            if (newDnsData != null) {
                                mDnsCache.saveDnsList(Collections.singletonList(newDnsData));
                            }
                            mRefreshingHosts.remove(host);
                        });
                    } else {
                        DnsLog.d(TAG,
                                "The host: " + host + " is refreshing cache, can do noting at current thread.");
                    }
                    // The lock is released as soon as the task is queued, not when it finishes.
                    // mRefreshingHosts is what keeps a second refresh from starting meanwhile.
                    hostLock.unlock();
                } else {
                    DnsLog.d(TAG,
                            "The host: " + host + " is refreshing, get lock fail, and do nothing at current thread.");
                }
            }
            DnsLog.d(TAG, "The host: " + host + " result from cache. ");
            // Report analysis event if enabled
            reportAsync(EventType.ANALYSIS, dnsData);
            return dnsData;
        }
        // Acquire host lock and re-check cache to prevent concurrent queries
        ReentrantLock hostLock = obtainLock(host);
        hostLock.lock();
        dnsData = mDnsCache.getDns(host);
        if (dnsData == null) {
            // Resolve DNS data using configured priority
            dnsData = lookupByPriority(httpPriorityFlag, host);
            if (dnsData != null) {
                mDnsCache.saveDnsList(Collections.singletonList(dnsData));
            }
        }
        hostLock.unlock();

        if (dnsData != null) {
            // Report analysis event if enabled
            reportAsync(EventType.ANALYSIS, dnsData);
            return dnsData;
        }
        return null;
    }

    /**
     * Each host can only perform one dns repair at a time.
     */
    public final synchronized ReentrantLock obtainLock(String host) {
        ReentrantLock hostLock = mHostLock.get(host);
        if (hostLock == null) {
            DnsLog.d(TAG, "The host: " + host + " lock is null, create new one.");
            hostLock = new ReentrantLock();
            mHostLock.put(host, hostLock);
        }
        return hostLock;
    }

    /**
     * Refreshes the entire DNS cache by re-resolving all cached hosts
     */
    public void refreshCache() {
        DnsExecutor.getInstance().submit(() -> {
            List<DnsData> cacheList = mDnsCache.getAllDnsList();
            //Cache is no data.
            if (cacheList == null || cacheList.size() == 0) {
                DnsLog.i(TAG, "Cache is no data, ignore operation.");
                return;
            }
            List<String> hosts = new ArrayList<>(cacheList.size());
            for (DnsData dnsData : cacheList) {
                hosts.add(dnsData.getHost());
            }

            // Uses the configured priority, since no per-call options exist here. Only successful
            // entries from the multi lookup are saved.
            List<DnsData> results = multiLookupByPriority(mHttpPriority, hosts);
            if (results != null && results.size() > 0) {
                mDnsCache.saveDnsList(results);
                DnsLog.d(TAG, "Refresh all DnsCache success.");

                for (DnsData result : results) {
                    reportAsync(EventType.ANALYSIS, result);
                }
            } else {
                DnsLog.d(TAG, "Refresh all DnsCache failure. continue to use old cache data");
            }
        });
    }

    /**
     * Preloads DNS resolution for the specified hosts
     *
     * @param hosts Array of hostnames to preload
     */
    public void preload(@Nullable String[] hosts) {
        // A null or empty array is rejected before any work is queued.
        if (hosts == null || hosts.length == 0) {
            DnsLog.w(TAG, "Preload fail because hosts is null");
            return;
        }
        DnsExecutor.getInstance().submit(() -> {
            // Arrays.asList is a view over the caller's array, so later changes to that array show
            // through until the task runs.
            List<DnsData> results = multiLookupByPriority(mHttpPriority, Arrays.asList(hosts));
            if (results == null || results.size() <= 0) {
                return;
            }
            mDnsCache.saveDnsList(results);

            for (DnsData result : results) {
                reportAsync(EventType.ANALYSIS, result);
            }

        });
    }

    @Nullable
    public final DnsData lookupByPriority(boolean httpFirst, String host) {
        // The volatile lists are read once so the whole lookup uses one service list and one white
        // list, even if setConfig runs meanwhile.
        List<IDns> dnsServices = mDnsServices;
        List<String> whiteList = mWhiteList;
        DnsData dnsData;
        if (httpFirst) {
            dnsData = lookupFromRemote(dnsServices, whiteList, host);
            if (dnsData == null) {
                dnsData = lookupFromLocal(host);
            }
        } else {
            dnsData = lookupFromLocal(host);
            if (dnsData == null) {
                dnsData = lookupFromRemote(dnsServices, whiteList, host);
            }
        }
        return dnsData;
    }

    @Nullable
    public final List<DnsData> multiLookupByPriority(boolean httpFirst, @NonNull List<String> hosts) {
        List<IDns> dnsServices = mDnsServices;
        List<String> whiteList = mWhiteList;
        List<DnsData> results;
        if (httpFirst) {
            results = multiLookupFromRemote(dnsServices, whiteList, hosts);
            // The remote path can return null (no services, no white-listed host, or every service
            // returned empty), while the local path never does. Hence the null check only on this
            // branch.
            if (results == null || results.size() == 0) {
                results = multiLookupFromLocal(hosts);
            }
        } else {
            results = multiLookupFromLocal(hosts);
            // The remote path is tried only if no host at all resolved locally. A partial local
            // success leaves the failed hosts unresolved.
            if (results.size() == 0) {
                results = multiLookupFromRemote(dnsServices, whiteList, hosts);
            }
        }
        return results;
    }

    @Nullable
    public final DnsData lookupFromRemote(List<IDns> dnsServices,
            @Nullable List<String> whiteList,
            String host) {
        // The white list is checked before any service is called; a null or empty list allows
        // every host. Local lookups apply no white list.
        if (!isWhiteListValid(whiteList, host)) {
            DnsLog.w(TAG, "The host: " + host + " is not on whitelist.");
            return null;
        }
        DnsData dnsData = null;
        if (dnsServices != null) {
            // Services are tried in list order and the first non-null result wins. Each service
            // that fails before it is reported as a failure.
            for (IDns dns : dnsServices) {
                dnsData = dns.lookup(host);
                if (dnsData != null) {
                    // A positive mTTL replaces the TTL the service gave; zero or negative keeps
                    // the service's value.
                    if (mTTL > 0) {
                        dnsData = dnsData.newBuilder().setTtl(mTTL).build();
                    }
                    reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
                    break;
                }
                reportAsync(EventType.DNS_SERVICE_FAILURE,
                        DnsData.newFailureData(host, dns.getDnsType()));
            }
        }
        return dnsData;
    }

    @Nullable
    public final List<DnsData> multiLookupFromRemote(@Nullable List<IDns> dnsServices,
            @Nullable List<String> whiteList,
            @NonNull List<String> hosts) {
        if (dnsServices == null) {
            return null;
        }
        List<String> acceptableHosts = retainWhiteListHost(whiteList, hosts);
        if (acceptableHosts == null || acceptableHosts.size() == 0) {
            return null;
        }

        List<DnsData> list = null;
        for (IDns dns : dnsServices) {
            List<DnsData> results = dns.multiLookup(acceptableHosts);
            // The first service that returns a non-empty list ends the loop, even if every entry
            // in it failed. The returned list then holds only the successes and may be empty.
            if (results.size() > 0) {
                list = new ArrayList<>(results.size());
                for (DnsData dnsData : results) {
                    if (dnsData.isSuccess()) {
                        if (mTTL > 0) {
                            dnsData = dnsData.newBuilder().setTtl(mTTL).build();
                        }
                        list.add(dnsData);
                        reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
                    } else {
                        reportAsync(EventType.DNS_SERVICE_FAILURE, dnsData);
                    }
                }
                break;
            }
            // Each service that returned nothing gets a failure report for every requested host
            // before the next service is tried.
            for (String host : acceptableHosts) {
                reportAsync(EventType.DNS_SERVICE_FAILURE,
                        DnsData.newFailureData(host, dns.getDnsType()));
            }
        }
        // Null if every service returned an empty list.
        return list;
    }

    @Nullable
    public final DnsData lookupFromLocal(String host) {
        DnsData dnsData = mLocalDns.lookup(host);
        if (dnsData == null) {
            reportAsync(EventType.DNS_SERVICE_FAILURE,
                    DnsData.newFailureData(host, mLocalDns.getDnsType()));
        } else {
            if (mTTL > 0) {
                dnsData = dnsData.newBuilder().setTtl(mTTL).build();
            }
            reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
        }
        return dnsData;
    }

    @NonNull
    public final List<DnsData> multiLookupFromLocal(List<String> hosts) {
        // The result holds only successful entries, each with the TTL override applied; failed
        // entries are only reported.
        List<DnsData> results = mLocalDns.multiLookup(hosts);
        List<DnsData> list = new ArrayList<>(results.size());
        if (results.size() > 0) {
            for (DnsData dnsData : results) {
                if (dnsData.isSuccess()) {
                    if (mTTL > 0) {
                        dnsData = dnsData.newBuilder().setTtl(mTTL).build();
                    }
                    reportAsync(EventType.DNS_SERVICE_SUCCESS, dnsData);
                    list.add(dnsData);
                } else {
                    reportAsync(EventType.DNS_SERVICE_FAILURE, dnsData);
                }
            }
        }
        return list;
    }

    public final boolean isWhiteListValid(@Nullable List<String> whiteList,
            @NonNull String host) {
        // Null and empty both mean no restriction.
        return whiteList == null
                || whiteList.size() == 0
                || whiteList.contains(host);
    }

    public final List<String> retainWhiteListHost(@Nullable List<String> whiteList,
            @Nullable List<String> hosts) {
        if (hosts == null) {
            return null;
        }
        // Copies are made so the caller's list is never changed. A null white list keeps every
        // host, but an empty one keeps none. For example, hosts [a, b, c] with white list [a, c]
        // give [a, c], and b is logged.
        List<String> wantToRefreshHosts = new ArrayList<>(hosts);
        List<String> notInWhiteListHosts = new ArrayList<>(hosts);

        if (whiteList != null) {
            wantToRefreshHosts.retainAll(whiteList);

            notInWhiteListHosts.removeAll(whiteList);
            if (notInWhiteListHosts.size() > 0) {
                DnsLog.w(TAG,
                        "Found host is not on whitelist, such as: " + notInWhiteListHosts);
            }
        }
        return wantToRefreshHosts;
    }

    /**
     * Asynchronously reports DNS analytics event when reporting conditions are met
     *
     * @param type    Type of event to report
     * @param dnsData DNS data to include in the report
     */
    public final void reportAsync(@NonNull EventType type, @NonNull DnsData dnsData) {
        // No task is queued when nobody would receive it. The task gets the reporter and listeners
        // current at this moment.
        if (mReporter == null && mListeners == null) {
            return;
        }
        DnsExecutor.getInstance()
                .submitReport(EventTask.create(type, dnsData, mListeners, mReporter));
    }

    /**
     * Synchronously refreshes the cache for a specific host
     *
     * @param host The hostname to refresh
     * @return true if the data was successfully refreshed, false otherwise
     */
    public boolean refreshCacheSync(String host) {
        // Runs on the caller's thread and takes no host lock. Only hosts already in the cache are
        // refreshed.
        DnsData dnsData = mDnsCache.getDns(host);
        // Cannot refresh cache for this host, because cache is no data about host.
        if (dnsData == null) {
            DnsLog.i(TAG, "Cache is not host:'" + host + "', ignore operation.");
            return false;
        }
        // Resolve new DNS data for the host
        DnsData newDnsData = lookupByPriority(mHttpPriority, host);
        if (newDnsData != null) {
            // Save the resolved data and report success
            mDnsCache.saveDnsList(Collections.singletonList(newDnsData));
            DnsLog.d(TAG, "Refresh DnsCache '" + host + "' success.");
            reportAsync(EventType.ANALYSIS, newDnsData);
        } else {
            DnsLog.d(TAG, "Refresh DnsCache '" + host + "' failure. continue to use old cache data");
        }
        return newDnsData != null;
    }

    /**
     * Moves special IPs to the front of the cache for priority access
     *
     * @param host     The hostname whose cache should be modified
     * @param specialIps List of special IPs to prioritize
     * @return true if the cache was successfully updated, false otherwise
     */
    public boolean preferIpFirstToCache(@NonNull String host,
            @NonNull List<String> specialIps) {
        DnsData dnsData = mDnsCache.getDns(host);
        if (dnsData == null) {
            DnsLog.i(TAG, "Cache is not host:'" + host + "', ignore operation.");
            return false;
        }
        try {
            List<String> currentIps = dnsData.getIps();
            // Special IPs come first in their given order, and duplicates keep their first place.
            // For example, special [B, X] with cached [A, B, C] gives [B, X, A, C].
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(specialIps);
            //Ensure that the ip of the cache is preserved.
            if (currentIps != null && !currentIps.isEmpty()) {
                linkedHashSet.addAll(currentIps);
            }
            List<String> finalIps = new ArrayList<>(linkedHashSet);
            dnsData = dnsData.newBuilder().setIps(finalIps).build();
            mDnsCache.saveDnsList(Collections.singletonList(dnsData));
            DnsLog.d(TAG, "Dns cache refresh success. Special ips move to first.");
            return true;
        } catch (Exception e) {
            DnsLog.w(TAG,
                    "PreferIpsFirst error, so return false. cause is: " + e.getMessage());
            return false;
        }
    }

}
