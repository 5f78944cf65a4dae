/*
 * Persists resolved DNS entries by handing every cache operation to the DnsDao singleton, which
 * the constructor opens with the given context. getInstance shares one instance through
 * double-checked locking on the volatile field, and HttpDns.getDnsCache falls back to MemoryCache
 * when creating it throws.
 */
package com.hihonor.hm.httpdns.data.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.db.DnsDao;

import java.util.Collections;
import java.util.List;

/**
 * database cache.
 *
 */
public class DatabaseCache implements IDnsCache {
    public static volatile DatabaseCache sInstance;

    public static DatabaseCache getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (DatabaseCache.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseCache(context);
                }
            }
        }
        return sInstance;
    }

    public DatabaseCache(Context context) {
        DnsDao.getInstance().open(context);
    }

    @Override
    public DnsData getDns(String hosts) {
        // Reuses the batch query with a one-element list; an empty result gives null, and only the
        // first row is returned.
        List<DnsData> dnsDataList = getDnsList(Collections.singletonList(hosts));
        if (dnsDataList.size() > 0) {
            return dnsDataList.get(0);
        }
        return null;
    }

    @NonNull
    @Override
    public List<DnsData> getDnsList(List<String> hosts) {
        return DnsDao.getInstance().query(hosts.toArray(new String[0]));
    }

    @NonNull
    @Override
    public List<DnsData> getAllDnsList() {
        return DnsDao.getInstance().queryAll();
    }

    @Override
    public synchronized void saveDnsList(List<DnsData> dnsList) {
        // Null or empty input is ignored; each entry is inserted or updated in turn, and the
        // method lock keeps concurrent saves from interleaving.
        if (dnsList != null && dnsList.size() > 0) {
            for (DnsData dns : dnsList) {
                DnsDao.getInstance().insertOrUpdate(dns);
            }
        }
    }

    @Override
    public void removeDnsList(List<String> hosts) {
        if (hosts != null && hosts.size() > 0) {
            for (String host : hosts) {
                DnsDao.getInstance().delete(host);
            }
        }
    }

    @Override
    public void clearDns() {
        DnsDao.getInstance().clean();
    }
}
