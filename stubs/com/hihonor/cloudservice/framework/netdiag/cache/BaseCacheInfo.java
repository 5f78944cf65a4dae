package com.hihonor.cloudservice.framework.netdiag.cache;

import java.util.List;

/**
 * Stand-in for the network-diagnosis SDK's BaseCacheInfo: a cache of timed network readings of type T,
 * refreshed with a value of type P.
 */
public abstract class BaseCacheInfo<T, P> {
    public abstract void updateCacheInfo(P param);

    public abstract void clearCacheInfo();

    /** The cached readings taken at or after the time stamp, oldest first. */
    public abstract List<T> searchNetInfo(long timeStamp);

    public abstract T getPeekLastInfo(boolean isNeedRegister);
}
