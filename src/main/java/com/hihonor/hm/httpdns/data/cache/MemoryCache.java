/*
 * Keeps resolved DNS entries only in process memory, in a map keyed by host. One shared instance
 * comes from the holder class on the first getInstance call, and HttpDns.getDnsCache uses it when
 * the database cache cannot be created.
 */
package com.hihonor.hm.httpdns.data.cache;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * memory cache
 *
 */
public class MemoryCache implements IDnsCache {

    /**
     * ConcurrentHashMap rejects null keys, so looking up or removing a null host throws
     * NullPointerException.
     */
    public final Map<String, DnsData> mCacheData = new ConcurrentHashMap<>();

    public static class Inner {
        public static final MemoryCache INSTANCE = new MemoryCache();
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static MemoryCache getInstance() {
        return Inner.INSTANCE;
    }

    private MemoryCache() {
    }

    @Override
    public DnsData getDns(String host) {
        return mCacheData.get(host);
    }

    @Override
    public List<DnsData> getDnsList(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return Collections.emptyList();
        }
        // Uncached hosts are skipped, so the result keeps input order but can be shorter; for [a,
        // b] with only b cached it is [b].
        List<DnsData> dnsDataList = new ArrayList<>();
        for (String host : hosts) {
            DnsData data = mCacheData.get(host);
            if (data != null) {
                dnsDataList.add(data);
            }
        }
        return dnsDataList;
    }

    @Override
    public List<DnsData> getAllDnsList() {
        return new ArrayList<>(mCacheData.values());
    }

    @Override
    public void saveDnsList(List<DnsData> dnsList) {
        if (dnsList == null || dnsList.isEmpty()) {
            return;
        }
        for (DnsData data : dnsList) {
            // Each entry is rebuilt with fromCache set to true before storing, and a later save
            // for the same host replaces it.
            data = data.newBuilder().setFromCache(true).build();
            mCacheData.put(data.getHost(), data);
        }
    }

    @Override
    public void removeDnsList(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        for (String host : hosts) {
            mCacheData.remove(host);
        }
    }

    @Override
    public void clearDns() {
        mCacheData.clear();
    }
}
