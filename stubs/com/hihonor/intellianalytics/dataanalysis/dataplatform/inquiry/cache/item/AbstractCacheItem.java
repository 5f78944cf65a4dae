package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.cache.item;

/** Stand-in for the intelligence SDK's AbstractCacheItem: an inquiry answer that can tell whether it is usable. */
public abstract class AbstractCacheItem {
    public abstract boolean invalid();
}
